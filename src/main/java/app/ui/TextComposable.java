/*
 * Captures all arguments of one CustomButtonKt.CustomButton call, including content, text, colors,
 * style, size, spacing, callback, alignment, shape and line limit, plus three ints. invoke casts
 * its first argument to Composer, derives two flag words and repeats the call.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.style.TextAlign;
import kotlin.Unit;

public final class TextComposable implements kotlin.jvm.functions.Function2 {
    public final Object content;

    public final String text;

    public final Modifier modifier;

    /**
     * colors and style are typed by their superclasses. Any subclass can be passed, for example
     * LinkVariant or DangerVariant for colors and FilledStyle or OutlineStyle for style.
     */
    public final com.bumptech.glide.d colors;

    public final com.bumptech.glide.c style;

    public final ButtonSize icon;

    public final boolean enabled;

    public final long letterSpacing;


    public final kotlin.jvm.functions.Function0 onClick;

    public final TextAlign textAlign;

    public final Shape shape;

    public final int maxLines;

    public final int changedFlags;

    public final int changedFlags1;

    /**
     * Third int, handed to CustomButton after the two flag words with no adjustment at all.
     */
    public final int extra;

    public TextComposable(
            Object content, String text, Modifier modifier, com.bumptech.glide.d colors, com.bumptech.glide.c style, ButtonSize icon, boolean enabled, long letterSpacing, kotlin.jvm.functions.Function0 onClick, TextAlign textAlign, Shape shape, int maxLines, int changedFlags, int changedFlags1, int extra) {
        this.content = content;
        this.text = text;
        this.modifier = modifier;
        this.colors = colors;
        this.style = style;
        this.icon = icon;
        this.enabled = enabled;
        this.letterSpacing = letterSpacing;
        this.onClick = onClick;
        this.textAlign = textAlign;
        this.shape = shape;
        this.maxLines = maxLines;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Only the first word gets bit 0 forced; for example, 8 becomes 9.
        int forcedFlags = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(forcedFlags);
        // The second word goes through updateChangedFlags as stored, so a stored 0 is not turned
        // into 1.
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        CustomButtonKt.CustomButton(this.content, this.text, this.modifier, this.colors,
                this.style, this.icon, this.enabled, this.letterSpacing, this.onClick,
                this.textAlign, this.shape, this.maxLines, composer, flags, flags2, this.extra);
        return Unit.INSTANCE;
    }

}
