package shadowsocks

/**
 * The encryption methods a Shadowsocks link may name. A name that another contains comes after
 * it, since the first method found in a link's credentials is taken.
 */
object ShadowsocksCipherList {
    val methods = listOf(
        "2022-blake3-aes-128-gcm",
        "2022-blake3-aes-256-gcm",
        "2022-blake3-chacha20-poly1305",
        "xchacha20-ietf-poly1305",
        "chacha20-ietf-poly1305",
        "chacha20-poly1305",
        "aes-128-gcm",
        "aes-192-gcm",
        "aes-256-gcm",
        "aes-128-cfb",
        "aes-192-cfb",
        "aes-256-cfb",
        "aes-128-ctr",
        "aes-192-ctr",
        "aes-256-ctr",
        "chacha20-ietf",
        "xchacha20",
        "chacha20",
        "rc4-md5",
    )
}
