/*
 * Stores the arguments of SnackbarKt.SnackBar so that the Compose runtime can run it again. invoke
 * receives the Composer, unboxes and ignores the int argument, and calls SnackBar with the stored
 * text, subtitle, shape, colors, width, height and icon.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final String text;
    public final String subtitle;
    public final float width;
    public final float height;
    public final long contentColor;
    public final long color;
    public final SnackPosition shape;
    public final Painter icon;
    public final int changed;

    public TextComposable(String text, String subtitle, SnackPosition shape, long color, long contentColor,
                          float width, float height,
                          Painter painter,
                          int changed) {
        this.text = text;
        this.subtitle = subtitle;
        this.shape = shape;
        this.color = color;
        this.contentColor = contentColor;
        this.width = width;
        this.height = height;
        this.icon = painter;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags passed on are changed | 1 run through updateChangedFlags. Setting bit 0 forces
        // the restarted call to run instead of being skipped as unchanged.
        SnackbarKt.SnackBar(this.text, this.subtitle, this.shape, this.color, this.contentColor, this.width,
                this.height, this.icon, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
