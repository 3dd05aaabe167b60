/*
 * Wraps a bound receiver as a two-argument function and routes each call to one of seven handlers
 * chosen by variant, casting the first argument and the receiver to the types that handler
 * expects. Variant 0 publishes a connection status for a ConnectionManager, and variant 1 turns
 * server data into sorted list items. Variants 2 to 6 pass a single value into a view model's
 * state through DispatchingFunction, each with its own tag number. The second argument is never
 * read. If a variant is paired with the wrong receiver or argument type, invoke fails with
 * ClassCastException.
 */
package app.vpn3

import app.common.ComposeHelpers
import app.common.ServerCategory
import app.common.ServerData
import app.common.ServerType
import app.connection.ConnectingEvent
import app.connection.ConnectionEvent
import app.connection.DisconnectedEvent
import app.connection.Protocol
import app.connection.VpnConnectionConfig
import app.coroutine.CoroutineLauncher
import app.data.HomeData
import app.data.HomeViewModel
import app.hotspot.servers.CategoryUi
import app.hotspot.servers.ServerItem
import app.hotspot.servers.ServerListViewModel
import app.hotspot.servers.ServerTypeUi
import app.selection.SelectionViewModel
import app.serialization.StateTransform
import app.ui.VpnCoroutineTask
import app.util.CollectionUtils
import app.util.CollectionUtils2
import app.util.SortComparator
import app.webview.DispatchingFunction
import free.vpn.proxy.astro.R
import geolocation.Geolocation

/**
 * Bound function reference whose target is selected by [variant].
 */
class ManagerCallbackAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val variant: Int
) : kotlin.jvm.internal.AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags),
    Function2<Any?, Any?, Any?> {

    /**
     * Returns Unit in every branch, so callers only use it for its effects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any variant outside 0 to 5 falls into the final config branch.
        return when (variant) {
            0 -> {
                val status = p1 as ConnectionEvent
                val manager = receiver as ConnectionManager
                ConnectionManager.log(">>> proceed/manager(" + status::class.simpleName + ")")
                ConnectionManager.logEvent(
                    "Proceed Connection Status",
                    LogLevel.INFO,
                    ComposeHelpers.concat("New Status = ", status::class.simpleName)
                )
                // Cancels any pending status job first, so an earlier Disconnected handler cannot
                // run after a newer status has been published.
                val statusJob = manager.statusJob
                statusJob?.cancel(null)
                if (status is DisconnectedEvent) {
                    // Disconnected is not published directly. It is handed to a coroutine in the
                    // manager's scope and kept in statusJob so the next status can cancel it.
                    manager.statusJob = CoroutineLauncher.launch(manager.scope, null, null, VpnCoroutineTask(status, manager, null, 10), 3)
                    ConnectionManager.log("<<< proceed/manager(" + status::class.simpleName + ")")
                } else {
                    // A Connecting status only triggers a warning log here; it is still published
                    // like any other non-Disconnected status.
                    if (status is ConnectingEvent) {
                        ConnectionManager.log("\u26a0\ufe0f WARNING: received Connecting in direct status publish")
                    }
                    ConnectionManager.log("#status = " + status::class.simpleName)
                    manager.statusFlow.updateState(null, status)
                    ConnectionManager.log("<<< proceed(" + status::class.simpleName + ")")
                }
                Unit
            }
            1 -> {
                val servers = p1 as List<ServerData>
                val model = receiver as ServerListViewModel
                // Presizes the list from the server list size, with 10 passed as the fallback.
                val items = ArrayList<ServerItem>(CollectionUtils.sizeOrDefault(servers, 10))
                for (server in servers) {
                    val load = server.load
                    // Thresholds are inclusive. A load of 70.0 is green, 85.0 is yellow, and 90.5
                    // is red.
                    val icon = if (load <= 70.0) R.drawable.ic_signal_green
                    else if (load <= 90.0) R.drawable.ic_signal_yellow else R.drawable.ic_signal_red
                    val flag = ComposeHelpers.concat("flag_", server.countryCode)
                    // Any server type other than PREMIUM or PUBLIC throws, which aborts the whole
                    // list update.
                    val type = when (server.type) {
                        ServerType.PREMIUM -> ServerTypeUi.Premium
                        ServerType.PUBLIC -> ServerTypeUi.Public
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Categories without a UI counterpart map to null rather than failing.
                    val category = when (server.category) {
                        ServerCategory.Streaming -> CategoryUi.Streaming
                        ServerCategory.Gaming -> CategoryUi.Gaming
                        ServerCategory.Torrenting -> CategoryUi.Torrenting
                        ServerCategory.DoubleVpn -> CategoryUi.DoubleVpn
                        else -> null
                    }
                    items.add(ServerItem(server.id, server.name, icon, flag, server.isFavorite, type, category))
                }
                // Items are sorted with SortComparator(2), and the result is passed through
                // com.bumptech.glide.c.I before it reaches the state.
                val sortedItems = com.bumptech.glide.c.I(CollectionUtils2.sorted(SortComparator(2), items))
                // The state is replaced before refresh() is called, so the refresh sees the new
                // items.
                model.setState(StateTransform(sortedItems, 19))
                model.refresh()
                Unit
            }
            2 -> {
                // A null value is passed straight into the state update; this also holds for
                // variants 3 to 6.
                val data = p1 as HomeData?
                (receiver as HomeViewModel).setState(DispatchingFunction(data, 2))
                Unit
            }
            3 -> {
                val server = p1 as ServerData?
                (receiver as SelectionViewModel).setState(DispatchingFunction(server, 7))
                Unit
            }
            4 -> {
                val protocol = p1 as Protocol?
                (receiver as SelectionViewModel).setState(DispatchingFunction(protocol, 8))
                Unit
            }
            5 -> {
                val geolocation = p1 as Geolocation?
                (receiver as SelectionViewModel).setState(DispatchingFunction(geolocation, 11))
                Unit
            }
            else -> {
                val config = p1 as VpnConnectionConfig?
                (receiver as SelectionViewModel).setState(DispatchingFunction(config, 12))
                Unit
            }
        }
    }
}
