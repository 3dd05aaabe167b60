/*
 * Fetches a node's connection settings from the server, turns the response into a stored config
 * entity and returns its converted form. A first request that fails with an unresolved host or a
 * listed API error code aborts at once with ServerErrorException. Any other failure gets one more
 * request after a short pause. From the response, the OpenVPN text is chosen by protocol and a
 * shadowsocks link is rewritten into xray JSON. A ConnectionConfigPersistent is then built,
 * inserted through the DAO and converted with toEntity. A missing result or missing connectionId
 * ends in NoWhenBranchMatchedException.
 */
package app.vpn4

import android.util.Base64
import app.connection.AppPreset
import app.connection.ConfigType
import app.connection.Protocol
import app.connection.VpnConnectionConfig
import shadowsocks.ShadowsocksCipherList
import connection.config.ConnectionConfigPersistent
import nodeconfig.NodeConfigFetcher
import logging.ConnectionLogger
import extensions.toEntity
import extensions.warn
import app.serializers.ConnectionConfigResponse
import errors.ApiErrorCodes
import errors.ApiException
import exceptions.ServerErrorException
import kotlinx.coroutines.delay
import database.ConfigDao
import java.net.UnknownHostException

/**
 * Implementation repository for communication with servers.
 * When calling getConnectionConfig it also stores new ConnectionConfig in database.
 * In case of not receiving [Result] of communication with server emits error [Exception]
 *
 * @property api [NodeConfigFetcher]
 * @property dao [ConfigDao]
 * @property logger [ConnectionLogger]
 */
