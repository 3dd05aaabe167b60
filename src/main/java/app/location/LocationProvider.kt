/*
 * Builds a server list from a built-in JSON payload picked by the locale region and the given
 * country, stores it through localStore, and makes sure the repository holds a server selection.
 * chooseLocation writes the batch first, then reads the current selection from the repository's
 * update flow and only replaces it when that server is missing from the new list. saveLocation
 * later selects a stored server by key.
 */
package app.location

import app.api.ApiResponse
import app.appconfig.AppConfig
import app.config3.ConfigSource
import app.config3.RemoteDataSource
import app.server2.ServerPersistent
import app.server2.ServerSelection
import app.serverdto.ServerDto
import geolocation.Country
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer

class LocationProvider(private val localStore: RemoteDataSource, private val repository: ConfigSource, private val appConfig: AppConfig) {
    suspend fun chooseLocation(country: String?) {
        // Russian users located in Russia only get the automatic location
        val l1servers =
            if (appConfig.locale.settings.region.isRu() && country?.lowercase() == Country.Russia.code)
                """{"data":[{"uuid":"0191e64e-1e4c-7020-a7e3-e1c06494e211","title":"AUTO","country_code":"auto"}]}"""
            else
                """{"data":[{"uuid":"0191e64e-1e4c-7020-a7e3-e1c062768369","title":"Germany","country_code":"de"},{"uuid":"0191e64e-1e4c-7020-a7e3-e1c0634714e4","title":"France","country_code":"fr"},{"uuid":"0191e64e-1e4c-7020-a7e3-e1c063f39734","title":"USA","country_code":"us"},{"uuid":"0191e64e-1e4c-7020-a7e3-e1c0647a697c","title":"Netherlands","country_code":"nl"}]}"""

        val resp = appConfig.json.decode(l1servers, ApiResponse.serializer(ListSerializer(ServerDto.serializer())))

        val serverList = resp.data.map {
            ServerPersistent(
                serverId = it.uuid ?: return@map null,
                countryCode = it.countryCode ?: return@map null,
                serverName = it.title ?: return@map null,
                serverType = "public",
                0.0,
                false,
                false,
                false,
            )
        }.filterNotNull()

        localStore.sendBatch(ArrayList(serverList))

        // Only the first value emitted by the update flow is read; it is cast to a nullable
        // ServerSelection.
        val selection = repository.updates().first() as ServerSelection?

        // Keep the current server while it is still in the list
        if (selection?.connected?.serverId in serverList.map { it.serverId }) {
            return
        }

        val publicServers = serverList.filter {
            it.serverType == "public"
        }
        // Prefers a public server flagged nearest, otherwise the first public one.
        val server = publicServers.firstOrNull { it.isNearest } ?: publicServers.firstOrNull()

        // An empty list leaves the repository untouched.
        if (server != null) {
            val serverSelectionUpdate = ServerSelection(1, server, false)
            repository.load(serverSelectionUpdate)
        }
    }

    suspend fun saveLocation(country: String): Any? {
        // Returns null when no stored server matches the key; otherwise the result of
        // repository.load.
        val server = localStore.fetchByKey(country) ?: return null
        return repository.load(ServerSelection(server))
    }
}
