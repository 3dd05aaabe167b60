/*
 * Singleton display-mode marker for the compact layout, with a fixed hash and the string
 * "Compact".
 */
package app.display;

import com.bumptech.glide.e_2;

public final class CompactMode extends e_2 {
   public static final CompactMode COMPACT = new CompactMode();

   /**
    * Equality is by type only, because the class has no fields, so any CompactMode equals COMPACT.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof CompactMode)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return 1955919932;
   }

   public String toString() {
      return "Compact";
   }
}