internal class ConnectionConfigRepository(
    private val api: NodeConfigFetcher,
    private val dao: ConfigDao,
    private val logger: ConnectionLogger
) {
    /**
     * Returns the config for the given preset, protocol and node, with countryId and serverId
     * passed through to the fetcher as given, and writes the built entity to the database before
     * returning it.
     */
    suspend fun getConnectionConfig(
        appPreset: AppPreset,
        protocol: Protocol,
        nodeName: String,
        countryId: Long?,
        serverId: Long?,
    ): VpnConnectionConfig {

        // Первая попытка
        val firstTrying =
            runCatching {
                logger.log("ConnectionConfigRepositoryImpl: getConnectionConfig start [first trying]")
                // runCatching turns any failure here into a null result, unless the onFailure
                // block below rethrows.
                api.fetchNodeConfig(appPreset , protocol, nodeName, countryId, serverId)
            }.onFailure {
                logger.warn("ConnectionConfigRepositoryImpl: fetch-> getConnectionConfig failure [first trying]: $it")
                when {
                    // Since && binds tighter than ||, an UnknownHostException alone qualifies,
                    // while an ApiException needs a code in retryCodes or serverCodes; throwing
                    // here skips the second attempt, and every other failure leaves firstTrying
                    // null.
                    it is UnknownHostException || it is ApiException && it.code.let { code -> code in ApiErrorCodes.retryCodes || code in ApiErrorCodes.serverCodes } -> {
                        logger.warn("ConnectionConfigRepositoryImpl: error from server [first trying]: $it")
                        throw ServerErrorException()
                    }
                }
            }.getOrNull()

        // A second request is made only when the first one gave no result, after a 200 ms pause.
        // If it also fails, NoWhenBranchMatchedException is thrown. It stays null when the first attempt succeeded.
        val secondTrying: ConnectionConfigResponse? = if (firstTrying == null) {
            delay(200L)
            runCatching {
                logger.log("ConnectionConfigRepositoryImpl: getConnectionConfig start [second trying]")
                api.fetchNodeConfig(appPreset , protocol, nodeName, countryId, serverId)
            }.onFailure {
                logger.warn("ConnectionConfigRepositoryImpl: fetch-> getConnectionConfig failure [second trying]: $it")
            }.getOrNull() ?: throw NoWhenBranchMatchedException()
        } else {
            null
        }

        // At most one of the two values is non-null here, because a second request is made only
        // when the first gave nothing, and its failure throws.
        logger.warn(
            "ConnectionConfigRepositoryImpl: fetch-> getConnectionConfig end request with \n" +
                    "[first trying] [$firstTrying]\n" +
                    "[second trying] [$secondTrying]"
        )

        // The elvis picks whichever attempt produced a response.
        return (firstTrying ?: secondTrying)?.let { connectionConfig ->
            val config = StringBuilder().run {
                // Checks run in order: a full ovpnConfig wins over the per-protocol variants;
                // otherwise only the four OpenVPN and PLANET_X protocols get text, and every other
                // protocol yields null. The result is stored as wireguardConfig.
                when {
                    connectionConfig.ovpnConfig != null -> {
                        append(connectionConfig.ovpnConfig)
                        return@run toString()
                    }
                    protocol == Protocol.OPEN_VPN_TCP || protocol == Protocol.OPEN_VPN_UDP||
                            protocol == Protocol.PLANET_X_TCP || protocol == Protocol.PLANET_X_UDP -> {
                        // Within this branch the else below can only be PLANET_X_UDP, so it takes
                        // the UDP xor variant.
                        append(
                            when(protocol){
                            Protocol.OPEN_VPN_TCP -> connectionConfig.ovpnConfigTcp
                            Protocol.OPEN_VPN_UDP -> connectionConfig.ovpnConfigUdp
                            Protocol.PLANET_X_TCP -> connectionConfig.ovpnConfigTcpXor
                            else -> connectionConfig.ovpnConfigUdpXor
                        })
                        append("\n")
                        // The certificate, when present, follows the config after the newline.
                        connectionConfig.ovpnConfigCert?.let(::append)
                        return@run toString()
                    }
                    else -> null
                }
            }

            // The text before "://" selects the config type; only ShadowSocks links are rewritten,
            // and every other type, Unknown included, is stored unchanged.
            val ecConfig = connectionConfig.xrayConfig?.let { config ->
                val configType = when (config.substringBefore("://")) {
                    ConfigType.ShadowSocks.scheme -> ConfigType.ShadowSocks
                    ConfigType.Trojan.scheme -> ConfigType.Trojan
                    ConfigType.Vless.scheme -> ConfigType.Vless
                    ConfigType.Vmess.scheme -> ConfigType.Vmess
                    else -> ConfigType.Unknown
                }
                when (configType) {
                    ConfigType.ShadowSocks -> {

                        val ssSubStr = config.substring(5)
                        // The delimiter that ends host:port is chosen in this order: "/?" is
                        // tested before "?" because any string with "/?" also contains "?"; "#" is
                        // the fallback.
                        val scheme : String
                        //ss://<credentials>@<host>:<port>/?<params>#<remark>
                        //ss://<credentials>@<host>:<port>?<params>#<remark>
                        //ss://<credentials>@<host>:<port>#<remark>
                        if(ssSubStr.contains("/?")){
                            "/?".also { scheme = it }
                        }else if(ssSubStr.contains("?")){
                            "?".also { scheme = it }
                        }else{
                            "#".also { scheme = it }
                        }
                         // method:password
                        val encodedCredentials = ssSubStr.substringBefore("@")

                        // Декодируем base64
                        val decodedCredentials = encodedCredentials.let {
                            // android.util.Base64 throws IllegalArgumentException on malformed
                            // input, which propagates out of this method.
                            val decoded = Base64.decode(it, Base64.DEFAULT)
                            String(decoded)
                        }
                        // Takes the first listed method name found anywhere in the decoded text,
                        // so list order decides the match when one name contains another; no match
                        // throws RuntimeException.
                        val (method , password) = ShadowsocksCipherList.methods.find {
                            decodedCredentials.contains(it)
                        }?.let { method ->
                            if(":$method" in decodedCredentials){
                                // Layout "pw:M", where M is the matched method: the password is
                                // everything before ":M", so "pw".
                                Pair(
                                    method,
                                    decodedCredentials.substringBefore(":$method"))
                            } else{
                                // Layout "M:pw": the password is the text after the last colon, so
                                // "pw"; with no colon at all, the whole decoded text is used.
                                Pair(
                                    method,
                                    decodedCredentials.substringAfterLast(":",missingDelimiterValue = decodedCredentials)
                                )
                            }
                        } ?: throw RuntimeException("No such shadowsocks encryption method")
                        // Получаем адрес и порт
                        val urlPart = ssSubStr.substringAfterLast("@",missingDelimiterValue = ssSubStr)
                            .substringBefore(scheme) // server:port
                        // urlPart is the text after the last "@" and up to the delimiter, e.g.
                        // "host:443" gives address "host" and port "443".
                        val address = urlPart.substringBefore(":") // address
                        val port = urlPart.substringAfterLast(":", missingDelimiterValue = urlPart)   // port
                        // The remark is the text after the last "#", or the whole link body when
                        // there is no "#".
                        val remark = ssSubStr.substringAfterLast("#", missingDelimiterValue = ssSubStr)
                        // Создаем XRAY конфигурацию
                        val xrayConfig = "{\"inbounds\":[{\"port\":10801,\"protocol\":\"socks\",\"settings\":{\"udp\":true}}],\"outbounds\":[{\"protocol\":\"shadowsocks\",\"settings\":{\"servers\":[{\"method\":\"$method\",\"password\":\"$password\",\"address\":\"$address\",\"port\":$port,\"remark\":\"$remark\"}]},\"streamSettings\":{\"network\":\"tcp\"}}]}"
                        // The JSON has a socks inbound on local port 10801 with UDP enabled and
                        // one shadowsocks outbound over tcp; the port is inserted unquoted as a
                        // JSON number.
                        xrayConfig

                    }
                    else -> config
                }
            }

            // Without a connectionId nothing is built or saved, and NoWhenBranchMatchedException is thrown below.
            connectionConfig.connectionId?.let { id ->
                ConnectionConfigPersistent(
                    connectionId = id,
                    nodeId = connectionConfig.nodeId ?: -1L,
                    ipAddress = connectionConfig.ipAddress.orEmpty(),
                    host = connectionConfig.host.orEmpty(),
                    scheme = connectionConfig.scheme.orEmpty(),
                    sharedKey = connectionConfig.sharedKey.orEmpty(),
                    caCert = connectionConfig.ca,
                    ovpnTcpPort = connectionConfig.ovpnTcpPort,
                    ovpnUdpPort = connectionConfig.ovpnUdpPort ?: -1,
                    ssPort = connectionConfig.ssPort ?: -1,
                    proxyPort = connectionConfig.proxyPort ?: -1,
                    city = connectionConfig.city.orEmpty(),
                    accessUser = connectionConfig.accessUser.orEmpty(),
                    accessKey = connectionConfig.accessKey.orEmpty(),
                    publicKey = connectionConfig.publicKey,
                    privateKey = connectionConfig.privateKey,
                    expireSeconds = connectionConfig.connectionExpiresAt ?: 0,
                    wireguardConfig = config,
                    ovpnConfig = connectionConfig.ovpnConfig,
                    xrayConfig = ecConfig,
                    isTcpXorSupported = connectionConfig.isTcpXorSupt,
                    isXraySupported = connectionConfig.isXraySupt,
                    isUdpSupported = connectionConfig.isUdpSupt,
                    isTcpSupported = connectionConfig.isTcpSupt,
                    isIke2Supported = connectionConfig.isIke2Supt,
                    isUdpXorSupported = connectionConfig.isUdpXorSupt
                )
            }
        }?.also {
            // Only a built entity reaches here; missing fields were stored as defaults: an empty
            // string for text, -1 for nodeId and every port except ovpnTcpPort, and 0 for
            // expireSeconds.
            logger.warn("ConnectionConfigRepositoryImpl: fetch-> getConnectionConfig save in database entity: [$it]")
            // The insert runs before toEntity, so the database holds the entity before the caller
            // gets it; a null at any earlier step ends in NoWhenBranchMatchedException instead.
            dao.insert(it)
        }?.toEntity() ?: throw NoWhenBranchMatchedException()
    }
}
