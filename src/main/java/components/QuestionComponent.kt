/*
 * Renders one feedback question as its title followed by one checkable row per answer. The
 * component never changes selection itself: the checked state comes from answer.isSelected, and
 * tapping either the row or its checkbox reports update(question, answer). The caller must then
 * supply a new Question for the change to appear. The index parameter only feeds the test ids,
 * keeping options of different questions apart.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.feedback.Answer
import app.feedback.Question
import app.theme.AppDimens
import app.theme.Typography
import app.ui.CustomCheckbox
import free.vpn.proxy.astro.R
import ui.semantics.withTestId

@Composable
fun QuestionComponent(
    modifier: Modifier,
    index: Int,
    question: Question,
    update: (Question, Answer) -> Unit
) {
    // The caller's modifier goes to the title Text below, not to this Column.
    Column(
        modifier = Modifier.padding(vertical = AppDimens.l),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = modifier.withTestId("id_rate_question_component_title"),
            text = question.value,
            color = colorResource(R.color.gray_600),
            style = Typography.bodyLarge
        )

        Spacer(
            modifier = Modifier.height(AppDimens.h)
        )

        // Answers are drawn in list order. With index 2, the first answer's row gets the test id
        // id_rate_question_component_option_2_0.
        question.answers.forEachIndexed { answerIndex, answer ->
            // ✅ Remember для каждого ответа
            val onOptionClick = remember<() -> Unit>(update, question, answer) {
                { update(question, answer) }
            }

            // The whole row is clickable, so tapping the answer text selects the same way the
            // checkbox does. Both remembered lambdas are rebuilt only when update, question or
            // answer changes between compositions.
            Row(
                modifier = Modifier.withTestId("id_rate_question_component_option_${index}_${answerIndex}")
                    .fillMaxWidth()
                    .clickable(onClick = onOptionClick),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.a),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ✅ Remember для checkbox тоже
                val onCheckboxClick = remember<() -> Unit>(update, question, answer) {
                    { update(question, answer) }
                }

                // Both the checkbox and the row call the same update. A tap on either therefore
                // has the same effect.
                CustomCheckbox(
                    modifier = Modifier.withTestId("id_rate_question_checkbox_${index}_${answerIndex}")
                        .padding(
                            start = AppDimens.l,
                            top = AppDimens.h,
                            end = AppDimens.h,
                            bottom = AppDimens.h,
                        ),
                    checked = answer.isSelected,
                    false,
                    onCheckedChange = onCheckboxClick
                )
                // The answer text is lighter (gray_400) than the question title (gray_600).
                Text(
                    modifier = Modifier.withTestId("id_rate_question_checkbox_text_${index}_${answerIndex}"),
                    text = answer.value,
                    color = colorResource(R.color.gray_400),
                    style = Typography.subtitle
                )
            }
        }
    }
}
