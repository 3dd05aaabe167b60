/*
 * Holds the free-text comment input: its group and own ids, labels and current text.
 */
package app.feedback

data class CommentField(
    val groupId: Int,
    val id: Int,
    val title: String,
    val hint: String,
    val value: String
)
