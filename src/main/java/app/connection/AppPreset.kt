package app.connection

/**
 * The preset of the global config. VpnInteractor maps Planet … NetProxy to the buttons the engine
 * shows and treats an auth failure as final only for NetProxy; NodeConfigFetcher builds its node
 * config request for IC … EA.
 */
enum class AppPreset {
    Planet, Lite, Vpnly, Mars, Astro, NetProxy, IC, ES, XYS, PV5, MSP, EA
}
