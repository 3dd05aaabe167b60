/*
 * A composable content lambda that draws a Material 3 Checkbox with the stored checked state,
 * change callback and modifier, using colours from app resources. It skips its body when the
 * composer reports nothing changed.
 */
package app.ui;

import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxDefaults;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;

import free.vpn.proxy.astro.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CustomCheckboxLambda implements Function2 {
    public final boolean $checked;
    public final Function1 $onCheckedChange;
    public final Modifier $modifier;

    public CustomCheckboxLambda(Modifier modifier, boolean checked, Function1 valueCallback) {
        this.$checked = checked;
        this.$onCheckedChange = valueCallback;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Looks at bits 0-1 of the mask: a value of 2 means no change and no force, so the group
        // is skipped; any other value draws the checkbox.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1745153923, intValue, -1, "com.vpnapp.uikit.inputControls.CustomCheckbox.<anonymous> (CustomCheckbox.kt:31)");
            }
            // Checked and unchecked colours both use primary_200 and the checkmark is white. The
            // default mask 56 (bits 3-5) leaves the three disabled colours, passed as 0L, to
            // CheckboxDefaults.
            CheckboxColors colors = CheckboxDefaults.INSTANCE.colors_5tl4gsc(ColorResources_androidKt.colorResource(R.color.primary_200, composer, 0), ColorResources_androidKt.colorResource(R.color.primary_200, composer, 0), ColorResources_androidKt.colorResource(sg.bigo.ads.R.color.white, composer, 0), 0L, 0L, 0L, composer, CheckboxDefaults.$stable << 18, 56);
            // The default mask 40 sets bits 3 and 5, so Checkbox replaces the false enabled and
            // the null interactionSource with its own defaults.
            CheckboxKt.Checkbox(this.$checked, this.$onCheckedChange, this.$modifier, false, colors, null, composer, 48, 40);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
