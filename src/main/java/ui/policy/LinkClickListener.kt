/*
 * Turns a tap offset in annotated text into a UI event. Kind 0 reacts to the policy tag and any
 * other kind to the email tag. Only the first annotation spanning the offset is checked, and other
 * tags do nothing.
 */
package ui.policy

import androidx.compose.ui.text.AnnotatedString
import ui.contact.EmailCommand

class LinkClickListener(
    private val text: AnnotatedString,
    private val onClick: (Any) -> Unit,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        when(kind) {
            0 -> {
                text.getStringAnnotations(offset, offset)
                    .firstOrNull()?.let { span ->
                        if (span.tag == "policy_tag") onClick(PolicyEvent.OpenPrivacy)
                    }
            }

            else -> {
                text.getStringAnnotations(offset, offset)
                    .firstOrNull()?.let { span ->
                        if (span.tag == "email_tag") onClick(EmailCommand())
                    }
            }
        }
    }
}
