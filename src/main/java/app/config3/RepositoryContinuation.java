/*
 * Suspension state for ServerRepository.updateServer, keeping a ServerPersistent snapshot and a
 * repository between steps. Resuming stores the result, sets the sign bit of resultState and
 * re-enters updateServer with itself.
 */
package app.config3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.server2.ServerPersistent;

public final class RepositoryContinuation extends ContinuationImpl {
   public ServerRepository repository;
   public ServerPersistent snapshot;
   public Object result;
   public int resultState;
   public final ServerRepository owner;

   public RepositoryContinuation(ServerRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.resultState |= Integer.MIN_VALUE;
      return this.owner.updateServer(null, this);
   }
}
