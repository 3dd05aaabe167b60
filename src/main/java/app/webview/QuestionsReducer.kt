package app.webview

import app.feedback.Answer
import app.feedback.CommentField
import app.feedback.Question
import app.feedback.State
import db.FeedbackGroup
import kotlinx.collections.immutable.toImmutableList

/**
 * The feedback reasons as the questionnaire's state (DispatchingFunction's kind 9, moved here):
 * [target] is the list of groups, the argument the state.
 */
class QuestionsReducer(val target: List<FeedbackGroup>) : (State) -> State {
    override fun invoke(value: State): State {
            val data = target.map { dbQuestion ->
                with(dbQuestion) {
                    Question(
                        id = id,
                        value = section,
                        answers = answers.map { dbAnswer ->
                                with(dbAnswer) {
                                    // Answers read from the database are never marked as selected.
                                    Answer(id = id, value = text, isSelected = false)
                                }
                            }.toImmutableList()
                    )
                }
            }
            // Questions with more than one answer become the list. The first question with exactly
            // one answer becomes the comment field with empty text. Questions with no answers
            // appear in neither.
            return with(value) {
                copy(
                    questions = data.filter { it.answers.size > 1 }.toImmutableList(),
                    commentField = target.find { it.answers.size == 1 }?.run {
                        answers.let {
                            CommentField(
                                id, it[0].id, section, it.lastOrNull()?.text ?: return@run null, ""
                            )
                        }
                    }
                )
            }
    }
}
