/*
 * Holds every argument of one CustomTextFieldKt.customTextField call: modifier, text, placeholder,
 * line limit, sizing, text style, keyboard options, visual transformation, two callbacks, shape
 * and enabled flag. invoke replays that call on the given Composer with two derived flag words and
 * ignores the second Function2 argument.
 */
package app.ui;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;
import kotlin.Unit;

public final class TextFieldComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;

    public final String value;

    public final String placeholder;

    public final int maxLines;

    public final TextFieldSize colors;

    public final TextStyle textStyle;

    public final KeyboardOptions keyboardOptions;

    public final VisualTransformation visualTransformation;

    /**
     * onValueChange takes no arguments, while interactionSource is a Function1. Both are forwarded
     * untouched, so their meaning is set entirely by customTextField.
     */
    public final kotlin.jvm.functions.Function0 onValueChange;

    public final kotlin.jvm.functions.Function1 interactionSource;

    /**
     * The shape field accepts any subclass of that type, which includes DefaultVariant,
     * FilledVariant and ErrorVariant.
     */
    public final com.bumptech.glide.e_2 shape;

    public final boolean enabled;

    public final int changedFlags;

    public final int changedFlags1;

    public TextFieldComposable(Modifier modifier, String value, String placeholder, int maxLines, TextFieldSize colors, TextStyle textStyle, KeyboardOptions keyboardOptions, VisualTransformation visualTransformation, kotlin.jvm.functions.Function0 onValueChange, kotlin.jvm.functions.Function1 interactionSource, com.bumptech.glide.e_2 shape, boolean enabled, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.value = value;
        this.placeholder = placeholder;
        this.maxLines = maxLines;
        this.colors = colors;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.visualTransformation = visualTransformation;
        this.onValueChange = onValueChange;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is forced on the first word only; for example, a stored 2 becomes 3.
        int forcedFlags = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(forcedFlags);
        // The second word is passed through updateChangedFlags exactly as stored, without any bit
        // forced.
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // The order matches the constructor, with the composer and the two derived flag words
        // appended at the end.
        CustomTextFieldKt.customTextField(this.modifier, this.value, this.placeholder, this.maxLines,
                this.colors, this.textStyle, this.keyboardOptions, this.visualTransformation,
                this.onValueChange, this.interactionSource, this.shape, this.enabled,
                composer, flags, flags2);
        return Unit.INSTANCE;
    }

}
