/*
 * Fetches an encrypted connection configuration for the selected app preset and protocol, then
 * decrypts and parses it. The repository's global config supplies both the request route and the
 * Base64 AES key, so it must be obtained first, and without it nothing is requested. Each preset
 * picks its own headers and query pairs. The response's data string then goes through two decodes:
 * outer JSON holding a Base64 ciphertext and IV, then the decrypted JSON envelope whose data is
 * the result. A missing response or any thrown exception ends in null rather than an error.
 */
package nodeconfig

import android.content.Context
import android.util.Base64
import android.util.Log
import app.coroutine.CoroutineAwaiter
import app.connection.AppPreset
import app.connection.Protocol
import app.serializers.BaseConfigResponse
import app.serializers.ConnectionConfigResponse
import app.signing.PayloadSigner
import kotlin.Pair as CredentialPair
import network.model.BaseResponse as ResponseEnvelope
import crypto.ConfigKeys
import crypto.CryptoUtils
import factory.JsonFactory
import headers.HeaderBuilder
import pipeline.state.ApiClient
import app.util.ConnectionRepository
import serializer.SerializerUtils
import java.nio.charset.StandardCharsets
import javax.crypto.spec.SecretKeySpec

/**
 * Holds the collaborators used by fetchNodeConfig; the signer builds the encrypted app header
 * value from context for the presets that send one.
 */
