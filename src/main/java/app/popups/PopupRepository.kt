/*
 * Fetches the backend's popup list with one GET and unwraps it from BaseResponse.
 */
package app.popups

import app.network.entity.PopupResponse
import kotlinx.serialization.builtins.ListSerializer
import network.model.BaseResponse
import pipeline.state.ApiClient

/** Remote popups as the backend lists them. */
class PopupRepository(private val api: ApiClient) {

    /**
     * Returns the envelope's data, decoded as a list of PopupResponse.
     */
    suspend fun fetchPopups(): List<PopupResponse> =
        api.get("/api/v1/popups", BaseResponse.serializer(ListSerializer(PopupResponse.serializer()))).data
}
