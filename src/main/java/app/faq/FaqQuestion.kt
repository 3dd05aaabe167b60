/*
 * Carries a FAQ question's name, email and description as one immutable value.
 */
package app.faq

data class FaqQuestion(
    val name: String,
    val email: String,
    val description: String,
)
