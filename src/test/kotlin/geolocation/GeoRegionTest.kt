package geolocation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GeoRegionTest {
    @Test
    fun timeZoneGivesItsRegionAndOthersNone() {
        assertEquals(GeoRegion.RU, GeoRegion.fromTimeZone("Asia/Vladivostok"))
        assertNull(GeoRegion.fromTimeZone("Europe/Berlin"))
        // A missing stored time zone is read as "".
        assertNull(GeoRegion.fromTimeZone(""))
    }
}
