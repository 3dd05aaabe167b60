/*
 * A Function1<Throwable, Unit> callback that writes one debug log line when an ad coroutine is
 * cancelled. Three shared instances pick the message through their kind.
 */
package app.ads3;

import kotlin.jvm.functions.Function1;
import app.ads2.AdProvider;
import app.ads2.AdvertLogger;
import kotlin.Unit;

public final class CancelLogger implements Function1<Throwable, Unit> {

    /**
     * Kind 0, which logs the initAd() cancellation message under the INIT_AD tag.
     */
    public static final CancelLogger CANCEL_APP_OPEN =
                                new CancelLogger(0);

    public static final CancelLogger CANCEL_INTERSTITIAL =
                              new CancelLogger(1);

    public static final CancelLogger CANCEL_OPEN_APP =
                              new CancelLogger(2);

    /**
     * The switch in invoke maps 0 to INIT_AD and 1 to INTERSTITIAL; any other value, not just 2,
     * falls to default and logs under OPEN_APP.
     */
    public final int kind;

    public CancelLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable o) {

        Throwable t = o;

        switch (kind) {

            case 0:
                AdvertLogger.logDebug(
                        "INIT_AD",
                        AdProvider.Google,
                        "\u26A0\uFE0F initAd() coroutine cancelled"
                );
                break;

            case 1:
                AdvertLogger.logDebug(
                        "INTERSTITIAL",
                        AdProvider.Google,
                        "\u26A0\uFE0F Coroutine cancelled during load"
                );
                break;

            default:
                AdvertLogger.logDebug(
                        "OPEN_APP",
                        AdProvider.Google,
                        "\u26A0\uFE0F show() cancelled"
                );
                break;

        }

        // Returns Unit to satisfy Function1<Throwable, Unit>; the throwable passed in does not
        // change which message is logged.
        return Unit.INSTANCE;
    }
}
