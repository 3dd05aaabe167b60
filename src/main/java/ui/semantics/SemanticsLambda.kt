/*
 * A function object whose behavior depends on kind. Kind 0 sets a Compose test tag from value, and
 * any other kind formats one element of a serial descriptor.
 */
package ui.semantics

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import kotlinx.serialization.descriptors.SerialDescriptor

class SemanticsLambda(val value: Any, val kind: Int) : (Any?) -> Any {
	@OptIn(ExperimentalComposeUiApi::class)
	override fun invoke(p1: Any?): Any {
		return when (kind) {
			0 -> {
				val semantics = p1 as SemanticsPropertyReceiver
				semantics.testTagsAsResourceId = true
				semantics.testTag = value.toString()
				Unit
			}

			else -> {
				// A wrong argument type throws on cast; for an element "id" of type "kotlin.Int",
				// index 0 gives "id: kotlin.Int".
				val index = p1 as Int
				val descriptor = value as SerialDescriptor
				"${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
			}
		}
	}
}
