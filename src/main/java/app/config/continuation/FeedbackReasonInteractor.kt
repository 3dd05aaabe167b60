/*
 * Builds the fixed set of feedback groups and reasons a user can pick from, taking every title and
 * label from string resources and turning them into FeedbackGroup and FeedbackReason values. The
 * list is built again on each call, so the texts follow the application's current resources. Its
 * appHolder is also read by FeedbackPopupInteractor for the stored feedback timestamps.
 */
package app.config.continuation

import analytics.AnalyticsTracker
import app.config.environment.AppConfig
import app.config7.ServiceHolder
import app.network.entity.FeedbackReasonResponse
import app.network.entity.GroupReasonResponse
import db.FeedbackGroup
import db.FeedbackReason
import free.vpn.proxy.astro.R

/**
 * appHolder is public because FeedbackPopupInteractor reaches the shared preferences through it.
 */
class FeedbackReasonInteractor(
    val appHolder: ServiceHolder,
    private val analyticsTracker: AnalyticsTracker,
    private val preferences: AppConfig
) {

    /**
     * Declared nullable, but the shown code always returns the mapped list and never null.
     */
    suspend fun getFeedbackReasons(): List<FeedbackGroup>? {

        // Four groups with ids 1 to 4 carry reasons numbered 1 to 10 across them; group 4 holds a
        // single entry whose text is a prompt for an optional comment.
        val reasons = listOf<FeedbackReasonResponse>(
            FeedbackReasonResponse(
                1, groupTitle = appHolder.connection.application.getString(
                    R.string.reason_the_app_is_not_stable
                ), groupReasons = listOf(GroupReasonResponse(1, appHolder.connection.application.getString(
                    R.string.reason_hangs_up_completely
                )),
                    GroupReasonResponse(2, appHolder.connection.application.getString(
                        R.string.reason_interface_works_slowly
                    )),
                    GroupReasonResponse(3, appHolder.connection.application.getString(
                        R.string.reason_one_or_more_features_not_working
                    ))
                ))

        ,   FeedbackReasonResponse(
                2, groupTitle = appHolder.connection.application.getString(
                    R.string.reason_connection_problem
                ), groupReasons = listOf(GroupReasonResponse(4, appHolder.connection.application.getString(
                    R.string.reason_low_speed
                )),
                    GroupReasonResponse(5, appHolder.connection.application.getString(
                        R.string.reason_not_connecting
                    )),
                    GroupReasonResponse(6, appHolder.connection.application.getString(
                        R.string.reason_disconnects
                    ))
                ))

        ,   FeedbackReasonResponse(
                3, groupTitle = appHolder.connection.application.getString(
                    R.string.reason_insufficient_application_functionality
                ), groupReasons = listOf(GroupReasonResponse(7, appHolder.connection.application.getString(
                    R.string.reason_required_features_are_missing
                )),
                    GroupReasonResponse(8, appHolder.connection.application.getString(
                        R.string.reason_missing_servers
                    )),
                    GroupReasonResponse(9, appHolder.connection.application.getString(
                        R.string.reason_inconvenient_app_interface
                    ))
                ))

        ,   FeedbackReasonResponse(
                4, groupTitle = appHolder.connection.application.getString(
                    R.string.reason_here_you_can_add_a_comment
                ), groupReasons = listOf(GroupReasonResponse(10, appHolder.connection.application.getString(
                    R.string.reason_your_comment_or_problematic_location_optional
                )))
            ))
        // Groups without id or title are skipped; reasons without id or text are skipped
        val response = reasons.mapNotNull { feedbackReasonResponse ->
            feedbackReasonResponse.groupId?.let { groupId ->
                val groupReasons = feedbackReasonResponse.groupReasons
                    ?.mapNotNull { reason ->
                        reason?.id?.let { id ->
                            reason.text?.let { text ->
                                FeedbackReason(
                                    id,
                                    text
                                )
                            }
                        }
                    } ?: emptyList()
                // A group without a title is dropped even if it has reasons. Here every id and
                // text is set, so all four groups survive with 3, 3, 3 and 1 reasons.
                feedbackReasonResponse.groupTitle?.let { groupTitle ->
                    FeedbackGroup(
                        groupId, groupReasons, groupTitle
                    )
                }
            }
        }
        return response
    }
}
