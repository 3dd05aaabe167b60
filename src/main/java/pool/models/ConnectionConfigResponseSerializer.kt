/*
 * Converts ConnectionConfigResponse to and from any kotlinx.serialization format by mapping its 32
 * fields, all optional and nullable, to fixed element indices. The descriptor fixes each wire key
 * and its index, childSerializers gives the serializer for each index, and both deserialize and
 * serialize address fields by those same indices, so the three lists must stay aligned in order
 * and length. Decoding accepts keys in whatever order the input gives them, records which indices
 * arrived in a 32-bit mask, and passes that mask with the values to the model's constructor.
 * Encoding writes a field only when it is non-null or the format asks for defaults to be written.
 */
package pool.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * A single stateless instance serves every call, so it can be shared across threads and formats.
 * Implementing GeneratedSerializer exposes childSerializers alongside the usual descriptor,
 * serialize and deserialize.
 */
object ConnectionConfigResponseSerializer : GeneratedSerializer<ConnectionConfigResponse> {
    /**
     * Built once when the object is initialised. The serialName is what formats report in errors
     * and polymorphic lookups, not a key in the payload. elementsCount must equal the number of
     * addElement calls below, because indices past it are rejected when the descriptor is queried.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            serialName = "com.vpnapp.feature.pool.data.network.models.ConnectionConfigResponse",
            generatedSerializer = this,
            elementsCount = 32,
        ).apply {
            // Each addElement call takes the next index in call order, so node_id is 0 and the
            // last call is 31. The true flag marks the key optional, which lets the decoder accept
            // input that omits it without raising a missing-field error. Inserting or reordering a
            // call here shifts every later index, and the when branches, childSerializers and
            // serialize must then be shifted to match.
            addElement("node_id", true)
            addElement("node_pool_uuid", true)
            addElement("ip_address", true)
            addElement("host", true)
            addElement("scheme", true)
            addElement("shared_key", true)
            addElement("ca", true)
            // The four port keys occupy indices 7 to 10 and are decoded and encoded as Int.
            addElement("ovpn_tcp_port", true)
            addElement("ovpn_udp_port", true)
            addElement("ss_port", true)
            addElement("proxy_port", true)
            addElement("city", true)
            addElement("access_user", true)
            addElement("ss_key", true)
            addElement("access_key", true)
            addElement("public_key", true)
            addElement("private_key", true)
            // Index 17 is decoded as Long, like node_id at index 0, so values wider than 32 bits
            // fit.
            addElement("connection_expires_at", true)
            // Indices 18 to 25 are eight string payloads, each read and written as a whole string.
            addElement("wireguard_config", true)
            addElement("ovpn_config", true)
            addElement("ovpn_config_tcp", true)
            addElement("ovpn_config_tcp_xor", true)
            addElement("ovpn_config_udp", true)
            addElement("ovpn_config_udp_xor", true)
            addElement("ovpn_config_cert", true)
            addElement("xray_config", true)
            // The six is_* keys, indices 26 to 31, are decoded as Int rather than Boolean, so the
            // input must carry numbers for them. is_tcp_xor_supt at 31 is the highest index, and
            // it is exactly the last bit a 32-bit Int mask can hold.
            addElement("is_ike2_supt", true)
            addElement("is_xray_supt", true)
            addElement("is_udp_supt", true)
            addElement("is_tcp_supt", true)
            addElement("is_udp_xor_supt", true)
            addElement("is_tcp_xor_supt", true)
        }

    /**
     * Returns one serializer per element, in descriptor order, so entry i must describe the type
     * of element i. The entries here are the nullable wrappers, which matches the nullable decode
     * and encode calls used below.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            LongSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            LongSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
        )

    /**
     * Reads one structure, filling local variables by index as elements arrive, then builds the
     * model in a single constructor call. Because every key is optional, an empty object decodes
     * to a model with all fields null and a mask of 0.
     */
    override fun deserialize(decoder: Decoder): ConnectionConfigResponse =
        decoder.decodeStructure(descriptor) {
            // Every local starts as null, so a key that never appears reaches the constructor as
            // null and its bit in seen stays clear.
            var nodeId: Long? = null
            var nodePoolUuid: String? = null
            var ipAddress: String? = null
            var host: String? = null
            var scheme: String? = null
            var sharedKey: String? = null
            var ca: String? = null
            var ovpnTcpPort: Int? = null
            var ovpnUdpPort: Int? = null
            var ssPort: Int? = null
            var proxyPort: Int? = null
            var city: String? = null
            var accessUser: String? = null
            var ssKey: String? = null
            var accessKey: String? = null
            var publicKey: String? = null
            var privateKey: String? = null
            var connectionExpiresAt: Long? = null
            var wireguardConfig: String? = null
            var ovpnConfig: String? = null
            var ovpnConfigTcp: String? = null
            var ovpnConfigTcpXor: String? = null
            var ovpnConfigUdp: String? = null
            var ovpnConfigUdpXor: String? = null
            var ovpnConfigCert: String? = null
            var xrayConfig: String? = null
            var isIke2Supt: Int? = null
            var isXraySupt: Int? = null
            var isUdpSupt: Int? = null
            var isTcpSupt: Int? = null
            var isUdpXorSupt: Int? = null
            var isTcpXorSupt: Int? = null
            // Holds one bit per element index. For example, input carrying only node_id and city
            // gives 1 or (1 shl 11), which is 2049.
            var seen = 0
            while (true) {
                // The decoder chooses the order, so keys may arrive in any sequence. A return of
                // -1 means the structure has no more elements.
                val index = decodeElementIndex(descriptor)
                when (index) {
                    -1 -> break
                    // The current value is passed as the previous value, and the result replaces
                    // it. If a key repeats, the later value therefore wins. An explicit null in
                    // the input returns null here but still sets the bit, so the mask tells a null
                    // that was sent apart from a key that was absent.
                    0 -> nodeId = decodeNullableSerializableElement(descriptor, 0, LongSerializer, nodeId)
                    1 -> nodePoolUuid = decodeNullableSerializableElement(descriptor, 1, StringSerializer, nodePoolUuid)
                    2 -> ipAddress = decodeNullableSerializableElement(descriptor, 2, StringSerializer, ipAddress)
                    3 -> host = decodeNullableSerializableElement(descriptor, 3, StringSerializer, host)
                    4 -> scheme = decodeNullableSerializableElement(descriptor, 4, StringSerializer, scheme)
                    5 -> sharedKey = decodeNullableSerializableElement(descriptor, 5, StringSerializer, sharedKey)
                    6 -> ca = decodeNullableSerializableElement(descriptor, 6, StringSerializer, ca)
                    7 -> ovpnTcpPort = decodeNullableSerializableElement(descriptor, 7, IntSerializer, ovpnTcpPort)
                    8 -> ovpnUdpPort = decodeNullableSerializableElement(descriptor, 8, IntSerializer, ovpnUdpPort)
                    9 -> ssPort = decodeNullableSerializableElement(descriptor, 9, IntSerializer, ssPort)
                    10 -> proxyPort = decodeNullableSerializableElement(descriptor, 10, IntSerializer, proxyPort)
                    11 -> city = decodeNullableSerializableElement(descriptor, 11, StringSerializer, city)
                    12 -> accessUser = decodeNullableSerializableElement(descriptor, 12, StringSerializer, accessUser)
                    13 -> ssKey = decodeNullableSerializableElement(descriptor, 13, StringSerializer, ssKey)
                    14 -> accessKey = decodeNullableSerializableElement(descriptor, 14, StringSerializer, accessKey)
                    15 -> publicKey = decodeNullableSerializableElement(descriptor, 15, StringSerializer, publicKey)
                    16 -> privateKey = decodeNullableSerializableElement(descriptor, 16, StringSerializer, privateKey)
                    // Index 17 is read with LongSerializer, matching its entry in
                    // childSerializers.
                    17 -> connectionExpiresAt = decodeNullableSerializableElement(descriptor, 17, LongSerializer, connectionExpiresAt)
                    18 -> wireguardConfig = decodeNullableSerializableElement(descriptor, 18, StringSerializer, wireguardConfig)
                    19 -> ovpnConfig = decodeNullableSerializableElement(descriptor, 19, StringSerializer, ovpnConfig)
                    20 -> ovpnConfigTcp = decodeNullableSerializableElement(descriptor, 20, StringSerializer, ovpnConfigTcp)
                    21 -> ovpnConfigTcpXor = decodeNullableSerializableElement(descriptor, 21, StringSerializer, ovpnConfigTcpXor)
                    22 -> ovpnConfigUdp = decodeNullableSerializableElement(descriptor, 22, StringSerializer, ovpnConfigUdp)
                    23 -> ovpnConfigUdpXor = decodeNullableSerializableElement(descriptor, 23, StringSerializer, ovpnConfigUdpXor)
                    24 -> ovpnConfigCert = decodeNullableSerializableElement(descriptor, 24, StringSerializer, ovpnConfigCert)
                    25 -> xrayConfig = decodeNullableSerializableElement(descriptor, 25, StringSerializer, xrayConfig)
                    26 -> isIke2Supt = decodeNullableSerializableElement(descriptor, 26, IntSerializer, isIke2Supt)
                    27 -> isXraySupt = decodeNullableSerializableElement(descriptor, 27, IntSerializer, isXraySupt)
                    28 -> isUdpSupt = decodeNullableSerializableElement(descriptor, 28, IntSerializer, isUdpSupt)
                    29 -> isTcpSupt = decodeNullableSerializableElement(descriptor, 29, IntSerializer, isTcpSupt)
                    30 -> isUdpXorSupt = decodeNullableSerializableElement(descriptor, 30, IntSerializer, isUdpXorSupt)
                    // Any index outside -1 and 0 through 31 reaches the else branch and aborts
                    // decoding with UnknownFieldException.
                    31 -> isTcpXorSupt = decodeNullableSerializableElement(descriptor, 31, IntSerializer, isTcpXorSupt)
                    else -> throw UnknownFieldException(index)
                }
                // Each decoded element sets its bit in the mask of present fields
                seen = seen or (1 shl index)
            }
            // The mask is passed positionally ahead of the named field values, and the named
            // arguments must match the constructor's parameter names.
            ConnectionConfigResponse(
                seen,
                nodeId = nodeId,
                nodePoolUuid = nodePoolUuid,
                ipAddress = ipAddress,
                host = host,
                scheme = scheme,
                sharedKey = sharedKey,
                ca = ca,
                ovpnTcpPort = ovpnTcpPort,
                ovpnUdpPort = ovpnUdpPort,
                ssPort = ssPort,
                proxyPort = proxyPort,
                city = city,
                accessUser = accessUser,
                ssKey = ssKey,
                accessKey = accessKey,
                publicKey = publicKey,
                privateKey = privateKey,
                connectionExpiresAt = connectionExpiresAt,
                wireguardConfig = wireguardConfig,
                ovpnConfig = ovpnConfig,
                ovpnConfigTcp = ovpnConfigTcp,
                ovpnConfigTcpXor = ovpnConfigTcpXor,
                ovpnConfigUdp = ovpnConfigUdp,
                ovpnConfigUdpXor = ovpnConfigUdpXor,
                ovpnConfigCert = ovpnConfigCert,
                xrayConfig = xrayConfig,
                isIke2Supt = isIke2Supt,
                isXraySupt = isXraySupt,
                isUdpSupt = isUdpSupt,
                isTcpSupt = isTcpSupt,
                isUdpXorSupt = isUdpXorSupt,
                isTcpXorSupt = isTcpXorSupt,
            )
        }

