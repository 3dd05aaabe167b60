package com.vpnapp.globalconfig.url

/**
 * The production backend's base URL is a setting: the system property "vpnapp.backend.url", else
 * the environment variable VPNAPP_BACKEND_URL, else the backend stand-in on this machine.
 */
object BaseUrls {
    @JvmStatic
    fun prodBaseUrl(): String =
        System.getProperty("vpnapp.backend.url") ?: System.getenv("VPNAPP_BACKEND_URL") ?: "http://127.0.0.1:8086"
}
