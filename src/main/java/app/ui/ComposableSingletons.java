/*
 * Builds two shared composable lambdas once, when the class is first initialised, so every reader
 * gets the same instance rather than a new allocation.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * Each instance gets its own fixed integer key and tracked set to false.
     */
    public static final ComposableLambda defaultContent = ComposableLambdaKt.composableLambdaInstance(
            -910617445,
            false,
            new ComposableLambdaDispatcher(0)
    );

    public static final ComposableLambda alternateContent = ComposableLambdaKt.composableLambdaInstance(
            -1409910193,
            false,
            new ScreenLambda(0)
    );

}
