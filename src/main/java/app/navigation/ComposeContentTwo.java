/*
 * One static composable lambda, made once from AppRootLambda(15) and shared by every reader of
 * content.
 */
package app.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.AppRootLambda;

public abstract class ComposeContentTwo {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-80059096, false, new AppRootLambda(15));
}
