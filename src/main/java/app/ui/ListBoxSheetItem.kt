/*
 * Pairs an item's identifying string with the title text shown for it.
 */
package app.ui

data class ListBoxSheetItem(val id: String, val title: String)
