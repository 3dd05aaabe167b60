/*
 * Holds one fixed bundle of VPN connection parameters and gives it value semantics, so two bundles
 * with the same contents compare equal and hash alike. equals and hashCode must stay in step: each
 * of the ten fields checked in equals also feeds the hash, so a new field has to be added to
 * equals, hashCode and toString together.
 */
package app.vpn3

import app.connection.Protocol
import app.connection.Server
import app.connection.VpnConnectionConfig
import java.util.HashSet

/**
 * config and excludeVpnAppList may be null, and every other field is required; all fields are
 * read-only after construction.
 */
internal class CachedParams(
    @JvmField val config: VpnConnectionConfig?,
    @JvmField val server: Server,
    @JvmField val excludeVpnAppList: HashSet<*>?,
    @JvmField val protocol: Protocol,
    @JvmField val appName: String,
    @JvmField val v2RayCheckConnectionUrl: String,
    @JvmField val v2RayCheckConnectionUrlDup: String,
    @JvmField val timeToDisconnectDefault: Long,
    @JvmField val isPremium: Boolean,
    @JvmField val actionVisibility: Int
) {

    /**
     * protocol is compared by reference (===), while every other field uses ==, so two protocol
     * objects that are only structurally equal make the bundles unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CachedParams) {
            return false
        }
        val cachedParams = other
        // The comparisons are joined with &&, so evaluation stops at the first field that differs.
        return this.config == cachedParams.config && this.server == cachedParams.server && this.excludeVpnAppList == cachedParams.excludeVpnAppList && this.protocol === cachedParams.protocol && this.appName == cachedParams.appName && this.v2RayCheckConnectionUrl == cachedParams.v2RayCheckConnectionUrl && this.v2RayCheckConnectionUrlDup == cachedParams.v2RayCheckConnectionUrlDup && this.timeToDisconnectDefault == cachedParams.timeToDisconnectDefault && this.isPremium == cachedParams.isPremium && this.actionVisibility == cachedParams.actionVisibility
    }

    /**
     * Folds the fields in declaration order with the usual multiply-by-31 pattern, and a null
     * config or excludeVpnAppList contributes 0. For example, a null config gives configHash 0, so
     * hashCode starts as server.hashCode() * 31.
     */
    override fun hashCode(): Int {
        val configHash = (this.config?.hashCode() ?: 0) * 31
        val hashCode = (this.server.hashCode() + configHash) * 31
        val excludeVpnAppList = this.excludeVpnAppList
        val hashCode2 = (this.protocol.hashCode() + ((hashCode + (excludeVpnAppList?.hashCode() ?: 0)) * 31)) * 31
        return Integer.hashCode(this.actionVisibility) + ((((((hashCode2 + this.appName.hashCode()) * 31 + this.v2RayCheckConnectionUrl.hashCode()) * 31 + this.v2RayCheckConnectionUrlDup.hashCode()) * 31 + this.timeToDisconnectDefault.hashCode()) * 31 + this.isPremium.hashCode()) * 31)
    }

    /**
     * Prints every field in declaration order in the form CachedParams(config=..., server=...,
     * ...).
     */
    override fun toString(): String {
        val sb = StringBuilder("CachedParams(config=")
        sb.append(this.config)
        sb.append(", server=")
        sb.append(this.server)
        sb.append(", excludeVpnAppList=")
        sb.append(this.excludeVpnAppList)
        sb.append(", protocol=")
        sb.append(this.protocol)
        sb.append(", appName=")
        sb.append(this.appName).append(", v2RayCheckConnectionUrl=").append(this.v2RayCheckConnectionUrl).append(", v2RayCheckConnectionUrlDup=")
        sb.append(this.v2RayCheckConnectionUrlDup)
        sb.append(", timeToDisconnectDefault=")
        sb.append(this.timeToDisconnectDefault)
        sb.append(", isPremium=")
        sb.append(this.isPremium)
        sb.append(", actionVisibility=")
        sb.append(this.actionVisibility)
        sb.append(")")
        return sb.toString()
    }
}
