/*
 * Main-screen content item carrying one uuid, printed as ByServer.
 */
package vpn.config

import vpn.content.MainScreenContent

data class FilteredPoolTrigger(val uuid: String) : MainScreenContent() {
    override fun toString(): String {
        return "ByServer(uuid=$uuid)"
    }
}
