/*
 * Packs several unrelated callbacks into one function type, where the captured value and mode
 * decide how the argument is cast and what comes back. Mode 0 and the last branch act for their
 * side effect and return Unit. Modes 1, 2 and 6 return a changed copy of a state object, 3 and 4
 * render text, and 5 tests membership.
 */
package app.serialization

import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.State
import app.common.ComposeHelpers
import app.common.Server
import app.connection.Protocol
import app.connection.VpnConnectionConfig
import app.crash.obtainCrashlytics
import app.data.AlertPopup
import app.data.AppUpdateState
import app.data.ConnectionEvent
import app.data.Geo
import app.data.HomeViewModel
import app.data.LoadState
import app.data.ServerSheetItem
import app.data.VpnState
import kotlinx.serialization.json.JsonElement
import app.logging.LogSettings
import app.network.NetworkType
import app.selection.LastSelectedMode
import app.selection.PreferredMode
import app.selection.SelectionSettings
import app.settings.DomainHolder
import app.settings.SettingsListItem
import app.settings.SettingsState
import app.settings.SettingsViewModel
import app.splash.SplashAlertPopup
import app.splash.SplashState
import popup2.Translation
import app.update.UpdateType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import free.vpn.proxy.astro.R
import geolocation.GeoRegion
import geolocation.Geolocation

/**
 * One function object for several transformations; [mode] selects which one is applied
 * with the captured [transform] value.
 */
class StateTransform(val transform: Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            transform as TreeEncoder
            p1 as JsonElement
            // Stores the element under the encoder's most recent tag.
            transform.putElement(transform.tags.last(), p1)
            Unit
        }
        1 -> {
            transform as SettingsViewModel
            p1 as SettingsState
            // Exceptions are shown only for a region that passes isRu, and autoconnect defaults to
            // true when the preference has not been set.
            p1.copy(showExceptions = transform.regionRepository.storage.region.isRu(),
                showAutoconnect = transform.settingsRepository.preferences.getBoolean("SettingsViewModel.RECOMMENDED", true))
        }
        2 -> {
            transform as SelectionSettings
            p1 as SettingsState
            // Each option is flagged as chosen when the saved location mode equals its own mode.
            val last = SettingsListItem("1", R.string.settings_msg_box_last_used, transform.selectedLocation == LastSelectedMode)
            val recommended = SettingsListItem("2", R.string.settings_msg_box_recommended, transform.selectedLocation == PreferredMode)

            p1.copy(shouldAutoconnect = transform.shouldAutoconnect,
                useExceptions = transform.useExceptions,
                locations = com.bumptech.glide.c.A(arrayOf(last, recommended)),
                domain = DomainHolder(transform))
        }
        // Prints the placeholder when a collection contains itself, so rendering does not recurse
        // into the same collection.
        3 -> if (p1 === transform) "(this Collection)" else p1.toString()
        4 -> {
            val entry = p1 as Map.Entry<*, *>
            val builder = StringBuilder()
            val key = entry.key
            // Produces "key=value", writing "(this Map)" for a key or value that is the map
            // itself.
            builder.append(if (key === transform) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            builder.append(if (value !== transform) value.toString() else "(this Map)").toString()
        }
        // Returns, as a Boolean, whether the captured collection holds the argument.
        5 -> (transform as Collection<Any?>).contains(p1)
        6 -> {
            transform as Translation
            p1 as SplashState
            // Fills the splash popup from the translation's title, description, button and link.
            p1.copy(popup = SplashAlertPopup(title = transform.title, text = transform.description, button = transform.button, link = transform.link))
        }
        else -> {
            // Copies the state's current value into the view's text.
            transform as State<*>
            val view: TextView = p1 as AppCompatTextView
            view.text = transform.value as CharSequence?
            Unit
        }
    }
}
