/*
 * Suspension state for SelectedServerRepository.load: it stores the value the coroutine resumes
 * with and re-enters load with itself, so the call continues from its saved step.
 */
package app.config3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
   public SelectedServerRepository cachedRepository;
   public Object result;
   public int resultState;
   public final SelectedServerRepository repository;

   public ConfigContinuation(SelectedServerRepository repository, Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks the state as resumed, the Kotlin coroutine convention for
      // telling a re-entry apart from a first call.
      this.resultState |= Integer.MIN_VALUE;
      return this.repository.load(null, this);
   }
}
