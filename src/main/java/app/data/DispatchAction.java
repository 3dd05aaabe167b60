/*
 * A no-argument handler that forwards one fixed screen event to onAction, chosen by actionIndex,
 * and returns Unit. The index-to-event table lives only in invoke, so a caller must pass the index
 * of the event it wants.
 */
package app.data;

public final class DispatchAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Indices 0 to 11 map to named cases. Any other value, negatives included, sends MenuStyle.
     */
    public final int actionIndex;
    public final kotlin.jvm.functions.Function1 onAction;

    public DispatchAction(kotlin.jvm.functions.Function1 onAction, int actionIndex) {
        this.actionIndex = actionIndex;
        this.onAction = onAction;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Each call sends exactly one event through this function.
        kotlin.jvm.functions.Function1 f = this.onAction;
        switch (this.actionIndex) {
            case 0: {
                f.invoke(LabelledRenderer.INSTANCE);
                break;
            }
            case 1: {
                f.invoke(DismissPopup.INSTANCE);
                break;
            }
            case 2: {
                f.invoke(ClosePopup.INSTANCE);
                break;
            }
            // Indices 3 and 4 both send RequestTracker, so either index gives the same result.
            case 3: {
                f.invoke(RequestTracker.INSTANCE);
                break;
            }
            case 4: {
                f.invoke(RequestTracker.INSTANCE);
                break;
            }
            case 5: {
                f.invoke(RateApp.INSTANCE);
                break;
            }
            case 6: {
                f.invoke(SdkReporter.INSTANCE);
                break;
            }
            case 7: {
                f.invoke(QueryStringBuilder.INSTANCE);
                break;
            }
            case 8: {
                f.invoke(OpenSettings.INSTANCE);
                break;
            }
            case 9: {
                f.invoke(PrefsCache.INSTANCE);
                break;
            }
            case 10: {
                f.invoke(ShareUrl.INSTANCE);
                break;
            }
            case 11: {
                f.invoke(OpenHelp.INSTANCE);
                break;
            }
            default: {
                f.invoke(MenuStyle.INSTANCE);
                break;
            }
        }
        // The result is Unit whatever onAction returned.
        return kotlin.Unit.INSTANCE;
    }
}
