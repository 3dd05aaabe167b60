/*
 * Bundles an activity provider holder, an Android Context and a consent holder into one immutable
 * value for ad loading code; it has no behaviour of its own.
 */
package app.ads3;

import android.content.Context;
import app.activitytracker.ActivityProviderHolder;
import app.ads2.ConsentHolder;

public final class AdLoadContext {

    public final ActivityProviderHolder executor;
    public final Context context;
    public final ConsentHolder reporter;

    public AdLoadContext(
            ActivityProviderHolder executor,
            Context context,
            ConsentHolder reporter
    ) {
        this.executor = executor;
        this.context = context;
        this.reporter = reporter;
    }

}
