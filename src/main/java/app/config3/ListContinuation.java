/*
 * Suspension state for ServerRepository.deleteServersNotIn. It keeps an iterator, an index and a
 * list across suspensions, and on resume it records the result and calls deleteServersNotIn again
 * with itself.
 */
package app.config3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ListContinuation extends ContinuationImpl {
   public Iterator iterator;
   public int index;
   public List items;
   public Object result;
   public int resultState;
   public final ServerRepository owner;
   public ServerRepository repository;

   public ListContinuation(ServerRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this continuation as resumed rather than freshly created.
      this.resultState |= Integer.MIN_VALUE;
      return this.owner.deleteServersNotIn(null, this);
   }
}
