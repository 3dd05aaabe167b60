/*
 * Holds one answer option of a question and whether it is selected.
 */
package app.feedback

data class Answer(
    val id: Int,
    val value: String,
    val isSelected: Boolean
)
