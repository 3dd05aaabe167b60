/*
 * Declares how an IpInfo geolocation record is stored and how it is observed as a Flow.
 */
package app.geolocation;

import app.geo.IpInfo;

import kotlinx.coroutines.flow.Flow;

public interface GeolocationDao {
    void saveGeolocation(IpInfo ipInfo);

    Flow observeGeolocation();
}
