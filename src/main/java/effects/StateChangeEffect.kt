package effects

import app.data.VpnState
import kotlinx.coroutines.CoroutineScope
import result.HomeState
import result.vpnState
import kotlin.coroutines.Continuation

/**
 * The home screen's health effect (kind 5), keyed on isAppHealthy: once the app is not healthy,
 * [onNavigate] (the route's restart) runs.
 */
internal class StateChangeEffect(
    val state: HomeState<VpnState>,
    val onNavigate: () -> Unit,
    val completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!state.vpnState.isAppHealthy) onNavigate()
    }
}
