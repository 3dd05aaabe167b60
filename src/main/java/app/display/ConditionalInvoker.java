package app.display;

import core.Unit;

import functions.Action;
import functions.ValueCallback;

public final class ConditionalInvoker implements Action {
   public final boolean enabled;
   public final Action onEnabled;
   public final ValueCallback onChanged;

   public ConditionalInvoker(boolean enabled, Action onEnabled, ValueCallback onChanged) {
      super();
      this.enabled = enabled;
      this.onEnabled = onEnabled;
      this.onChanged = onChanged;
   }

   @Override
   public Object invoke() {
      if (this.enabled) {
         this.onEnabled.invoke();
         this.onChanged.invoke(false);
      }

      return Unit.INSTANCE;
   }
}
