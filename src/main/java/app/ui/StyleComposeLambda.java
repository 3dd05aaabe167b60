/*
 * Replays one of five composables, each of which takes two arguments plus a Composer and a changed
 * mask. kind selects the target: AsyncImage, ProgressAlertDialog, ValueScroll, c.b or
 * SplashScreen.splashScreen. The two Object fields are cast to that target's parameter types.
 * AsyncImageKt registers kind 0 from its endRestartGroup step.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import app.uikit.ProgressAlertDialogKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.policy.PolicyFeatureHandler;
import melrivio.ValueScrollKt;
import melrivio.ValueScrollState;
import splash.SplashConfig;
import splash.SplashScreen;
import kotlin.Unit;

public final class StyleComposeLambda implements Function2 {
    public final int kind;
    /**
     * The second argument of the target call, except for kind 2, where it holds the
     * ValueScrollState that ValueScroll takes first.
     */
    public final Object $value;
    /**
     * The first argument for every kind except 2, where it holds the Modifier that is passed
     * second.
     */
    public final Object $modifier;
    public final int $$changed;

    /**
     * kind is fixed at 2, and invoke's case 2 passes $value before $modifier to match
     * ValueScroll's parameter order.
     */
    public StyleComposeLambda(ValueScrollState valueScrollState, Modifier modifier, int changed) {
        this.kind = 2;
        this.$value = valueScrollState;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    /**
     * Types must match kind: 0 takes a Modifier and an Integer, 1 a Modifier and an Function0, 3 a
     * NavHostController and a PolicyFeatureHandler, and any other kind a NavHostController and a
     * SplashConfig. A mismatch throws ClassCastException in invoke.
     */
    public StyleComposeLambda(Object modifier, Object value, int changed, int kind) {
        this.kind = kind;
        this.$modifier = modifier;
        this.$value = value;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every value above 3 reaches the SplashScreen branch.
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.$modifier;
                Integer num = (Integer) this.$value;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // AsyncImage stores its original mask i here. Bit 0 set here becomes the force
                // argument of its shouldExecute check, so the rerun draws even when both
                // parameters compare unchanged.
                AsyncImageKt.AsyncImage(modifier, num, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 1:
                Modifier modifier2 = (Modifier) this.$modifier;
                Function0 action = (Function0) this.$value;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // The same forced mask, passed to ProgressAlertDialog with the stored Modifier and
                // Function0.
                ProgressAlertDialogKt.ProgressAlertDialog(modifier2, action, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 2:
                ValueScrollState valueScrollState = (ValueScrollState) this.$value;
                Modifier modifier3 = (Modifier) this.$modifier;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ValueScrollKt.ValueScroll(valueScrollState, modifier3, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 3:
                NavHostController navHostController = (NavHostController) this.$modifier;
                PolicyFeatureHandler policyFeatureHandler = (PolicyFeatureHandler) this.$value;
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 3 passes the controller and the PolicyFeatureHandler to c.b with the forced
                // mask.
                com.bumptech.glide.c.b(navHostController, policyFeatureHandler, composer4, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                NavHostController navHostController2 = (NavHostController) this.$modifier;
                SplashConfig splashConfig = (SplashConfig) this.$value;
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 4 and any other unlisted value arrive here, so the fields must hold a
                // NavHostController and a SplashConfig.
                SplashScreen.splashScreen(navHostController2, splashConfig, composer5, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
