package app.network

/** The kind of network the device is on; the home screen's connectivity popup is for cellular ones. */
enum class NetworkType { WIFI, CELLULAR, OTHER }
