/*
 * Immutable value holder for three advert settings: a showing interval, a per-day count and a
 * full-screen flag. It provides value-based equality, hashing and a readable string form.
 */
package app.advert;

public final class AdvertConfigParams {
   public final long advertsShowingInterval;
   public final int advertsCountPerDay;
   public final boolean showFullScreenAds;

   public AdvertConfigParams(long advertsShowingInterval, int advertsCountPerDay, boolean showFullScreenAds) {
      super();
      this.advertsShowingInterval = advertsShowingInterval;
      this.advertsCountPerDay = advertsCountPerDay;
      this.showFullScreenAds = showFullScreenAds;
   }

   /**
    * Instances are equal only when all three fields match. The interval is compared first, then
    * the count, then the flag.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AdvertConfigParams)) {
         return false;
      } else {
         AdvertConfigParams that = (AdvertConfigParams)other;
         if (this.advertsShowingInterval != that.advertsShowingInterval) {
            return false;
         } else if (this.advertsCountPerDay != that.advertsCountPerDay) {
            return false;
         } else {
            return this.showFullScreenAds == that.showFullScreenAds;
         }
      }
   }

   /**
    * Combines the field hashes with multiplier 31 in declaration order, so objects that are equal
    * by equals always hash alike; e.g. interval 0, count 0 and flag false give (0*31+0)*31+1237 =
    * 1237.
    */
   public int hashCode() {
      return (Long.hashCode(this.advertsShowingInterval) * 31 + Integer.hashCode(this.advertsCountPerDay)) * 31 + Boolean.hashCode(this.showFullScreenAds);
   }

   public String toString() {
      return "AdvertConfigParams(advertsShowingInterval=" + this.advertsShowingInterval + ", advertsCountPerDay=" + this.advertsCountPerDay + ", showFullScreenAds=" + this.showFullScreenAds + ")";
   }
}