    /**
     * Writes the fields in index order, 0 through 31, inside one structure. No field is required,
     * so a value with every field null and defaults not requested encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: ConnectionConfigResponse) {
        encoder.encodeStructure(descriptor) {
            // shouldEncodeElementDefault reports whether the format wants default values written
            // for this element. When it returns false, a null field is skipped entirely rather
            // than written as null, so the key is absent from the output. Decoding that output
            // again yields null with the bit clear.
            if (shouldEncodeElementDefault(descriptor, 0) || value.nodeId != null) {
                encodeNullableSerializableElement(descriptor, 0, LongSerializer, value.nodeId)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.nodePoolUuid != null) {
                encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.nodePoolUuid)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.ipAddress != null) {
                encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.ipAddress)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.host != null) {
                encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.host)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.scheme != null) {
                encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.scheme)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.sharedKey != null) {
                encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.sharedKey)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.ca != null) {
                encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.ca)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.ovpnTcpPort != null) {
                encodeNullableSerializableElement(descriptor, 7, IntSerializer, value.ovpnTcpPort)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.ovpnUdpPort != null) {
                encodeNullableSerializableElement(descriptor, 8, IntSerializer, value.ovpnUdpPort)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.ssPort != null) {
                encodeNullableSerializableElement(descriptor, 9, IntSerializer, value.ssPort)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.proxyPort != null) {
                encodeNullableSerializableElement(descriptor, 10, IntSerializer, value.proxyPort)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.city != null) {
                encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.city)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.accessUser != null) {
                encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.accessUser)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.ssKey != null) {
                encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.ssKey)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.accessKey != null) {
                encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.accessKey)
            }
            if (shouldEncodeElementDefault(descriptor, 15) || value.publicKey != null) {
                encodeNullableSerializableElement(descriptor, 15, StringSerializer, value.publicKey)
            }
            if (shouldEncodeElementDefault(descriptor, 16) || value.privateKey != null) {
                encodeNullableSerializableElement(descriptor, 16, StringSerializer, value.privateKey)
            }
            // Written with LongSerializer to match index 17 in the descriptor and
            // childSerializers.
            if (shouldEncodeElementDefault(descriptor, 17) || value.connectionExpiresAt != null) {
                encodeNullableSerializableElement(descriptor, 17, LongSerializer, value.connectionExpiresAt)
            }
            if (shouldEncodeElementDefault(descriptor, 18) || value.wireguardConfig != null) {
                encodeNullableSerializableElement(descriptor, 18, StringSerializer, value.wireguardConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 19) || value.ovpnConfig != null) {
                encodeNullableSerializableElement(descriptor, 19, StringSerializer, value.ovpnConfig)
            }
            if (shouldEncodeElementDefault(descriptor, 20) || value.ovpnConfigTcp != null) {
                encodeNullableSerializableElement(descriptor, 20, StringSerializer, value.ovpnConfigTcp)
            }
            if (shouldEncodeElementDefault(descriptor, 21) || value.ovpnConfigTcpXor != null) {
                encodeNullableSerializableElement(descriptor, 21, StringSerializer, value.ovpnConfigTcpXor)
            }
            if (shouldEncodeElementDefault(descriptor, 22) || value.ovpnConfigUdp != null) {
                encodeNullableSerializableElement(descriptor, 22, StringSerializer, value.ovpnConfigUdp)
            }
            if (shouldEncodeElementDefault(descriptor, 23) || value.ovpnConfigUdpXor != null) {
                encodeNullableSerializableElement(descriptor, 23, StringSerializer, value.ovpnConfigUdpXor)
            }
            if (shouldEncodeElementDefault(descriptor, 24) || value.ovpnConfigCert != null) {
                encodeNullableSerializableElement(descriptor, 24, StringSerializer, value.ovpnConfigCert)
            }
            if (shouldEncodeElementDefault(descriptor, 25) || value.xrayConfig != null) {
                encodeNullableSerializableElement(descriptor, 25, StringSerializer, value.xrayConfig)
            }
            // The is_* fields are written as plain Int values, the same type deserialize reads, so
            // a value round-trips unchanged.
            if (shouldEncodeElementDefault(descriptor, 26) || value.isIke2Supt != null) {
                encodeNullableSerializableElement(descriptor, 26, IntSerializer, value.isIke2Supt)
            }
            if (shouldEncodeElementDefault(descriptor, 27) || value.isXraySupt != null) {
                encodeNullableSerializableElement(descriptor, 27, IntSerializer, value.isXraySupt)
            }
            if (shouldEncodeElementDefault(descriptor, 28) || value.isUdpSupt != null) {
                encodeNullableSerializableElement(descriptor, 28, IntSerializer, value.isUdpSupt)
            }
            if (shouldEncodeElementDefault(descriptor, 29) || value.isTcpSupt != null) {
                encodeNullableSerializableElement(descriptor, 29, IntSerializer, value.isTcpSupt)
            }
            if (shouldEncodeElementDefault(descriptor, 30) || value.isUdpXorSupt != null) {
                encodeNullableSerializableElement(descriptor, 30, IntSerializer, value.isUdpXorSupt)
            }
            // The last guarded write, for index 31. A field added to the model also needs an
            // addElement call, a childSerializers entry, a when branch and a guarded write like
            // this one, and the 32-bit mask leaves no spare index for it.
            if (shouldEncodeElementDefault(descriptor, 31) || value.isTcpXorSupt != null) {
                encodeNullableSerializableElement(descriptor, 31, IntSerializer, value.isTcpXorSupt)
            }
        }
    }
}
