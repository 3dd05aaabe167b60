/*
 * Callable that picks one of four jobs by kind a, each using up to three stored arguments b, c and
 * d. Kinds 0 to 2 pass these arguments to static methods and return their results. Any other kind
 * submits a new RunnableTask, wrapping the callable and the adapter, to the holder's executor. It
 * returns whatever submit returns, without waiting for the task to finish.
 */
package androidx.media3.datasource;

import image.cache.MultiAdapter;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.inmobi.media.L4;
import com.inmobi.media.md_2;

import executors.ExecutorHolder;

import java.util.concurrent.Callable;

import org.strongswan.android.logic.SimpleFetcher;

import work.RunnableTask;

public final class c implements java.util.concurrent.Callable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The three objects fill b, c and d in order, and the last int is the kind.
     */
    public c(Object obj, Object obj2, Object obj3, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override
    public final Object call() {
        switch (this.a) {
            case 0:
                return DataSourceBitmapLoader.c((DataSourceBitmapLoader) this.b, (Uri) this.c, (BitmapFactory.Options) this.d);
            case 1:
                return SimpleFetcher.a((String) this.b, (String) this.c, (byte[]) this.d);
            case 2:
                return md_2.a((md_2) this.b, (String) this.c, (L4) this.d);
            default:
                ExecutorHolder executorHolder = (ExecutorHolder) this.b;
                return executorHolder.executor.submit(new RunnableTask(11, (Callable) this.c, (MultiAdapter) this.d));
        }
    }
}
