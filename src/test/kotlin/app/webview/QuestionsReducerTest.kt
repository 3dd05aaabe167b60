/*
 * Applies QuestionsReducer to an empty State and checks how the feedback groups are split. Group
 * 2, with two reasons, becomes the only question, with each reason as an unchecked answer. Group
 * 4, with a single reason, becomes the comment field. Group 5, with no reasons, appears in
 * neither.
 */
package app.webview

import app.feedback.Answer
import app.feedback.CommentField
import app.feedback.State
import db.FeedbackGroup
import db.FeedbackReason
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test

class QuestionsReducerTest {

    @Test
    fun groupsOfSeveralReasonsAreQuestionsAndTheOneReasonGroupIsTheComment() {
        val groups = listOf(
            FeedbackGroup(2, listOf(FeedbackReason(4, "Low speed"), FeedbackReason(5, "Not connecting")), "Connection problem"),
            FeedbackGroup(4, listOf(FeedbackReason(10, "Your comment")), "Add a comment"),
            FeedbackGroup(5, emptyList(), "Empty"),
        )
        val state = QuestionsReducer(groups)(State(persistentListOf(), null, false, null))

        assertEquals(listOf(2), state.questions.map { it.id })
        assertEquals(listOf(Answer(4, "Low speed", false), Answer(5, "Not connecting", false)), state.questions[0].answers)
        // The comment field holds group id 4, reason id 10, the group title, the reason text and
        // empty input.
        assertEquals(CommentField(4, 10, "Add a comment", "Your comment", ""), state.commentField)
    }
}
