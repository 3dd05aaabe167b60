/*
 * Swaps in the given answers for the question whose id equals questionId and returns every other
 * question unchanged. ToggleAnswer runs it over the whole question list.
 */
package app.feedback

import java.util.function.UnaryOperator
import kotlinx.collections.immutable.toImmutableList

class ReplaceAnswersOperator(val questionId: Int, val answers: List<Answer>) : UnaryOperator<Question> {

    override fun apply(question: Question): Question {
        return if (question.id == questionId) {
            Question(
                question.id,
                question.value,
                answers.toImmutableList()
            )
        } else question
    }
}
