/*
 * Draws the policy route inside baseComposeScreen: a title, the policy text followed by its
 * underlined link, and the accept and decline buttons, each tagged with an id through
 * ExternalConfig.withId. Every user action leaves through the onEvent that baseComposeScreen hands
 * in, as a PolicyEvent. The view model comes from Koin unless the caller passes one.
 */
package ui.policy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.common2.baseComposeScreen
import app.ui.ExternalConfig
import free.vpn.proxy.astro.R
import org.koin.androidx.compose.koinViewModel

/**
 * The policy route (StyleComposeLambda 3): the privacy policy link (LinkClickListener 0 on its
 * policy_tag span), accept and decline.
 */
@Composable
fun PolicyScreen(navController: NavHostController, viewModel: PolicyFeatureHandler = koinViewModel()) {
    // The block's first argument is ignored; only onEvent is used.
    baseComposeScreen(navController, viewModel) { _, onEvent ->
        Column(
            Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(stringResource(R.string.policy_title), ExternalConfig.withId(Modifier, "id_policy_title"))
            val text = stringResource(R.string.policy_text)
            val link = stringResource(R.string.policy_link)
            // Keyed on both strings, so the annotated text is rebuilt only when either string
            // changes, not on every recomposition.
            val annotated = remember(text, link) {
                buildAnnotatedString {
                    // The trailing space keeps the link apart from the text: for text "Read" and
                    // link "Policy" the result is "Read Policy", with only "Policy" underlined and
                    // annotated.
                    append("$text ")
                    // The annotation spans just the link and carries the link string as its value;
                    // pop() closes it, so nothing appended later would carry the tag.
                    pushStringAnnotation("policy_tag", link)
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) { append(link) }
                    pop()
                }
            }
            // The listener is remembered with annotated, so it always reads the same text that is
            // on screen.
            @Suppress("DEPRECATION")
            ClickableText(
                annotated,
                ExternalConfig.withId(Modifier, "id_policy_text"),
                onClick = remember(annotated) { LinkClickListener(annotated, { onEvent(it as PolicyEvent) }, 0) },
            )
            // Accept and decline only send events; what each one does is left to the view model.
            Button({ onEvent(PolicyEvent.Accept) }, ExternalConfig.withId(Modifier.fillMaxWidth(), "id_policy_accept")) {
                Text(stringResource(R.string.policy_accept))
            }
            OutlinedButton({ onEvent(PolicyEvent.Decline) }, ExternalConfig.withId(Modifier.fillMaxWidth(), "id_policy_decline")) {
                Text(stringResource(R.string.policy_decline))
            }
        }
    }
}
