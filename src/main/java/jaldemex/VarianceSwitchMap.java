/*
 * Builds a table from KVariance ordinals to case numbers 1, 2 and 3.
 */
package jaldemex;

public abstract class VarianceSwitchMap {

   public static final int[] $SwitchMap$jaldemex$KVariance;

   static {
      int[] mapping = new int[KVariance.values().length];
      // Each assignment has its own try, so if one constant is missing at run time, the error is
      // swallowed and its slot stays 0 while the others are still filled.
      try {
         mapping[KVariance.INVARIANT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[KVariance.IN.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[KVariance.OUT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$jaldemex$KVariance = mapping;
   }
}
