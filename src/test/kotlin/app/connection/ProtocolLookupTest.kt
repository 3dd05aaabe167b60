/*
 * Tests ProtocolLookup.findProtocol with one country rule, Germany, and a fallback LocationInfo
 * that defaults to X_RAY.
 */
package app.connection

import app.location.LocationInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class ProtocolLookupTest {
    private val fallback = LocationInfo(listOf(Protocol.X_RAY, Protocol.OPEN_VPN_TCP), Protocol.X_RAY)
    private val germany = CountryInfo(
        "DE",
        LocationInfo(listOf(Protocol.OPEN_VPN_UDP), Protocol.OPEN_VPN_UDP),
        LocationInfo(listOf(Protocol.IKEV2), null),
    )
    /**
     * Germany sits in the fourth argument; the second list is empty.
     */
    private val lookup = ProtocolLookup(true, arrayListOf<Any>(), fallback, arrayListOf<Any>(germany))

    @Test
    fun theCountryRuleWinsAndAnEmptyOrMissingRuleFallsBack() {
        // Lower-case "de" still matches the entry coded "DE".
        assertEquals(Protocol.OPEN_VPN_UDP, lookup.findProtocol("de", false))
        // With true, Germany's second rule applies; its default is null, so the fallback's X_RAY
        // is returned.
        assertEquals(Protocol.X_RAY, lookup.findProtocol("de", true))
        // A country with no rule gets the fallback.
        assertEquals(Protocol.X_RAY, lookup.findProtocol("fr", false))
    }
}
