/*
 * No-argument callback that does something only when it was built with enabled true. In that case
 * it runs onEnabled and then passes false to onChanged; either way it returns Unit.
 */
package app.display;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalInvoker implements Function0 {
   public final boolean enabled;
   public final Function0 onEnabled;
   public final Function1 onChanged;

   public ConditionalInvoker(boolean enabled, Function0 onEnabled, Function1 onChanged) {
      super();
      this.enabled = enabled;
      this.onEnabled = onEnabled;
      this.onChanged = onChanged;
   }

   @Override
   public Object invoke() {
      if (this.enabled) {
         // onEnabled always runs before onChanged receives false.
         this.onEnabled.invoke();
         this.onChanged.invoke(false);
      }

      return Unit.INSTANCE;
   }
}
