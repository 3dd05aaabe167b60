package app.connection

/**
 * Kinds of proxy link in an external config, matched by the scheme before "://".
 */
enum class ConfigType(val scheme: String) {
    ShadowSocks("ss"),
    Trojan("trojan"),
    Vless("vless"),
    Vmess("vmess"),
    Unknown(""),
}
