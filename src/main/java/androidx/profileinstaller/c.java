/*
 * Runs one of several start-up routines on a background thread, chosen by the integer passed with
 * the Context. Most cases hand the Context to a single static routine. Case 4 does the large job
 * in fixed order. It builds a trust store from bundled certificate resources plus the device CA
 * store, and publishes it once in ExternalConfig. It then decides whether debug logging is on,
 * gathers device identifiers off the main thread, and starts the tracker SDK once. Last, it
 * flushes queued tasks, sends a settings request tagged with the Kotlin version, and reports any
 * stored parse error.
 */
package androidx.profileinstaller;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.exoplayer.analytics.t_2;

import settings.SettingsFetcher;

import com.adjust.sdk.AdjustInstance;
import com.google.android.gms.appset.AppSet;
import com.inmobi.media.Ac;
import com.inmobi.media.G9;
import com.ironsource.sdk.controller.a0_2;
import com.my.tracker.MyTracker;
import com.my.tracker.obfuscated.b1_2;

import metadata.ManifestMetadata;

import reporting.SdkReporter;

import app.time.AdIdCollector;
import app.time.AppSetIdDataProvider;
import app.time.DeviceIdProvider;
import app.time.GoogleAdIdDataProvider;
import app.time.HuaweiOaidDataProvider;
import app.time.InstantParseError;
import deviceid.PrefsCache;

import threading.ThreadFlags;

import app.vpn2.VpnUtils;

import app.common2.CommonUtils;

import certloader.CertLoader;

import free.vpn.proxy.astro.R;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.KotlinVersion;

import govcerts.ExternalConfig;

import debugmode.ButtonLabel;

/**
 * A Runnable whose whole behaviour is picked by the selector fixed at construction, so one class
 * can carry several unrelated start-up jobs to an executor.
 */
public final class c implements Runnable {

    /**
     * Selector read by run(): the values 0 through 6 each pick a case, and any other value falls
     * through to the default case.
     */
    public final int b;
    /**
     * Context handed to whichever routine the selector picks. Case 4 also uses it for resources,
     * preferences, the package manager and the application context.
     */
    public final Context c_3;

