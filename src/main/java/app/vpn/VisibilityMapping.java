package app.vpn;

import visibility.Visibility;

// Maps Visibility constants to switch case indices.
public abstract class VisibilityMapping {
   public static final int[] $SwitchMap$visibility$Visibility = new int[Visibility.values().length];

   static {
      try {
         $SwitchMap$visibility$Visibility[Visibility.VISIBLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$visibility$Visibility[Visibility.VISIBLE_PREMIUM.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$visibility$Visibility[Visibility.VISIBLE_FREE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$visibility$Visibility[Visibility.NOT_VISIBLE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
