/*
 * One Callable that runs one of nine background jobs on the target object in field b, picked by
 * the kind code in field a. Kinds 1, 4 and 7 have their own logic: kind 1 checks for and removes a
 * crash marker file, kind 4 reads a cached JSON file under the holder's lock, and kind 7 fetches
 * settings over HTTP. The other kinds forward the target to a static or instance method and return
 * its result. Any throwable raised in a case leaves call through rethrow, so checked exceptions
 * pass out as they are, without wrapping.
 */
package androidx.media3.datasource;

import android.util.Log;

import app.background.Logger;

import cache.CacheHolder;
import cache.CachedData;

import com.vungle.ads.internal.l_2;

import crash.CrashReportingSession;
import crash.CrashReportingTask;
import crash.SettingsFetcher;

import http.HttpRequest;

import io.appmetrica.analytics.impl.T;
import io.appmetrica.analytics.impl.t0_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

import loader.CertLoader;

import org.json.JSONException;
import org.json.JSONObject;

import reports.ReportRequest;

import results.TaskResult;

import settings.SettingsData;
import settings.SettingsRequestContext;

import storage.ComponentContainer;

import tasks.ListenableTask;

public final class b_2 implements Callable {
    /**
     * Selects the case in call. Any value outside 0 to 7 falls to the default branch.
     */
    public final int a;
    /**
     * The job's target. Its expected type depends on a, and a mismatch fails with
     * ClassCastException only when call runs.
     */
    public final Object b;

    /**
     * The argument order is target first, then kind, which is the reverse of the field order.
     */
    public b_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object call() throws IOException {
        try {
            switch (a) {
                case 0:
                    return DataSourceBitmapLoader.b((byte[]) b);
                case 1:
                    {
                        // Checks for a crash marker left by a previous run and deletes it if present.
                        CrashReportingSession session = ((CrashReportingTask) b).session;
                        Logger.checkDiskThread();
                        CertLoader marker = session.crashMarker;
                        ComponentContainer files = (ComponentContainer) marker.value;
                        String fileName = (String) marker.key;
                        // The marker file lives under the container's root directory and uses the
                        // marker key as its file name.
                        boolean exists = new File((File) files.rootDir, fileName).exists();
                        boolean found = true;
                        // With no marker file, a crash still counts as found when there is a
                        // current session id and the session store records a crash for it. A null
                        // session id gives false.
                        if (!exists) {
                            String sessionId = session.getSessionId();
                            if (sessionId == null || !session.sessionStore.hasCrash(sessionId)) {
                                found = false;
                            }
                        } else {
                            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                                Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
                            }
                            ComponentContainer markerFiles = (ComponentContainer) marker.value;
                            // Once the marker is deleted, the next call no longer finds the file,
                            // and its result then depends only on the session-store check.
                            new File((File) markerFiles.rootDir, fileName).delete();
                        }
                        return found;
                    }
                case 2:
                    return l_2.b((ReportRequest) b);
                case 3:
                    return ((ListenableTask) b).execute();
                case 4:
                    {
                        CacheHolder holder = (CacheHolder) b;
                        // Locking the holder makes this read run one at a time with any other code
                        // that synchronizes on the same holder.
                        synchronized (holder) {
                            FileInputStream stream = null;
                            try {
                                stream = holder.context.openFileInput(holder.fileName);
                                int available = stream.available();
                                byte[] bytes = new byte[available];
                                stream.read(bytes, 0, available);
                                // The whole buffer is decoded as UTF-8 and parsed as a single JSON
                                // object. A parse error reaches the catch below.
                                String json = new String(bytes, "UTF-8");
                                return CachedData.fromJson(new JSONObject(json));
                            } catch (JSONException | FileNotFoundException e) {
                                // A missing or malformed cache file yields no cached data.
                                return null;
                            } finally {
                                // This close runs on success and on the null-return path. An
                                // IOException from close escapes and is passed on by the outer
                                // catch.
                                if (stream != null) {
                                    stream.close();
                                }
                            }
                        }
                    }
                case 5:
                    return T.e((T) b);
                case 6:
                    return ((t0_2) b).p();
                case 7:
                    {
                        // The target's value carries both the fetcher and the request context used
                        // for this one request.
                        SettingsData settingsData = (SettingsData) ((CertLoader) b).value;
                        SettingsFetcher fetcher = (SettingsFetcher) settingsData.fetcher;
                        SettingsRequestContext requestContext = (SettingsRequestContext) settingsData.requestContext;
                        String url = fetcher.url;
                        Logger.checkNetworkThread();
                        JSONObject settings = null;
                        try {
                            // Query parameters come from the request context and are given,
                            // together with the fetcher's url, to the new HttpRequest.
                            HashMap queryParams = SettingsFetcher.buildQueryParams(requestContext);
                            HttpRequest request = new HttpRequest(url, queryParams);
                            request.header("User-Agent", "Crashlytics Android SDK/19.4.4");
                            request.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
                            // Context-specific headers are added after the two fixed headers.
                            SettingsFetcher.applyHeaders(request, requestContext);
                            String requestMessage = "Requesting settings from " + url;
                            // Each log line is gated on its own level for the tag: 3 is DEBUG and
                            // 2 is VERBOSE in android.util.Log.
                            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                                Log.d("FirebaseCrashlytics", requestMessage, null);
                            }
                            String paramsMessage = "Settings query params were: " + queryParams;
                            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                                Log.v("FirebaseCrashlytics", paramsMessage, null);
                            }
                            // If executing or parsing throws IOException, settings stays null.
                            // Other exceptions escape to the outer catch.
                            settings = fetcher.parseResponse(request.execute());
                        } catch (IOException e) {
                            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
                        }
                        return settings;
                    }
                default:
                    return TaskResult.run((TaskResult) b);
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached. It only lets the method end
            // without a return.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without it having to be declared.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is erased, so the original throwable is thrown as it is, whether it is
        // checked or not.
        throw (E) thrown;
    }
}
