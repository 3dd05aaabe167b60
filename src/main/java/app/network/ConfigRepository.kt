package app.network

import app.update.AppUpdate
import network.model.BaseResponse
import pipeline.state.ApiClient

/** Remote app config: the versions and links of the app in each store. */
class ConfigRepository(private val api: ApiClient) {

    suspend fun loadConfig(): AppUpdate? =
        api.get("/api/v1/app/update", BaseResponse.serializer(AppUpdate.serializer())).data
}
