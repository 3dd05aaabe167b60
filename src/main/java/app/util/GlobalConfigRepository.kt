package app.util

import app.config5.VpnGlobalConfigPersistent
import app.connection.VpnGlobalConfig
import app.coroutine.GlobalConfigMapper
import app.network.entity.GlobalConfigResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.model.BaseResponse
import pipeline.state.ApiClient
import vpnconfigdao.VpnGlobalConfigDao

/**
 * The global config kept in table vpn_global_config; fetched from the backend and stored when none
 * is stored yet, so the first connect has it.
 */
internal class GlobalConfigRepository(
    private val api: ApiClient,
    private val dao: VpnGlobalConfigDao,
) : ConnectionRepository {

    override fun globalConfig(): Flow<VpnGlobalConfig?> = flow {
        if (dao.observe().first() == null) fetchGlobalConfig()
        dao.observe().collect(GlobalConfigMapper(this))
    }

    /** Fetches the global config and stores it as the one row (id 1). */
    suspend fun fetchGlobalConfig() {
        val response = api.get("/api/v1/global-config", BaseResponse.serializer(GlobalConfigResponse.serializer())).data
            ?: return
        dao.insert(
            VpnGlobalConfigPersistent(
                vpnId = 1,
                appName = response.appName,
                url = response.url,
                creepy = response.secretKey,
                versionName = response.versionName,
                connectionConfigRoute = response.connectionConfigRoute,
                v2rayCheckConnectionUrl = response.v2rayCheckConnectionUrl,
                v2rayCheckConnectionUrlDup = response.v2rayCheckConnectionUrlDup,
                geolocation = null,
                tokenFlow = response.token,
                exclusions = response.exclusions?.let { HashSet(it) },
                isPremium = response.isPremium,
                appPreset = response.appPreset,
            )
        )
    }
}
