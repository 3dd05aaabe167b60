/*
 * Picks a protocol for a country from a list of per-country entries, each offering a primary and a
 * secondary location, and falls back to a default location's protocol.
 */
package app.connection;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import app.location.LocationInfo;

public final class ProtocolLookup {
    public final boolean enabled;
    public final ArrayList overrides;
    public final LocationInfo fallback;
    public final ArrayList entries;

    public ProtocolLookup(boolean enabled, ArrayList overrides, LocationInfo fallback, ArrayList entries) {
        this.enabled = enabled;
        this.overrides = overrides;
        this.fallback = fallback;
        this.entries = entries;
    }

    // Uses the protocol of the first entry whose country code matches, else the fallback's protocol.
    public final Protocol findProtocol(String countryCode, boolean useAlternative) {
        CountryInfo countryInfo = null;
        LocationInfo selectedLocationInfo;
        // Entries must be CountryInfo objects; the match ignores case, so "de" finds an entry
        // coded "DE", and the loop stops at the first match.
        for (Object entry : this.entries) {
            if (StringsKt.equals(((CountryInfo) entry).geoCountryCode, countryCode, /* ignoreCase = */true)) {
                countryInfo = (CountryInfo) entry;
                break;
            }
        }
        // Example: with a DE entry and useAlternative true, the DE secondary location is chosen;
        // no matching entry, a null location or a null value on it each lead to the fallback.
        if (useAlternative) {
            if (countryInfo != null)selectedLocationInfo = countryInfo.secondaryLocation;
            else selectedLocationInfo = null;
        } else {
            if (countryInfo != null)selectedLocationInfo = countryInfo.primaryLocation;
            else selectedLocationInfo = null;
        }
        if (selectedLocationInfo != null) {
            if (selectedLocationInfo.value != null)return (Protocol)selectedLocationInfo.value;
        }
        // The fallback must be non-null whenever no entry supplies a protocol, or this throws
        // NullPointerException.
        return (Protocol)this.fallback.value;
    }
}
