/*
 * Drives the feedback screen. On creation it loads feedback reasons on the IO dispatcher and turns
 * them into questions through QuestionsReducer. After that, each UI event maps to a state update
 * or a navigation. Submit checks the comment length, then posts the answered group ids, the
 * selected answer ids and the comment as JSON. It shows the success sheet as soon as the request
 * is launched, without waiting for its result.
 */
package app.feedback

import app.config.continuation.FeedbackReasonInteractor
import app.config.environment.AppConfig
import app.navigation2.BackCommand
import app.navigation2.BackToRootCommand
import app.navigation2.BaseViewModel
import app.state.ScreenState
import app.webview.QuestionsReducer
import free.vpn.proxy.astro.R
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import pipeline.state.ApiClient

class FeedbackViewModel(
    val feedbackReasonInteractor: FeedbackReasonInteractor,
    appConfig: AppConfig
) : BaseViewModel<State, FeedbackEvent>(ScreenState.Idle(State(persistentListOf(), null, false, null))) {

    /** The backend the answers are sent to. */
    private val api = ApiClient(appConfig.baseUrl)

    init {
        launch(Dispatchers.IO) {
            val reasons = feedbackReasonInteractor.getFeedbackReasons()
            // A null reasons result becomes an empty list, so the reducer still runs.
            updateState(QuestionsReducer(reasons.orEmpty()))
        }
    }

    override fun handleEvent(event: FeedbackEvent) {
        if (event is UpdateComment) {
            // If the comment field is null, the copy keeps it null, so typing changes nothing.
            updateState { it.copy(commentField = it.commentField?.copy(value = event.value)) }
        } else if (event is UpdateQuestion) {
            updateState(ToggleAnswer(event.questionId, event.answerId))
        } else if (event is FeedbackSubmit) {
            val feedbackState = state.value.data
            // A missing comment counts as length 0. A 1001-character comment sets the warning and
            // sends nothing, while 1000 characters passes.
            if ((feedbackState.commentField?.value?.length ?: 0) > 1000) {
                updateState { it.copy(commentWarning = R.string.feedback_comment_too_long) }
            } else {
                // Only questions with at least one selected answer count as answered.
                val stars = feedbackState.questions.filter { question -> question.answers.any { answer -> answer.isSelected } }
                val questionsAnswers = feedbackState.commentField
                // Ids of the answered questions plus the comment's group when a comment was written
                val answersList = buildSet {
                    addAll(stars.map { it.id.toString() })
                    if (questionsAnswers != null && !questionsAnswers.value.isBlank()) {
                        add(questionsAnswers.groupId.toString())
                    }
                }
                val selectedAnswers = stars
                    .flatMap { it.answers }
                    .filter { it.isSelected }
                    .map { it.id.toString() }
                // The comment field's id comes first, and then the selected answer ids. For
                // example, comment id 7 with answers 3 and 5 gives ["7","3","5"].
                val params = (if (questionsAnswers != null && !questionsAnswers.value.isBlank()) {
                    listOf(questionsAnswers.id.toString())
                } else {
                    emptyList()
                }) + selectedAnswers
                launch(Dispatchers.IO) {
                    api.client.post("/api/v1/feedback") {
                        setBody(buildJsonObject {
                            putJsonArray("groups") { answersList.forEach { add(JsonPrimitive(it)) } }
                            putJsonArray("answers") { params.forEach { add(JsonPrimitive(it)) } }
                            // A blank or missing comment is sent as JSON null.
                            put("comment", questionsAnswers?.value?.takeIf { it.isNotBlank() })
                        }.toString())
                    }
                }

                updateState { it.copy(successFeedbackSheetVisibility = true) }
            }
        } else if (event is FeedbackClose) {
            updateState { it.copy(successFeedbackSheetVisibility = false, commentField = null, commentWarning = null) }
            navigate(BackToRootCommand)
        } else if (event is FeedbackBack) {
            navigate(BackCommand)
        } else {
            // Any other FeedbackEvent subtype is rejected by throwing.
            throw NoWhenBranchMatchedException()
        }
    }
}
