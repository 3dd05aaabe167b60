package variant;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common2.CommonUtils;

import com.vpnapp.globalconfig.build.AppVariation;

import jk.e_2;

import splash.SplashScreen;

import vj.a0_2;

/**
 * Restart lambda: kind 0 reapplies the app theme around content; any other kind redraws the splash
 * screen for an AppVariation.
 */
public final class VariantComposeLambda implements e_2 {
    public final Object content;

    public final int flags;

    public final int kind;

    public VariantComposeLambda(Object content, int flags, int kind) {
        this.kind = kind;
        super();
        this.content = content;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                // Bit 0 forces recomposition on restart; content must be an e_2 for this kind.
                CommonUtils.appTheme((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), (e_2) content);
                return a0_2.a;
            default:
                SplashScreen.splashContent((AppVariation) content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        }
        return a0_2.a;
    }
}
