/*
 * Immutable wrapper that carries a single ViewState reference.
 */
package app.state;

import viewstate.ViewState;

public final class ViewStateHolder {
   public final ViewState state;

   public ViewStateHolder(ViewState state) {
      super();
      this.state = state;
   }
}
