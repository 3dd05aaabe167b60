package app.webview

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.config6.EnumSerializer
import app.config6.SerializationException
import app.menu.AboutMenuItem
import app.menu.FaqMenuItem
import app.menu.HomeMenuItem
import app.menu.LogoutMenuItem
import app.menu.MenuItem
import app.menu.SettingsMenuItem
import descriptor.EnumKind
import descriptor.SerialDescriptor
import descriptor.generated.EnumDescriptor
import descriptor.generated.PluginGeneratedSerialDescriptor
import menu.HomeEvent
import menu.LogoutEvent
import menu.OpenScreenEvent
import names.checkDescriptor
import registry.AlternativeNames
import registry.TypeRegistry
import splash.AlertPopup
import splash.SplashLinkEvent
import web.ChipRenderer

/**
 * Runs one of several actions chosen by kind, and casts first and second to the types that branch
 * expects. Any kind other than 0 to 6 takes the last branch.
 */
class MultiActionLambda(
    val kind: Int,
    val first: Any,
    val second: Any
) : () -> Any {

    constructor(second: (Any) -> Unit, first: Any, kind: Int) : this(kind, first, second) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> {
            val webView = first as WebView
            val callback = second as (Any) -> Unit
            // History inside the WebView is used up before ExitEvent is sent.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                callback.invoke(ExitEvent)
            }
            Unit
        }
        1 -> {
            // Path part of the url: from the first '/' after the scheme up to any query or fragment
            val previousEntry = first as ArrayList<*>
            val event = second as ChipRenderer
            val url = event.url
            // An empty list gives "" whatever the url is.
            if (previousEntry.isEmpty()) {
                ""
            } else {
                // The slash search starts 3 characters past the length of baseUrl, so no slash
                // before that point is taken as the path start.
                val index = url.indexOf('/', event.base.baseUrl.length + 3)
                if (index == -1) {
                    ""
                } else {
                    // The search begins at the path's slash, so only a '?' or '#' after it ends
                    // the path. For "/a/b?x=1" the result is "/a/b".
                    val queryIndex = url.indexOfAny(charArrayOf('?', '#'), index)
                    if (queryIndex == -1) {
                        url.substring(index)
                    } else {
                        url.substring(index, queryIndex)
                    }
                }
            }
        }
        // The menu kinds moved to MenuActionLambda.
        2, 3 -> MenuActionLambda(kind, first, second).invoke()
        4 -> {
            // Without a custom descriptor, build one listing every enum constant
            val enumSerializer = first as EnumSerializer<*>
            val entryInfo = second as String
            // A custom descriptor that is not an EnumDescriptor fails this cast.
            var descriptor: PluginGeneratedSerialDescriptor? = enumSerializer.customDescriptor as EnumDescriptor?
            if (descriptor == null) {
                val values = enumSerializer.values
                descriptor = EnumDescriptor(entryInfo, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
            }
            descriptor
        }
        5 -> {
            // Maps every suggested name to its element index, rejecting names used twice
            val descriptor = first as SerialDescriptor
            val registry = second as TypeRegistry
            val namesMap = LinkedHashMap<String, Int>()
            val configuration = registry.configuration
            checkDescriptor(descriptor, registry)
            val count = descriptor.elementsCount
            for (i in 0 until count) {
                val alternative = descriptor.getElementAnnotations(i)
                    .filterIsInstance<AlternativeNames>()
                    .singleOrNull()
                if (alternative != null) {
                    val suggestedNames = alternative.names
                    if (suggestedNames != null) {
                        for (name in suggestedNames) {
                            val entity = if (descriptor.kind == EnumKind) "enum value" else "property"
                            // This also catches a name repeated within the same element's list.
                            // The message names the element that claimed it first.
                            if (namesMap.containsKey(name)) {
                                throw SerializationException(
                                    "The suggested name '$name' for $entity ${descriptor.getElementName(i)}" +
                                        " is already one of the names for $entity " +
                                        "${descriptor.getElementName(namesMap.getValue(name))} in $descriptor"
                                )
                            }
                            namesMap[name] = i
                        }
                    }
                }
            }
            // Entries keep element order. When no names were found, an empty map is returned in
            // place of the LinkedHashMap.
            if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
        }
        6 -> {
            val popup = first as AlertPopup
            val callback = second as (Any) -> Unit
            callback.invoke(SplashLinkEvent(popup.link))
        }
        else -> {
            val popup = first as app.data.AlertPopup
            val callback = second as (Any) -> Unit
            callback.invoke(app.data.DataLinkEvent(popup.link))
        }
    }
}
