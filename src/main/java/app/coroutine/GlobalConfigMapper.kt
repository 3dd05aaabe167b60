/*
 * Converts each stored global config into the VpnGlobalConfig the VPN code reads, copying fields
 * one to one and rebuilding the nested geolocation as its own type. It sits between a flow of
 * VpnGlobalConfigPersistent values and a downstream collector, and emits exactly one value for
 * each value it receives.
 */
package app.coroutine

import app.config5.VpnGlobalConfigPersistent
import app.connection.Geolocation
import app.connection.VpnGlobalConfig
import kotlinx.coroutines.flow.FlowCollector

/**
 * The stored global config as the VPN code reads it; moved here from [SwitchingFlowMapper] (kind
 * 19), its fields mended to those of [VpnGlobalConfigPersistent].
 */
internal class GlobalConfigMapper(
    @JvmField val downstream: FlowCollector<VpnGlobalConfig?>,
) : FlowCollector<VpnGlobalConfigPersistent?> {
    override suspend fun emit(value: VpnGlobalConfigPersistent?) {
        // A null stored config maps to null, and a null geolocation inside a config stays null,
        // rather than becoming a default object.
        val mapped = value?.let {
            VpnGlobalConfig(
                appName = it.appName,
                url = it.url,
                creepy = it.creepy,
                versionName = it.versionName,
                connectionConfigRoute = it.connectionConfigRoute,
                v2rayCheckConnectionUrl = it.v2rayCheckConnectionUrl,
                v2rayCheckConnectionUrlDup = it.v2rayCheckConnectionUrlDup,
                geolocation = it.geolocation?.let { geo ->
                    Geolocation(
                        ip = geo.ip,
                        isoCode = geo.isoCode,
                        country = geo.country,
                        isProtected = geo.isProtected,
                        city = geo.city,
                    )
                },
                token = it.tokenFlow,
                exclusions = it.exclusions,
                isPremium = it.isPremium,
                appPreset = it.appPreset,
            )
        }
        // Null is emitted too, so the collector also learns when no config is stored.
        downstream.emit(mapped)
    }
}
