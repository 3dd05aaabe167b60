/*
 * Singleton display-mode marker for the expanded layout, with a fixed hash and the string
 * "Expanded".
 */
package app.display;

import com.bumptech.glide.e_2;

public final class ExpandedMode extends e_2 {
   public static final ExpandedMode EXPANDED = new ExpandedMode();

   /**
    * Equality is by type only, because the class has no fields, so any ExpandedMode equals
    * EXPANDED.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ExpandedMode)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return -835349824;
   }

   public String toString() {
      return "Expanded";
   }
}