    public c(Context context, int i) {
        this.b = i;
        this.c_3 = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Exactly one branch runs per call. Each one ends in break, so no case falls into the
        // next.
        switch (this.b) {
            case 0:
                ProfileInstallerInitializer.b(this.c_3);
                break;
            case 1:
                ProfileInstallerInitializer.a(this.c_3);
                break;
            case 2:
                AdjustInstance.c(this.c_3);
                break;
            case 3:
                b1_2.e(this.c_3);
                break;
            case 4:
                Context context = this.c_3;
                // The certificate data is built at most once per process. The flag is set at the
                // end even when building fails, so a failed build is not retried here.
                if (!ExternalConfig.loaded) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(Integer.valueOf(R.raw.russian_trusted_root_ca));
                    arrayList.add(Integer.valueOf(R.raw.russian_trusted_sub_ca));
                    CertLoader certLoader = null;
                    CertificateFactory certificateFactoryAsCertificateFactory = null;
                    try {
                        // If no X.509 factory is available, the error is logged and certLoader
                        // stays null. Every later certificate step is then skipped.
                        certificateFactoryAsCertificateFactory = CertificateFactory.getInstance("X.509");
                    } catch (CertificateException e2) {
                        Log.e("CertManager", "", e2);
                    }
                    if (certificateFactoryAsCertificateFactory == null) {
                        Log.e("CertManager", "Error make certData – certificateFactory is null");
                        certLoader = null;
                    } else {
                        KeyStore keyStore = null;
                        try {
                            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                            // Loading with null stream and password turns the fresh KeyStore into
                            // an empty, usable store. Without this load, setCertificateEntry would
                            // throw because the store is uninitialized.
                            keyStore.load(null, null);
                        } catch (Throwable th) {
                            Log.e("CertManager", "", th);
                            keyStore = null;
                        }
                        if (keyStore == null) {
                            Log.e("CertManager", "Error make certData – keyStore is null");
                        } else {
                            CertLoader certLoader2 = new CertLoader(19, context, false, certificateFactoryAsCertificateFactory);
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                int resId = ((Integer) it.next()).intValue();
                                ByteArrayInputStream stream;
                                try {
                                    // Each resource is handled on its own. An empty text, a decode
                                    // error or a parse error skips that one certificate and moves
                                    // on to the next id.
                                    String certText = certLoader2.readResource(resId);
                                    if (TextUtils.isEmpty(certText)) {
                                        stream = null;
                                    } else {
                                        stream = CertLoader.decodeToStream(certText);
                                    }
                                } catch (Exception e3) {
                                    Log.e("CertLoader", "unexpected error, certResId=" + resId, e3);
                                    stream = null;
                                }
                                Certificate certificate = null;
                                if (stream != null) {
                                    try {
                                        certificate = ((CertificateFactory) certLoader2.data).generateCertificate(stream);
                                    } catch (CertificateException e4) {
                                        Log.e("CertLoader", "", e4);
                                    }
                                }
                                if (certificate != null) {
                                    // The alias comes from the resource id. The root resource
                                    // becomes "russian_trusted_root_ca" and the sub resource
                                    // becomes "russian_trusted_sub_ca". Any other id, say 42,
                                    // would become "russian_trusted_resid_42".
                                    String alias = "russian_trusted_";
                                    if (resId == R.raw.russian_trusted_root_ca) {
                                        alias = alias.concat("root_ca");
                                    } else if (resId == R.raw.russian_trusted_sub_ca) {
                                        alias = alias.concat("sub_ca");
                                    } else {
                                        alias = alias.concat("resid_").concat("" + resId);
                                    }
                                    try {
                                        // A second certificate stored under an alias that already
                                        // exists replaces the first, so each resource id keeps
                                        // exactly one entry.
                                        keyStore.setCertificateEntry(alias, certificate);
                                    } catch (KeyStoreException e5) {
                                        Log.e("CertManager", "", e5);
                                    }
                                }
                            }
                            ArrayList arrayList2 = new ArrayList();
                            try {
                                // On Android this store lists the system and user-installed CAs.
                                // If the whole lookup fails, arrayList2 stays empty and only the
                                // bundled certificates remain trusted.
                                KeyStore androidCAStore = KeyStore.getInstance("AndroidCAStore");
                                if (androidCAStore != null) {
                                    androidCAStore.load(null, null);
                                    Enumeration<String> enumerationAliases = androidCAStore.aliases();
                                    while (enumerationAliases.hasMoreElements()) {
                                        try {
                                            // A failure on one alias is logged and skipped, so the
                                            // remaining device certificates are still collected.
                                            X509Certificate x509Certificate = (X509Certificate) androidCAStore.getCertificate(enumerationAliases.nextElement());
                                            if (x509Certificate != null) {
                                                arrayList2.add(x509Certificate);
                                            }
                                        } catch (Throwable th2) {
                                            Log.e("CertLoader", "", th2);
                                        }
                                    }
                                }
                            } catch (Throwable th3) {
                                Log.e("CertLoader", "", th3);
                            }
                            Iterator it2 = arrayList2.iterator();
                            // The index counts across all device certificates, not per issuer. Two
                            // certificates from issuer "CN=A" followed by one from "CN=B" become
                            // "CN=A_0", "CN=A_1" and "CN=B_2".
                            int caIndex = 0;
                            while (it2.hasNext()) {
                                X509Certificate x509Certificate2 = (X509Certificate) it2.next();
                                try {
                                    // Certificates are stored under their issuer name plus a running
                                    // index, so certificates with the same issuer name each keep
                                    // their own entry in this store.
                                    keyStore.setCertificateEntry(x509Certificate2.getIssuerDN().getName() + "_" + caIndex++, x509Certificate2);
                                } catch (KeyStoreException e6) {
                                    Log.e("CertManager", "", e6);
                                }
                            }
                            // The trust manager is built from the merged store. Servers are
                            // trusted if they chain to either a bundled certificate or a device CA
                            // copied in above.
                            String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                            TrustManagerFactory trustManagerFactory = null;
                            try {
                                TrustManagerFactory trustManagerFactory2 = TrustManagerFactory.getInstance(defaultAlgorithm);
                                trustManagerFactory2.init(keyStore);
                                trustManagerFactory = trustManagerFactory2;
                            } catch (Throwable th4) {
                                Log.e("CertManager", "", th4);
                            }
                            if (trustManagerFactory == null) {
                                Log.e("CertManager", "Error make certData – trustManagerFactory is null");
                            } else {
                                X509TrustManager x509TrustManager = null;
                                // Only the first X509TrustManager the factory returns is kept for
                                // the loader. The SSLContext below still receives the full array.
                                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                                    if (trustManager instanceof X509TrustManager) {
                                        x509TrustManager = (X509TrustManager) trustManager;
                                        break;
                                    }
                                }
                                if (x509TrustManager == null) {
                                    Log.e("CertManager", "Error make certData – x509TrustManager is null");
                                } else {
                                    SSLContext sslContext = null;
                                    try {
                                        // Null key managers mean this context presents no client
                                        // certificate. A new SecureRandom seeds it.
                                        SSLContext sslContext2 = SSLContext.getInstance("SSL");
                                        sslContext2.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                                        sslContext = sslContext2;
                                    } catch (Throwable th5) {
                                        Log.e("CertManager", "", th5);
                                    }
                                    if (sslContext == null) {
                                        Log.e("CertManager", "Error make certData – sslContext is null");
                                    } else {
                                        // The finished loader pairs the chosen X509TrustManager
                                        // with the initialized SSLContext for code that reads
                                        // ExternalConfig.certData.
                                        certLoader = new CertLoader(18, x509TrustManager, false, sslContext);
                                    }
                                }
                            }
                        }
                    }
                    // The result is published even when it is null. Readers of certData must
                    // therefore allow for null after loaded becomes true.
                    ExternalConfig.certData = certLoader;
                    if (certLoader == null) {
                        CommonUtils.logError("DigitalGovCertsUtils: can't init digital gov certs – certData is null");
                    }
                    ExternalConfig.loaded = true;
                }
                // The checked flag is set before probing, so the debug probe runs at most once per
                // process. It is skipped entirely when logging is already on. Sources are tried in
                // order: device name, a manifest metadata value of 1, then a system property. Any
                // throwable, including a non-Integer metadata value failing the cast, leaves
                // logging unchanged.
                if (!CommonUtils.logEnabled && !ButtonLabel.checked) {
                    ButtonLabel.checked = true;
                    try {
                        if (ButtonLabel.isDebugDevice(context)) {
                            CommonUtils.logEnabled = true;
                            CommonUtils.logDebug("LoggingUtils: debug mode is enabled by device name");
                        } else {
                            Integer metadataValue = (Integer) ManifestMetadata.read(context);
                            if (Integer.valueOf(1).equals(metadataValue)) {
                                CommonUtils.logEnabled = true;
                                CommonUtils.logDebug("LoggingUtils: debug mode is enabled by manifest metadata");
                            } else if (ButtonLabel.hasDebugSystemProperty(context)) {
                                CommonUtils.logEnabled = true;
                                CommonUtils.logDebug("LoggingUtils: debug mode is enabled by system properties");
                            }
                        }
                    } catch (Throwable unused) {
                    }
                }
                DeviceIdProvider deviceIdProvider = DeviceIdProvider.INSTANCE;
                AtomicBoolean atomicBoolean = ThreadFlags.isInitialized;
                // All identifier collection is skipped on the main thread. Each provider below
                // repeats the check because it guards itself the same way.
                if (AdIdCollector.isMainThread()) {
                    CommonUtils.logDebug("FingerprintDataProvider: You must not call collectData method from main thread");
                } else {
                    AppSetIdDataProvider appSetIdDataProvider = deviceIdProvider.appSetIdProvider;
                    // Locking the provider lets only one thread create and fill its cache. A
                    // second caller then takes the branch where the cache already exists.
                    synchronized (appSetIdDataProvider) {
                        if (AdIdCollector.isMainThread()) {
                            CommonUtils.logDebug("AppSetIdDataProvider: You must not call collectData method from main thread");
                            new HashMap();
                        } else if (appSetIdDataProvider.cache != null) {
                            new HashMap(appSetIdDataProvider.cache);
                        } else {
                            // The cache is created before any stored value is read, so later calls
                            // see a non-null cache even while the asynchronous lookup below is
                            // still pending.
                            appSetIdDataProvider.cache = new HashMap();
                            PrefsCache prefsCache = PrefsCache.getInstance(context);
                            String appSetId = prefsCache.getString("asid");
                            int scope;
                            try {
                                // -1 means no scope is stored. If reading fails, scope becomes 0.
                                // Because 0 is not -1, it is then cached as the string "0".
                                scope = prefsCache.prefs.getInt("asis", -1);
                            } catch (Throwable th7) {
                                CommonUtils.logWarning("PrefsCache exception - " + th7);
                                scope = 0;
                            }
                            // An empty stored id is not put in the cache, so "asid" is absent
                            // rather than blank.
                            if (!TextUtils.isEmpty(appSetId)) {
                                appSetIdDataProvider.cache.put("asid", appSetId);
                            }
                            if (scope != -1) {
                                appSetIdDataProvider.cache.put("asis", String.valueOf(scope));
                            }
                            try {
                                // The lookup is asynchronous. Its success listener runs on the
                                // main executor with the provider, preferences, and the stored
                                // scope and id. If the lookup cannot start, the cache keeps only
                                // the stored values.
                                AppSet.getClient(context).getAppSetIdInfo()
                                        .addOnSuccessListener(AdIdCollector.mainExecutor, new t_2(appSetIdDataProvider, prefsCache, scope, appSetId, 3));
                            } catch (Throwable th8) {
                                CommonUtils.logDebug("AppSetIdDataProvider: error occurred while trying to access app set id info");
                            }
                            new HashMap(appSetIdDataProvider.cache);
                        }
                    }
                    deviceIdProvider.deviceInfo.collect(context);
                    GoogleAdIdDataProvider googleAdIdDataProvider = deviceIdProvider.googleAdIdProvider;
                    synchronized (googleAdIdDataProvider) {
                        if (AdIdCollector.isMainThread()) {
                            CommonUtils.logDebug("GoogleAIdDataProvider: You must not call collectData method from main thread");
                            new HashMap();
                        } else {
                            // The Google identifier is gathered only on the first call, into the
                            // new cache. Later calls reuse whatever that first collect wrote.
                            if (googleAdIdDataProvider.cache == null) {
                                googleAdIdDataProvider.cache = new HashMap();
                                googleAdIdDataProvider.collect(googleAdIdDataProvider.cache, context);
                            }
                            new HashMap(googleAdIdDataProvider.cache);
                        }
                    }
                    HuaweiOaidDataProvider huaweiOaidDataProvider = deviceIdProvider.huaweiOaidProvider;
                    synchronized (huaweiOaidDataProvider) {
                        if (AdIdCollector.isMainThread()) {
                            CommonUtils.logDebug("HuaweiOAIdDataProvider: You must not call collectData method from main thread");
                            new HashMap();
                        } else {
                            if (huaweiOaidDataProvider.cache != null) {
                                new HashMap(huaweiOaidDataProvider.cache);
                            } else {
                                // The cache is created first, as for the app set id. If the
                                // identifier client class is missing, the cache stays empty.
                                huaweiOaidDataProvider.cache = new HashMap();
                                PrefsCache prefsCache = PrefsCache.getInstance(context);
                                boolean hasHuaweiIdClient = true;
                                try {
                                    // Only the presence of this class is tested here. Nothing from
                                    // it is called at this point.
                                    Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient");
                                } catch (Throwable unused2) {
                                    // Without the Huawei identifier client any stored OAID is discarded
                                    prefsCache.putString("hoaid", null);
                                    prefsCache.putString("hlimit", null);
                                    new HashMap();
                                    hasHuaweiIdClient = false;
                                }
                                // A stored OAID is used at once together with its stored tracking
                                // flag, and a background task is still queued with the provider
                                // and context. With no stored OAID, fetch is called instead.
                                if (hasHuaweiIdClient) {
                                    String string = prefsCache.getString("hoaid");
                                    String string2 = prefsCache.getString("hlimit");
                                    if (TextUtils.isEmpty(string)) {
                                        huaweiOaidDataProvider.fetch(context);
                                    } else {
                                        huaweiOaidDataProvider.cache.put("oaid", string);
                                        huaweiOaidDataProvider.cache.put("oaid_tracking_enabled", string2);
                                        AdIdCollector.backgroundExecutor.execute(new a0_2(27, huaweiOaidDataProvider, context));
                                    }
                                    new HashMap(huaweiOaidDataProvider.cache);
                                }
                            }
                        }
                    }
                }
                // The tracker start runs once per process. The flag is set after the attempt
                // whether or not it succeeded, so a failure is not retried.
                if (!VpnUtils.vpnActive) {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        String packageName = context.getPackageName();
                        // Flag 128 is GET_META_DATA, without which metaData would be null. A
                        // missing metadata bundle throws here and is caught below as an
                        // initialisation failure.
                        String str = (String) packageManager.getApplicationInfo(packageName, 128).metaData.get("com.my.target.myTrackerSdkKey");
                        if (str != null) {
                            MyTracker.initTracker(str, (Application) context.getApplicationContext());
                        } else {
                            CommonUtils.logDebug("MyTrackerUtils: myTracker SDK key is not provided");
                        }
                    } catch (Throwable th6) {
                        CommonUtils.logDebug("MyTrackerUtils: Unable to initialize myTracker - " + th6.getMessage());
                    }
                    VpnUtils.vpnActive = true;
                }
                // The queued tasks are handed to the executor, the list is cleared, and ready is
                // set, all in one block locked on the list. Other code that locks the same list
                // sees these three steps as one.
                ArrayList arrayList3 = AdIdCollector.pendingTasks;
                String kotlinVersion2;
                synchronized (arrayList3) {
                    Iterator it3 = arrayList3.iterator();
                    while (it3.hasNext()) {
                        AdIdCollector.executor.execute((Runnable) it3.next());
                    }
                    AdIdCollector.pendingTasks.clear();
                    AdIdCollector.ready.set(true);
                    // "0" is the default Kotlin version, sent when the reflective read below fails
                    // or gives null.
                    kotlinVersion2 = "0";
                }
                try {
                    KotlinVersion.Companion companion = KotlinVersion.Companion;
                    // CURRENT is read by reflection. The argument to get is ignored for a static
                    // field, and any failure keeps the default.
                    Object obj = KotlinVersion.class.getDeclaredField("CURRENT").get(new Object());
                    if (obj != null) {
                        kotlinVersion2 = obj.toString();
                    }
                } catch (Throwable unused3) {
                }
                // With this single entry the query is "kotlin_version=" plus the value, for
                // example "kotlin_version=0" when reflection fails.
                HashMap map = new HashMap(1);
                map.put("kotlin_version", kotlinVersion2);
                SettingsFetcher settingsFetcher = new SettingsFetcher(2);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // The "&" goes only between entries, so a single entry never gets a leading
                    // separator.
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append((String) entry.getKey());
                    sb.append("=");
                    sb.append((String) entry.getValue());
                }
                settingsFetcher.query = sb.toString();
                // Package name and version name are static and filled lazily. Once set they are
                // kept, but a failed version lookup leaves versionName null, so the next run tries
                // again.
                if (SettingsFetcher.packageName == null) {
                    SettingsFetcher.packageName = context.getPackageName();
                }
                if (SettingsFetcher.versionName == null && SettingsFetcher.packageName != null) {
                    try {
                        SettingsFetcher.versionName = context.getPackageManager().getPackageInfo(SettingsFetcher.packageName, 0).versionName;
                    } catch (Exception unused4) {
                        SettingsFetcher.versionName = null;
                    }
                }
                // The settings request goes to the background executor with the prepared fetcher,
                // so this run does not wait for it.
                AdIdCollector.backgroundExecutor.execute(new a0_2(26, settingsFetcher, context));
                // A stored parse error is reported with its message and text. Without one, both
                // fields are sent as "undefined".
                InstantParseError instantParseError = DeviceIdProvider.INSTANCE.deviceInfo.parseError;
                if (instantParseError == null) {
                    SdkReporter.report("undefined", "undefined", context);
                } else {
                    SdkReporter.report(instantParseError.message, instantParseError.text, context);
                }
                break;
            case 5:
                // Selector 5 passes the Context to Ac.b.
                Ac.b(this.c_3);
                break;
            case 6:
                // Selector 6 passes the Context to Ac.d.
                Ac.d(this.c_3);
                break;
            default:
                // Any selector outside 0 to 6, including negative values, ends up here.
                G9.a(this.c_3);
                break;
        }
    }
}
