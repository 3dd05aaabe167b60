/*
 * Immutable snapshot of the settings screen: sheet and dialog visibility, chosen location and
 * protocol, switch flags and option lists.
 */
package settings

import app.ui.ListBoxSheetItem
import kotlinx.collections.immutable.ImmutableList as ServerSet

/**
 * Lists use ImmutableList under the alias ServerSet; exceptedApplicationCount defaults to 10.
 */
data class State(
    val isLocationSelectionSheetVisible: Boolean,
    val isProtocolSelectionSheetVisible: Boolean,
    val selectedLocationId: String? = null,
    val selectedProtocolTitle: String,
    val isAutoConnectSwitchedOn: Boolean,
    val exceptedApplicationCount: Int = 10,
    val isKillSwitchOn: Boolean = false,
    val isExceptionsOn: Boolean,
    val isPremium: Boolean = false,
    val locations: ServerSet<LocationsUiEntity>,
    val protocols: ServerSet<ListBoxSheetItem>,
    val domainHolder: DomainHolder,
    val isInfoDialogVisible: Boolean,
    val showOnlyRecommended: Boolean,
    val recommendedOn: Boolean,
)
