/*
 * Holds one composable lambda, built once at class load from ScreenLambda(1), which callers share
 * through the static content field.
 */
package app.feedback;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ScreenLambda;

public abstract class ScreenContent {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(803119589, false, new ScreenLambda(1));
}
