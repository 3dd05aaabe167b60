/*
 * Flips the selection of one answer inside one question and returns a new State. If no question
 * has the id, the same state comes back. Other selected answers stay selected, so a question can
 * hold several selections.
 */
package app.feedback

import kotlinx.collections.immutable.toImmutableList

class ToggleAnswer(val questionId: Int, val answerId: Int) : (State) -> State {
    override fun invoke(state: State): State {
        val list = state.questions.toMutableList()
        val question = list.firstOrNull { it.id == questionId }

        if (question != null) {
            val answers = question.answers.toMutableList()
            answers.replaceAll(ToggleAnswerOperator(answerId))
            list.replaceAll(ReplaceAnswersOperator(questionId, answers))

            return state.copy(questions = list.toImmutableList())
        } else {
            return state
        }
    }
}
