/*
 * Flips isSelected on the answer whose id equals answerId and leaves every other answer as it is.
 */
package app.feedback

import java.util.function.UnaryOperator

class ToggleAnswerOperator(val answerId: Int) : UnaryOperator<Answer> {

    override fun apply(answer: Answer): Answer {
        return if (answer.id == answerId) {
            Answer(answer.id, answer.value, !answer.isSelected)
        } else answer
    }
}
