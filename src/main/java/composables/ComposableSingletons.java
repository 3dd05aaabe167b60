/*
 * Creates one composable lambda once, when the class loads. Its body is supplied by
 * ComposableLambdaDispatcher with kind 10, and it is reused from then on.
 */
package composables;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ComposableLambdaDispatcher;

public abstract class ComposableSingletons {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(1358999296, false, new ComposableLambdaDispatcher(10));
}
