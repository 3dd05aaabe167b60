/*
 * An event carrying a route string, which MenuViewModel pushes as a navigation command.
 */
package menu

data class OpenScreenEvent(val direction: String) : MenuEvent() {
    override fun toString(): String = "OpenScreen(direction=$direction)"
}
