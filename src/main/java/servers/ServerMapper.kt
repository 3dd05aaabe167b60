/*
 * Converts raw popup records from PopupRepository into Popup domain objects. Any record is dropped
 * if it lacks an id, one of the three numeric codes, a country, or a Russian or English title and
 * description. Known numeric codes map to enums. Unrecognized codes fall back to a default value
 * instead of dropping the record.
 */
package servers

import app.popups.PopupRepository
import popup2.AudienceType
import popup2.DisplayFrequency
import popup2.Popup
import popup2.PopupKind
import popup2.Translation
import pipeline.state.ApiClient

class ServerMapper(
    private val serverRepository: PopupRepository,
    private val apiClient: ApiClient,
) {

    /**
     * Suspends on the repository fetch and keeps input order minus dropped records. A null code
     * drops the record, but an unknown non-null code is accepted: type 7 becomes ALL, while a null
     * type drops the whole popup.
     */
    suspend fun fetchServers(): List<Popup> =
        serverRepository.fetchPopups().mapNotNull { popup ->
            val popupId = popup.popupId?.toString() ?: return@mapNotNull null

            // Unknown audience codes fall back to ALL
            val audienceType = when (popup.type ?: return@mapNotNull null) {
                1 -> AudienceType.FREE
                2 -> AudienceType.PREMIUM
                else -> AudienceType.ALL
            }

            // Anything other than 1 is shown many times
            val displayFrequency = when (popup.displayType ?: return@mapNotNull null) {
                1 -> DisplayFrequency.ONCE
                else -> DisplayFrequency.MANY
            }

            // Unknown popup kinds fall back to DEFAULT
            val popupKind = when (popup.popupType ?: return@mapNotNull null) {
                0 -> PopupKind.DEFAULT
                1 -> PopupKind.BLOCKER
                else -> PopupKind.DEFAULT
            }

            val country = popup.country ?: return@mapNotNull null
            val translationResponse = popup.translate ?: return@mapNotNull null

            val ru = translationResponse.ru
            val en = translationResponse.en

            // Only title and description are required; button text and link stay nullable. A null
            // ru block ends the record at the title elvis, which also lets ru be smart-cast for
            // description.
            val translationRu = Translation(
                title = ru?.title ?: return@mapNotNull null,
                description = ru.description ?: return@mapNotNull null,
                button = ru.buttonTitle,
                link = ru.buttonLink
            )

            val translationEn = Translation(
                title = en?.title ?: return@mapNotNull null,
                description = en.description ?: return@mapNotNull null,
                button = en.buttonTitle,
                link = en.buttonLink
            )

            Popup(
                id = popupId,
                type = audienceType,
                displayType = displayFrequency,
                popupType = popupKind,
                country = country,
                ru = translationRu,
                en = translationEn
            )
        }

}
