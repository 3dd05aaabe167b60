/*
 * Lookup table from ActionVisibility ordinals to the case numbers 1 to 4 for VISIBLE,
 * VISIBLE_PREMIUM, VISIBLE_FREE and NOT_VISIBLE; any other constant stays 0.
 */
package app.vpn;

import app.connection.ActionVisibility;

// Maps Visibility constants to switch case indices.
public abstract class VisibilityMapping {
   /**
    * The array length equals the enum's constant count, so every ordinal is a valid index.
    */
   public static final int[] $SwitchMap$visibility$Visibility = new int[ActionVisibility.values().length];

   static {
      // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
      // slot at 0.
      try {
         $SwitchMap$visibility$Visibility[ActionVisibility.VISIBLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$visibility$Visibility[ActionVisibility.VISIBLE_PREMIUM.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$visibility$Visibility[ActionVisibility.VISIBLE_FREE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$visibility$Visibility[ActionVisibility.NOT_VISIBLE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
