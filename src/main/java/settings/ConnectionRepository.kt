package settings

import app.client.config.ClientConfigLambda
import app.connection.ConnectedEvent
import app.connection.Protocol
import app.effects.EffectDispatcher
import app.navigation2.BackCommand
import app.navigation2.BaseViewModel
import app.selection.LastSelectedMode
import app.selection.PreferredMode
import app.selection.Settings2
import app.state.ScreenState
import app.vpn3.VpnInteractor
import app.ui.ListBoxSheetItem
import free.vpn.proxy.astro.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers

/**
 * The settings screen's view model (SettingsViewModel): the location mode, the protocol and the
 * autoconnect and exceptions switches are stored as soon as they change and shown as the database
 * reads them back; the sheets and the info dialog are screen state only (ClientConfigLambda's reducers
 * 20 to 26). A change the running connection keeps until it reconnects opens the info dialog while the
 * VPN is connected.
 */
class ConnectionRepository internal constructor(
    val settingsInteractor: SettingsInteractor,
    private val protocolManager: EffectDispatcher,
    private val vpnInteractor: VpnInteractor,
) : BaseViewModel<State, SettingsEvent>(ScreenState.Idle(initialState())) {

    init {
        launch(Dispatchers.IO) {
            settingsInteractor.repository.observeSettings().collect { stored -> updateState { it.showing(stored) } }
        }
        launch(Dispatchers.IO) {
            settingsInteractor.repository.observeProtocol().collect { protocol ->
                updateState { it.copy(selectedProtocolTitle = protocol?.value.orEmpty()) }
            }
        }
    }

    override fun handleEvent(event: SettingsEvent) {
        when (event) {
            is LocationSelected -> onLocationSelected(event.id)
            is ProtocolSelected -> onProtocolSelected(event.id)
        }
    }

    fun onNavigationToConnectionClick() = navigate(BackCommand)

    // Only "1" is the last used location; any other id is the recommended one.
    fun onLocationSelected(id: String) {
        save { it.copy(selectedLocation = if (id == "1") LastSelectedMode.LAST_SELECTED else PreferredMode.PREFERRED) }
        updateState { it.copy(isLocationSelectionSheetVisible = false) }
    }

    // The protocol is stored where the VPN interactor's protocol fallback reads it.
    fun onProtocolSelected(id: String) {
        launch(Dispatchers.IO) { protocolManager.dispatch(Protocol.parse(id)) }
        updateState(reducer(25))
        askReconnectIfConnected()
    }

    fun onLocationSelectionToggleClick(recommended: Boolean) = onLocationSelected(if (recommended) "2" else "1")

    fun onProtocolSelectionToggleClick(visible: Boolean) = updateState(reducer(if (visible) 24 else 25))

    fun onLocationSelectionSheetDismissRequest() = updateState(reducer(23))

    fun onProtocolSelectionSheetDismissRequest() = updateState(reducer(25))

    fun onInfoButtonClick() = updateState(reducer(26))

    fun onInfoHintDismissRequest() = updateState(reducer(20))

    fun onAutoConnectSwitchCheckedChange(checked: Boolean) = save { it.copy(shouldAutoconnect = checked) }

    fun onExceptionsSwitchCheckedChange(checked: Boolean) {
        save { it.copy(useExceptions = checked) }
        askReconnectIfConnected()
    }

    // The protocol and the exceptions take effect at the next connect.
    private fun askReconnectIfConnected() {
        if (vpnInteractor.statusFlow.value is ConnectedEvent) onInfoButtonClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun reducer(kind: Int) = ClientConfigLambda(kind) as (State) -> State

    // Shown at once and stored; the stored row then comes back through observeSettings.
    private fun save(change: (Settings2) -> Settings2) {
        val settings = change(uiState.value.data.domainHolder.settings ?: DEFAULT_SETTINGS)
        updateState { it.showing(settings) }
        launch(Dispatchers.IO) { settingsInteractor.repository.saveSettings(settings) }
    }

    companion object {
        // Until something is stored: the recommended location, every switch off.
        val DEFAULT_SETTINGS = Settings2(PreferredMode.PREFERRED, false, false, false)

        fun initialState() = State(
            isLocationSelectionSheetVisible = false,
            isProtocolSelectionSheetVisible = false,
            selectedProtocolTitle = "",
            isAutoConnectSwitchedOn = false,
            isExceptionsOn = false,
            locations = persistentListOf(),
            protocols = Protocol.entries.map { ListBoxSheetItem(it.value, it.value) }.toImmutableList(),
            domainHolder = DomainHolder(null),
            isInfoDialogVisible = false,
            showOnlyRecommended = false,
            recommendedOn = true,
        ).showing(null)

        private fun State.showing(stored: Settings2?): State {
            val settings = stored ?: domainHolder.settings ?: DEFAULT_SETTINGS
            val selected = settings.selectedLocation.value as String
            return copy(
                selectedLocationId = selected,
                recommendedOn = settings.selectedLocation is PreferredMode,
                isAutoConnectSwitchedOn = settings.shouldAutoconnect,
                isExceptionsOn = settings.useExceptions,
                locations = persistentListOf(
                    LocationsUiEntity("1", R.string.settings_msg_box_last_used, selected == "1"),
                    LocationsUiEntity("2", R.string.settings_msg_box_recommended, selected == "2"),
                ),
                domainHolder = DomainHolder(stored ?: domainHolder.settings),
            )
        }
    }
}
