package vpn

/** The VPN is connected, yet the internet cannot be reached through it. */
class ConnectedNoInternet : Throwable("Connected, no internet")
