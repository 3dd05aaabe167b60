/*
 * Implements many unrelated one-argument callbacks in a single class. The constructor fixes an
 * integer kind and two captured values, and invoke casts those captures and the argument to the
 * types that kind expects. The kinds cover Compose list, menu, focus and keyboard handlers,
 * inserts and raw SQL on a SQLite connection, and completion handlers that release a lock, remove
 * a task or pass a failure on. Others configure HTTP clients or transform state. A caller must
 * pair each kind with captures of the matching types, because a mismatch only shows up as a
 * ClassCastException when invoke runs.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.sqlite.SQLiteConnection

/**
 * Shared one-argument callback; [kind] selects which captured behaviour runs.
 */
class ComposeCallback(
    val kind: Int,
    val captureA: Any?,
    val captureB: Any?,
) : Function1<Any?, Any?> {
    /**
     * Most branches return Unit; kind 16 returns the inserted id, and kinds 26 and 27 return a new
     * state object. Kinds with no branch of their own, such as 5 or 11, fall into the else branch,
     * which treats the captures as a handler and task pair.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val items = captureA as serverlist.ServerSet
                val onClick = captureB as Function1<Any?, Any?>
                val lazyColumn = arg as LazyListScope
                // Declares one item per entry in items. With a null key the list uses each item's
                // position as its key, so reordering items changes item identity.
                lazyColumn.items(
                    count = items.size,
                    key = null,
                    contentType = ListIndexAccessor(items, 0),
                    itemContent = composableLambdaInstance(
                        -632812321, true, LazyListItemContent(items, onClick)
                    )
                )
                return Unit
            }
            1 -> {
                val expanded = captureA as MutableState<Boolean>
                val onDismiss = captureB as () -> Unit
                // Flips the flag before calling onDismiss, so the callback already sees the new
                // value; for example, true becomes false and then onDismiss runs.
                expanded.value = !expanded.value
                onDismiss()
                return Unit
            }
            2 -> {
                val isFocused = captureA as MutableState<Boolean>
                // The callback is read from a State on each event, so a newer lambda stored there
                // replaces the one present when this object was made.
                val onFocusedChanged: State<Function1<Any?, Any?>> =
                    captureB as MutableState<Function1<Any?, Any?>>
                val newFocusState = arg as FocusState
                // The local flag is updated before the callback is told, so both agree when the
                // callback reads isFocused.
                isFocused.value = newFocusState.isFocused
                (onFocusedChanged.value).invoke(newFocusState)
                return Unit
            }
            3 -> {
                val focusManager = captureA as FocusManager
                val onActionPerformed = captureB as () -> Unit
                val scope = arg as KeyboardActionScope
                // The keyboard action scope is cast but not used. Focus is cleared before the
                // action runs, so the action sees no focused field.
                focusManager.clearFocus()
                onActionPerformed()
                return Unit
            }
            4 -> {
                val helper = captureA as configdao.ConfigDao
                val config = captureB as config.Config
                val conn = arg as SQLiteConnection
                // The row is written on the connection passed in, so it belongs to whatever
                // transaction the caller has open on it. Kinds 9, 10 and 14 follow the same pattern
                // with their own DAO adapter (the DAO kinds of the databases are in CapturingLambda).
                helper.insertAdapter.insert(conn, config)
                return Unit
            }
            10 -> {
                val adapter = captureA as pool.PoolConfigDao
                val config = captureB as poolconfig.PoolConfig
                val db = arg as SQLiteConnection
                adapter.insertAdapter.insert(db, config)
                return Unit
            }
            13 -> {
                // The graph's routes, the home route among them, are built by NavGraphCallback.
                return Unit
            }
            14 -> {
                val dao = captureA as logdao.LogEntryDao
                val entity = captureB as log.LogEntry
                val db = arg as SQLiteConnection
                // Unlike kinds 4 and 10, the row goes through the DAO's refreshObserver rather
                // than an insertAdapter.
                dao.refreshObserver.insert(db, entity)
                return Unit
            }
            15 -> {
                val sql = captureA as String
                val args = captureB as ArrayList<*>
                val db = arg as SQLiteConnection
                // Binds the captured values as text parameters numbered from 1 and runs the
                // statement once. For example, args ["a", "b"] bind ?1 to a and ?2 to b, and empty
                // args run the SQL with nothing bound. Every element must be a String, or the cast
                // throws.
                val stmt = db.prepare(sql)
                try {
                    var paramIndex = 1
                    for (value in args) {
                        stmt.bindText(paramIndex, value as String)
                        paramIndex++
                    }
                    stmt.step()
                    return Unit
                } finally {
                    // Closing in finally releases the statement even when a cast, bind or step
                    // throws.
                    stmt.close()
                }
            }
            16 -> {
                val dao = captureA as logdao.LogRecordDao
                val record = captureB as log.LogRecord
                val conn = arg as SQLiteConnection
                // This is the only insert kind whose result goes back to the caller: whatever
                // insertAndReturnId yields becomes the return value.
                return dao.helper.insertAndReturnId(conn, record)
            }
            18 -> {
                val mutexLock = captureA as locking.MutexLock
                val owner = captureB as locking.LockRequest
                val e = arg as Throwable?
                mutexLock.unlock(owner.owner)
                return Unit
            }
            19 -> {
                val ctx = captureA as io.ktor.utils.io.m_2
                val res = captureB as io.ktor.utils.io.m_2
                val e = arg as Throwable?
                if (e != null) {
                    ctx.a(e)
                    res.a(e)
                }
                return Unit
            }
            20 -> {
                val source = captureA as io.ktor.utils.io.g0_2
                val res = captureB as io.ktor.utils.io.m_2
                val cause = arg as Throwable?
                if (cause != null) {
                    // Follows the same rule as kind 19: with a non-null cause, the source and the
                    // result are both handed it through j0.c, and normal completion does nothing.
                    io.ktor.utils.io.j0.c(source, cause)
                    io.ktor.utils.io.j0.c(res, cause)
                }
                return Unit
            }
            21 -> {
                val lifecycleOwner = captureA as LifecycleOwner
                val onCallback = captureB as Function1<Any?, Any?>
                val serverItem = arg as app.hotspot.servers.ServerItem
                // The click is forwarded, wrapped as OnServerClick, only while the lifecycle is at
                // least RESUMED. In STARTED or any lower state it is dropped, not queued.
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    onCallback.invoke(app.hotspot.servers.OnServerClick(serverItem))
                }
                return Unit
            }
            22 -> {
                val helper = captureA as api.ApiClientFactory
                val builder = captureB as registry.TypeRegistry
                val bloc = arg as httpclient.ClientConfig
                // Configures one HTTP client in a fixed order: base setup, then a timeout plugin
                // built from the type registry with index 0, then default request, content
                // negotiation, logging and user agent.
                bloc.setup(clientsetup.ConfigBlock(13))
                bloc.install(
                    timeout.TimeoutPlugin.key,
                    api.RegistryBlock(builder, 0)
                )
                defaults.DefaultRequest.configure(bloc, clientsetup.ConfigBlock(14))
                // The same clientSettings value feeds both the negotiation block (second argument
                // 1) and the user agent block (second argument 0).
                val level = helper.clientSettings
                bloc.install(
                    negotiation.NegotiationPlugin.key,
                    clientsettings.SettingsBlock(level, 1)
                )
                bloc.install(
                    logging.LoggingPlugin.key,
                    app.client.config.ClientConfigLambda(11)
                )
                val userAgent = clientsettings.SettingsBlock(level, 0)
                val defaultUserAgent = defaults.UserAgentPlugin.defaultAgent
                bloc.install(defaults.UserAgentPlugin.key, userAgent)
                return Unit
            }
            23 -> {
                val builder = captureA as registry.TypeRegistry
                val client = captureB as remote.ApiClient
                val bloc = arg as httpclient.ClientConfig
                // Kinds 23, 24 and 25 follow one sequence and differ only in the setup lambda, the
                // RegistryBlock index (1, 2 or 3) and the default request block built from their
                // captured client. Negotiation, logging and user agent use the same blocks in all
                // three.
                bloc.setup(app.client.config.ClientConfigLambda(3))
                bloc.install(
                    timeout.TimeoutPlugin.key,
                    api.RegistryBlock(builder, 1)
                )
                defaults.DefaultRequest.configure(bloc, app.client.config.ClientConfigLambda(client, 4))
                bloc.install(
                    negotiation.NegotiationPlugin.key,
                    app.client.config.ClientConfigLambda(29)
                )
                bloc.install(
                    logging.LoggingPlugin.key,
                    defaultsetup.DefaultBlock(0)
                )
                val userAgent = app.client.config.ClientConfigLambda(28)
                bloc.install(
                    defaults.UserAgentPlugin.key,
                    userAgent
                )
                return Unit
            }
            24 -> {
                val builder = captureA as registry.TypeRegistry
                val loader = captureB as remote.ServiceClient
                val bloc = arg as httpclient.ClientConfig
                bloc.setup(app.client.config.ClientConfigLambda(5))
                bloc.install(
                    timeout.TimeoutPlugin.key,
                    api.RegistryBlock(builder, 2)
                )
                defaults.DefaultRequest.configure(bloc, app.client.config.ClientConfigLambda(loader, 6))
                bloc.install(
                    negotiation.NegotiationPlugin.key,
                    app.client.config.ClientConfigLambda(29)
                )
                bloc.install(
                    logging.LoggingPlugin.key,
                    defaultsetup.DefaultBlock(0)
                )
                val userAgent = app.client.config.ClientConfigLambda(28)
                bloc.install(
                    defaults.UserAgentPlugin.key,
                    userAgent
                )
                return Unit
            }
            25 -> {
                val builder = captureA as registry.TypeRegistry
                val client = captureB as remote.RemoteClient
                val bloc = arg as httpclient.ClientConfig
                bloc.setup(app.client.config.ClientConfigLambda(7))
                bloc.install(
                    timeout.TimeoutPlugin.key,
                    api.RegistryBlock(builder, 3)
                )
                defaults.DefaultRequest.configure(bloc, app.webview.DispatchingFunction(client, 28))
                bloc.install(
                    negotiation.NegotiationPlugin.key,
                    app.client.config.ClientConfigLambda(29)
                )
                bloc.install(
                    logging.LoggingPlugin.key,
                    defaultsetup.DefaultBlock(0)
                )
                val userAgent = app.client.config.ClientConfigLambda(28)
                bloc.install(
                    defaults.UserAgentPlugin.key,
                    userAgent
                )
                return Unit
            }
            26 -> {
                val protocol = captureA as app.connection.Protocol
                val protocols = captureB as List<app.connection.Protocol>
                val state = arg as listbox.ListBoxSheetState
                // The display text for a protocol comes from its value through
                // com.bumptech.glide.d.k, and it is used both for the selected entry and for every
                // list item.
                fun getProtocolName(o: app.connection.Protocol): String {
                    return com.bumptech.glide.d.k(o.value)
                }
                // Builds the sheet state from the given one. It sets the selected label to the
                // captured protocol's name and the items to one entry per protocol, in list order,
                // each pairing the value with its name.
                return listbox.ListBoxSheetState.copy(
                    state,
                    false,
                    false,
                    getProtocolName(protocol),
                    false,
                    false,
                    null,
                    com.bumptech.glide.c.I(
                        protocols.map { ListBoxSheetItem(it.value, getProtocolName(it)) }
                    ),
                    null,
                    false,
                    false,
                    false,
                    31735
                )
            }
            27 -> {
                val connectionState = captureA as vpnstate.ConnectionState
                val state = captureB as app.connection.ConnectionDetails
                val vpnState = arg as app.data.VpnState
                // The details' update time and a copy of the connection info holding these details
                // both go into the new VpnState, together with the captured connection state.
                val lastShownTimestamp = state.getUpdatedAt()
                val updatingDomain =
                    vpnstate.ConnectionInfo.copy(vpnState.connectionInfo, null, state, null, 5)
                return app.data.VpnState.copy(
                    vpnState,
                    null,
                    connectionState,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false,
                    lastShownTimestamp,
                    null,
                    null,
                    updatingDomain,
                    null,
                    false,
                    65994749
                )
            }
            else -> {
                val handler = captureA as handlers.ViewHolder
                val toRemove = captureB as tasks.RunnableTask
                val throwable = arg as Throwable?
                handler.handler.removeCallbacks(toRemove)
                return Unit
            }
        }
    }
}
