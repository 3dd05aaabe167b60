/*
 * Holds one toolbar icon's click action, test tag, drawable and tint, with equality over all four.
 * action is compared by the function object's own equals, so icons built with separate lambda
 * instances can differ even when the other fields match.
 */
package app.uikit

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

class NavigationIcon(
    val action: () -> Unit,
    val testId: String,
    @DrawableRes val resource: Int,
    @ColorRes val color: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationIcon) return false

        if (testId != other.testId) return false
        if (resource != other.resource) return false
        if (color != other.color) return false
        return action == other.action
    }

    /**
     * Mixes the same four fields as equals, so equal icons hash alike.
     */
    override fun hashCode(): Int {
        var result = testId.hashCode()
        result = 31 * result + resource
        result = 31 * result + color
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "NavigationIcon(testId=$testId, resource=$resource, color=$color, action=$action)"
    }
}
