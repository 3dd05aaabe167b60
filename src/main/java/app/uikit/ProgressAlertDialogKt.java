/*
 * Composable that shows a Dialog with back-press and outside-click dismissal turned off, and
 * renders DispatchLambda(modifier, 0) as its content. It follows the restart-group protocol. It
 * works out change flags, then runs or skips the body, then registers a StyleComposeLambda so
 * Compose can call it again with the same arguments.
 */
package app.uikit;

import app.ui.NullableActionTask;
import app.ui.ProviderSwitch;
import app.ui.StyleComposeLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

public abstract class ProgressAlertDialogKt {

    public static void ProgressAlertDialog(Modifier modifier, kotlin.jvm.functions.Function0 onDismiss, Composer composer2, int i) {
        Composer startRestartGroup = composer2.startRestartGroup(246945127);
        // If the caller left the modifier bits clear, they are computed here: 4 means changed and
        // 2 means same. The 48 then marks onDismiss. For example, i=0 with an unchanged modifier
        // gives 2|48 = 50.
        int i2 = ((i & 6) == 0 ? (startRestartGroup.changed(modifier) ? 4 : 2) | i : i) | 48;

        // 19 masks the force bit plus both parameters' low bits. With i2=50, 50&19 is 18, so the
        // body may be skipped when nothing else is invalid.
        if (startRestartGroup.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            Object dismissValue = startRestartGroup.rememberedValue();
            if (dismissValue == Composer.Companion.getEmpty()) {
                dismissValue = new ProviderSwitch(0);
                startRestartGroup.updateRememberedValue(dismissValue);
            }
            // The remembered default callback replaces the one passed in.
            onDismiss = (kotlin.jvm.functions.Function0) dismissValue;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(246945127, i2, -1, "com.vpnapp.uikit.navigationComponents.ProgressAlertDialog (ProgressAlertDialog.kt:14)");
            }
            // 48 is always OR-ed in, so i2&112 is 48 or 112 and never 32. The wrapper is therefore
            // rebuilt only when the slot is still empty.
            boolean dismissChanged = (i2 & 112) == 32;
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (dismissChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new NullableActionTask(onDismiss, 1);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // The content lambda is remembered with tracking on. 432 and 54 are the packed change
            // flags passed to Dialog and to the lambda.
            AndroidDialog_androidKt.Dialog((kotlin.jvm.functions.Function0) rememberedValue, new DialogProperties(false, false, false, 4, null), ComposableLambdaKt.rememberComposableLambda(507196158, true, new DispatchLambda(modifier, 0), startRestartGroup, 54), startRestartGroup, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the previously composed dialog in place.
            startRestartGroup.skipToGroupEnd();
        }

        // Null when nothing in this scope read state, so no restart is registered.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }

        // The restart captures the remembered onDismiss, not the caller's, plus the original
        // flags.
        endRestartGroup.updateScope(new StyleComposeLambda(modifier, onDismiss, i, 1));
    }
}
