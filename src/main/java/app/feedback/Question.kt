/*
 * Holds one feedback question, its text and its answer options.
 */
package app.feedback

import kotlinx.collections.immutable.ImmutableList

data class Question(
    val id: Int,
    val value: String,
    val answers: ImmutableList<Answer>
)
