/*
 * Acts as a Compose restart lambda that calls again either AppTheme or SplashScreen, depending on
 * kind. The changed argument is ignored, and the captured flags are used instead.
 */
package variant;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common2.BaseComposeScreenKt;

import com.vpnapp.globalconfig.build.AppVariation;

import kotlin.jvm.functions.Function2;

import splash.SplashScreenKt;

import kotlin.Unit;

public final class VariantComposeLambda implements Function2 {
    public final Object content;

    public final int flags;

    public final int kind;

    public VariantComposeLambda(Object content, int flags, int kind) {
        super();
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                // Bit 0 forces recomposition on restart; content must be an Function2 for this kind.
                BaseComposeScreenKt.AppTheme((Function2) content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            // Any kind other than 0 casts content to AppVariation, so the caller must pass that
            // type with such a kind.
            default:
                SplashScreenKt.SplashScreen((AppVariation) content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        }
        return Unit.INSTANCE;
    }
}
