package ui.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

/**
 * Marks the element with tag as its test tag, exposed as a resource id (SemanticsLambda kind 0). A null tag marks nothing.
 */
fun Modifier.withTestId(tag: Any?): Modifier =
    if (tag == null) this else semantics { SemanticsLambda(tag, 0).invoke(this) }
