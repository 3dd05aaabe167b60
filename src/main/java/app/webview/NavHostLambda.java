/*
 * Replays one of eight screen composables, each of which takes only a NavHostController, a
 * Composer and a changed mask. The constructor records the screen as kind, from 0 to 6, with any
 * other value meaning SettingsScreen. invoke makes that call again with the stored controller and
 * a forced mask.
 */
package app.webview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import coroutines.CoroutineUtils;
import kotlin.jvm.functions.Function2;
import menu.MenuScreenKt;
import settings.SettingsScreenKt;
import kotlin.Unit;

public final class NavHostLambda implements Function2 {
    public final int kind;
    public final NavHostController $navController;
    /**
     * The changed mask of the captured screen call; each branch sets bit 0 before calling
     * updateChangedFlags.
     */
    public final int $$changed;

    public NavHostLambda(NavHostController navHostController, int changed, int kind) {
        this.kind = kind;
        this.$navController = navHostController;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // Cast to Integer rather than Number, so the second argument must be a boxed Integer; its
        // value is not passed on.
        Integer num = (Integer) obj2;
        // 0 is WebViewScreen, 1 WhatsNewScreen, 2 showRateScreen, 3 MenuScreen, 4 d.a, 5 e_2.a and
        // 6 c.a; any other value goes to SettingsScreen.
        switch (i) {
            case 0: {
                num.intValue();
                // Bit 0 forces the screen to execute on the rerun instead of being skipped as
                // unchanged.
                int changed = this.$$changed | 1;
                WebViewScreenKt.WebViewScreen(this.$navController, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            }
            case 1: {
                num.getClass();
                int changed = this.$$changed | 1;
                CoroutineUtils.WhatsNewScreen(this.$navController, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            }
            case 2: {
                num.intValue();
                int changed = this.$$changed | 1;
                app.util.RateScreenKt.showRateScreen(this.$navController, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            }
            case 3: {
                num.intValue();
                int changed = this.$$changed | 1;
                MenuScreenKt.MenuScreen(this.$navController, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            }
            case 4: {
                num.intValue();
                int changed = this.$$changed | 1;
                // Kinds 4 to 6 reach the static a methods with the same controller and forced
                // mask.
                com.bumptech.glide.d.a(this.$navController, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            }
            case 5: {
                num.intValue();
                int changed = this.$$changed | 1;
                com.bumptech.glide.e_2.a(this.$navController, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            }
            case 6: {
                num.intValue();
                int changed = this.$$changed | 1;
                com.bumptech.glide.c.a(this.$navController, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            }
            default: {
                num.intValue();
                int changed = this.$$changed | 1;
                // Any kind outside 0-6 lands here, so an unexpected kind still draws a screen
                // rather than throwing.
                SettingsScreenKt.SettingsScreen(this.$navController, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