internal class NodeConfigFetcher(
    val context: Context,
    val api: ApiClient,
    cryptoUtils: CryptoUtils,
    val dispatcher: ConnectionRepository,
    val appIdProvider: PayloadSigner,
) {

    /**
     * Returns the parsed config or null. nodesPoolId and lastConnectedNodeId go into the query
     * pairs without null checks, and only the PV5 preset reads nodeId.
     */
    suspend fun fetchNodeConfig(
        appPreset: AppPreset,
        protocol: Protocol,
        nodesPoolId: String?,
        lastConnectedNodeId: Long?,
        nodeId: Long?,
    ): ConnectionConfigResponse? {
        // Suspends until the repository's global config is available; a null result stops the
        // fetch before any request is made.
        val globalConfig = CoroutineAwaiter.await(dispatcher.globalConfig()) ?: return null
        val basePath = globalConfig.connectionConfigRoute

        // Each branch yields the response's data string, or returns null from the whole method
        // when the response carries no data.
        val encryptedConfigPayload: String = when (appPreset) {
            // IC, ES and XYS send the same VPN-APP and UUID-APP headers and the same pool, last
            // node and platform pairs.
            AppPreset.IC -> {
                val headers = HeaderBuilder().apply {
                    put("VPN-APP", appIdProvider.buildEncryptedPayload(context))
                    put("UUID-APP", "YOUR_APP_UUID")
                }.build()
                api.fetch(
                    basePath,
                    headers,
                    arrayOf(
                        CredentialPair("pool_uuid", nodesPoolId),
                        CredentialPair("last_node_id", lastConnectedNodeId),
                        CredentialPair("platform", "android")
                    )).data ?: return null
            }

            AppPreset.ES -> {
                val headers = HeaderBuilder().apply {
                    put("VPN-APP", appIdProvider.buildEncryptedPayload(context))
                    put("UUID-APP", "YOUR_APP_UUID")
                }.build()
                api.fetch(
                    basePath,
                    headers,
                    arrayOf(
                        CredentialPair("pool_uuid", nodesPoolId),
                        CredentialPair("last_node_id", lastConnectedNodeId),
                        CredentialPair("platform", "android")
                    )).data ?: return null
            }

            AppPreset.XYS -> {
                val headers = HeaderBuilder().apply {
                    put("VPN-APP", appIdProvider.buildEncryptedPayload(context))
                    put("UUID-APP", "YOUR_APP_UUID")
                }.build()
                api.fetch(
                    basePath,
                    headers,
                    arrayOf(
                        CredentialPair("pool_uuid", nodesPoolId),
                        CredentialPair("last_node_id", lastConnectedNodeId),
                        CredentialPair("platform", "android")
                    )).data ?: return null
            }

            AppPreset.PV5 -> {
                // PV5 folds protocols onto three server keys, so X_RAY and IKEV2 both become the
                // IKE_2 key and the Planet X variants reuse TCP or UDP; e.g. PLANET_X_UDP sends
                // the UDP key with xor set to 1.
                val apiProtocol = when (protocol) {
                    Protocol.X_RAY,
                    Protocol.IKEV2 -> ProtocolKey.IKE_2.serverKey
                    Protocol.OPEN_VPN_TCP,
                    Protocol.PLANET_X_TCP -> ProtocolKey.TCP.serverKey
                    Protocol.OPEN_VPN_UDP,
                    Protocol.PLANET_X_UDP -> ProtocolKey.UDP.serverKey
                }
                // xor is sent as the number 1 or 0, not as a boolean.
                val isXor = when (protocol) {
                    Protocol.PLANET_X_TCP, Protocol.PLANET_X_UDP -> 1
                    else -> 0
                }

                // A null or -1 nodeId means no specific node, so the request asks for pool
                // selection with strict_rf set to 1. Any other id, e.g. 42, is sent as node_id in
                // place of strict_rf.
                if (nodeId == null || nodeId.toInt() == -1) {
                    val headers = HeaderBuilder().apply {
                        put("FVP-APP", appIdProvider.buildEncryptedPayload(context))
                        put("UUID-APP", "YOUR_APP_UUID")
                    }.build()
                    api.fetch(
                        basePath,
                        headers,
                        arrayOf(
                            CredentialPair("protocol", apiProtocol),
                            CredentialPair("nodes_pool_id", nodesPoolId),
                            CredentialPair("last_connected_node_id", lastConnectedNodeId),
                            CredentialPair("xor", isXor),
                            CredentialPair("strict_rf", 1),
                        )).data ?: return null
                } else {
                    val headers = HeaderBuilder().apply {
                        put("FVP-APP", appIdProvider.buildEncryptedPayload(context))
                        put("UUID-APP", "YOUR_APP_UUID")
                    }.build()
                    api.fetch(
                        basePath,
                        headers,
                        arrayOf(
                            CredentialPair("protocol", apiProtocol),
                            CredentialPair("nodes_pool_id", nodesPoolId),
                            CredentialPair("last_connected_node_id", lastConnectedNodeId),
                            CredentialPair("xor", isXor),
                            CredentialPair("node_id", nodeId),
                        )).data ?: return null
                }
            }

            AppPreset.MSP -> {
                // Unlike PV5, MSP has a distinct key for every protocol, including separate XOR
                // keys, and sends it under "protocols".
                val apiProtocol = when (protocol) {
                    Protocol.X_RAY -> ProtocolKey.X_RAY.serverKey
                    Protocol.IKEV2 -> ProtocolKey.IKE_2.serverKey
                    Protocol.OPEN_VPN_TCP -> ProtocolKey.TCP.serverKey
                    Protocol.PLANET_X_TCP -> ProtocolKey.TCP_XOR.serverKey
                    Protocol.OPEN_VPN_UDP -> ProtocolKey.UDP.serverKey
                    Protocol.PLANET_X_UDP -> ProtocolKey.UDP_XOR.serverKey
                }
                // MSP builds the header set with no entries added.
                val headers = HeaderBuilder().build()
                api.fetch(
                    basePath,
                    headers,
                    arrayOf(
                        CredentialPair("protocols", apiProtocol),
                        CredentialPair("nodes_pool_id", nodesPoolId),
                        CredentialPair("last_connected_node_id", lastConnectedNodeId),
                        CredentialPair("platform", "android"),
                    )).data ?: return null
            }

            AppPreset.EA -> ""

            // The presets VpnInteractor maps (Planet … NetProxy) have no node config request.
            else -> return null
        }
        // The same JSON instance decodes both the outer payload and the decrypted envelope.
        val json = JsonFactory.buildJson(ConfigKeys.jsonSettings)
        // creepy holds the Base64 AES key used to decrypt the payload.
        val secretKey = globalConfig.creepy
        try {
            val keyBytes = Base64.decode(secretKey, 0)
            // The whole decoded key is used, so its length selects the AES variant (16, 24 or 32
            // bytes); any other length makes decryption throw, and the catch turns that into null.
            val aesKey = SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")

            // The payload is Base64 JSON carrying a Base64 AES-encrypted value and its IV.
            val value = json.decodeTo(
                Base64.decode(encryptedConfigPayload, 0).toString(
                    StandardCharsets.UTF_8
                ),
                BaseConfigResponse.serializer()
            ).run {
                // Without both an IV and a ciphertext the block yields null, and the method
                // returns null without attempting decryption.
                if (this.iv == null || this.value == null) return@run null
                val encryptedData = Base64.decode(this.value, 0) ?: return@run null
                val iv = Base64.decode(this.iv, 0) ?: return@run null
                // Decrypts the ciphertext with the shared key and the payload's own IV; a null
                // result skips the let below.
                CryptoUtils.decrypt(encryptedData, aesKey, iv)
            }?.let {
                Log.d(CryptoUtils::class.simpleName, "Decrypted config: ${it.length} chars")
                // The decrypted text is a JSON envelope around the config; its data field is the
                // result, and it is null if the envelope or its data is absent.
                json.decodeTo(
                    it,
                    SerializerUtils.nullable(ResponseEnvelope.serializer(ConnectionConfigResponse.serializer()))
                )?.data
            }
            return value

        } catch (e: Exception) {
            // Malformed Base64, JSON that does not match the serializers, or a failed decryption
            // all land here and fall through to the null return.
            e.printStackTrace()
        }
        return null
    }
}
