/*
 * Draws the text part of an alert as a Compose column, with a title colored by the message type
 * and a gray message below it. The fields are set once in the constructor, and calling the
 * instance like a function emits the layout. An empty string leaves its row out.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppDimens
import app.theme.Typography
import free.vpn.proxy.astro.R

/**
 * Alert dialog body: an optional centered title and an optional centered message.
 */
class AlertBodyContent {

    val title: String
    val type: MessageType
    /**
     * Caps the title's lines before it is cut with an ellipsis; Compose Text needs this to be at
     * least 1.
     */
    val titleMaxLines: Int
    val message: String

    constructor(title: String, type: MessageType, titleMaxLines: Int, message: String) {
        this.title = title
        this.type = type
        this.titleMaxLines = titleMaxLines
        this.message = message
    }

    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppDimens.contentSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty title emits no Text, so the column's spacing falls only between rows that
            // exist. With both strings empty, the column is empty.
            if (title.isNotEmpty()) {
                // Only MessageType.ERROR picks the red color; any other type gets the gray one.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = if (type == MessageType.ERROR) R.color.red_200 else R.color.gray_600),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    maxLines = titleMaxLines,
                    overflow = TextOverflow.Ellipsis,
                    style = Typography.buttonLarge,
                )
            }

            // The message is held to four lines no matter what titleMaxLines is, and its color
            // does not depend on type.
            if (message.isNotEmpty()) {
                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.gray_300),
                    textAlign = TextAlign.Center,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                    style = Typography.subheadline,
                )
            }
        }
    }
}
