package geolocation

import app.network.entity.GeolocationResponse
import network.model.BaseResponse
import pipeline.state.ApiClient

/** The caller's geolocation as the backend sees its address. */
class GeolocationDataSource(private val api: ApiClient) {

    /**
     * With [byHttp] the request goes over plain HTTP to the same host. A missing IP, country code
     * or country fails the call.
     */
    suspend fun fetchGeolocation(byHttp: Boolean): Geolocation {
        val path = "/api/v1/geolocation"
        val url = if (byHttp) api.baseUrl.replaceFirst("https://", "http://").trimEnd('/') + path else path
        val response = api.get(url, BaseResponse.serializer(GeolocationResponse.serializer())).data
        return Geolocation(
            ip = response.ip!!,
            isoCode = response.countryCode!!,
            country = response.countryName!!,
            isProtected = response.protected ?: false,
            city = response.city.orEmpty(),
        )
    }
}
