/*
 * Tests the feedback answer operators on plain values. ToggleAnswerOperator flips the boolean of
 * the answer with its id and leaves the others equal, and ReplaceAnswersOperator swaps the answers
 * of the question with its id and hands any other question back as the same instance.
 */
package app.feedback

import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AnswerOperatorsTest {

    private val slow = Answer(1, "slow", false)
    private val ads = Answer(2, "ads", true)

    @Test
    fun togglingAnAnswerFlipsOnlyThatAnswer() {
        val toggle = ToggleAnswerOperator(1)
        assertEquals(listOf(Answer(1, "slow", true), ads), listOf(slow, ads).map(toggle::apply))
        // Id 9 matches no answer, so the list comes back unchanged.
        assertEquals(listOf(slow, ads), listOf(slow, ads).map(ToggleAnswerOperator(9)::apply))
    }

    @Test
    fun replacingAnswersTouchesOnlyTheMatchingQuestion() {
        val speed = Question(1, "speed", persistentListOf(slow))
        val other = Question(2, "other", persistentListOf(ads))
        val replace = ReplaceAnswersOperator(1, listOf(slow, ads))
        assertEquals(listOf(slow, ads), replace.apply(speed).answers)
        assertSame(other, replace.apply(other))
    }
}
