/*
 * Lists the stored servers and marks the selected one. Two database flows are collected as Compose
 * state: the server rows, mapped through HomeViewModel.serverItem, and the selected_server row,
 * reduced to its connected server id. A row whose id equals that id gets a check icon. A tap saves
 * the id through LocationProvider, then pops back.
 */
package app.hotspot.servers

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.data.HomeViewModel
import app.location.LocationProvider
import app.server2.ServerPersistent
import app.server2.ServerSelection
import app.ui.CustomServers
import app.ui.ServerEndIconState
import app.ui.TestIdPack
import com.vpnapp.persistent.VpnDatabase
import free.vpn.proxy.astro.R
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/** The servers route: the stored servers with their flags; a tap selects one and goes back. */
@Composable
fun ServersScreen(navController: NavHostController) {
    val database: VpnDatabase = koinInject()
    val locationProvider: LocationProvider = koinInject()
    // This scope is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // remember keeps one mapped flow across recompositions, so collecting does not resubscribe;
    // the list is empty until the first emission.
    val servers by remember { database.serverRepository().observeItems().map { rows -> (rows as List<*>).map { HomeViewModel.serverItem(it as ServerPersistent) } } }
        .collectAsState(emptyList())
    // It stays null until a row arrives, or while no server is connected, and then no row is
    // marked.
    val selected by remember { database.selectedServerRepository().updates().map { (it as ServerSelection?)?.connected?.serverId } }
        .collectAsState(null)
    LazyColumn {
        // The test ids embed the server id; for example, id "de1" gives "server_flag_de1".
        items(servers) { item ->
            CustomServers(
                modifier = Modifier,
                testIdPack = TestIdPack("server_flag_${item.id}", "server_label_${item.id}"),
                text = item.text,
                endIcon = if (item.id == selected) ServerEndIconState("server_selected_${item.id}", R.drawable.ic_check, R.color.gray_300, null) else null,
                count = null,
                flagResName = item.flagResName,
                onClick = {
                    scope.launch {
                        locationProvider.saveLocation(item.id)
                        // The back navigation comes only after saveLocation has returned.
                        navController.popBackStack()
                    }
                },
            )
        }
    }
}
