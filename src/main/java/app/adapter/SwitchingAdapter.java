/*
 * Routes calls from many unrelated callback interfaces through one class, where the final kind
 * field, fixed at construction, picks the static helper each method forwards to. Each interface
 * method switches on kind: the listed cases take their own branch, and every other value falls
 * into that method's default branch, so an unmatched kind still gets a result rather than an
 * error. Methods without a switch forward the same way whatever kind is. No state besides kind is
 * held, so one instance can serve any number of calls.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.SubscriptionManager;
import android.util.JsonReader;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.components.ComponentContainer;
import app.crashreport.VersionProvider;
import app.registrar.ComponentProvider;
import app.report.Report;
import app.transport.ValueTransformer;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.tapjoy.TJActivity;
import com.yandex.div.histogram.HistogramFilter;
import com.yandex.div.histogram.util.Cancelable;
import com.yandex.div.internal.AssertionErrorHandler;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.TemplateParsingEnvironment;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.B0;
import io.appmetrica.analytics.impl.B6;
import io.appmetrica.analytics.impl.G2;
import io.appmetrica.analytics.impl.Vd;
import io.appmetrica.analytics.impl.Xk;
import io.appmetrica.analytics.impl.cn_2;
import io.appmetrica.analytics.impl.ee_2;
import io.appmetrica.analytics.impl.l2_2;
import io.appmetrica.analytics.impl.ll_2;
import io.appmetrica.analytics.impl.qo;
import io.appmetrica.analytics.impl.ro;
import io.appmetrica.analytics.impl.to;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONObject;

/**
 * One adapter for many callback interfaces; {@code kind} selects what each call does.
 */
public final class SwitchingAdapter implements
        ConfigRepository,
        TemplateParsingEnvironment.TemplateFactory,
        FunctionWithThrowable,
        ee_2,
        B6,
        to,
        ValueTransformer,
        ComponentProvider,
        Cancelable,
        HistogramFilter,
        AssertionErrorHandler,
        ValueValidator,
        ListValidator,
        OnApplyWindowInsetsListener,
        VersionProvider
{
    /**
     * Selector fixed at construction; each switch below compares it only against its own case
     * numbers, and any value not listed there takes that method's default branch.
     */
    public final int kind;

    public SwitchingAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Xk a(B0 b0) {
        // Kind 3 forwards to Vd.a; every other kind, not just one particular value, goes to Vd.b.
        switch (this.kind) {
            case 3:
                return Vd.a(b0);
            default:
                return Vd.b(b0);
        }
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 2, 5 and 7 cast the argument to ActivityManager, Activity or SubscriptionManager
        // before forwarding; an argument of the wrong type fails with ClassCastException at the
        // cast.
        switch (this.kind) {
            case 2:
                return G2.c((ActivityManager) obj);
            case 5:
                return cn_2.b((Activity) obj);
            case 7:
                return ll_2.b((SubscriptionManager) obj);
            default:
                // The default branch treats the input as a Report, encodes it to text with the
                // shared encoder and returns that text's UTF-8 bytes, so the result is a byte
                // array rather than a string.
                Report report = (Report) obj;
                return ConnectionConfigResponse.ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kinds 12 and 13 build through the sessions registrar, 25 and 26 through the transport
        // registrar, and any other kind through TransportRegistrar.a.
        switch (this.kind) {
            case 12:
                return FirebaseSessionsRegistrar.b(container);
            case 13:
                return FirebaseSessionsRegistrar.a(container);
            case 25:
                return TransportRegistrar.c(container);
            case 26:
                return TransportRegistrar.b(container);
            default:
                return TransportRegistrar.a(container);
        }
    }

    @Override
    public String getVersion(Context context) {
        ApplicationInfo applicationInfo;
        switch (this.kind) {
            case 28:
                // Kind 28 reports targetSdkVersion and every other kind minSdkVersion, as decimal
                // text; for example a targetSdkVersion of 34 gives "34". A null ApplicationInfo
                // yields an empty string instead of throwing.
                return ((applicationInfo = context.getApplicationInfo()) == null) ? "" : String.valueOf(applicationInfo.targetSdkVersion);

            default:
                return ((applicationInfo = context.getApplicationInfo()) == null) ? "" : String.valueOf(applicationInfo.minSdkVersion);
        }
    }

    @Override
    public boolean isValid(Object obj) {
        // Kinds 19 and 21 and the default cast the value to String before validating, while kind
        // 20 passes it unchanged to JsonParsers.d, so only that kind accepts values that are not
        // strings.
        switch (this.kind) {
            case 19:
                return JsonFieldParser.a((String) obj);
            case 20:
                return JsonParsers.d(obj);
            case 21:
                return JsonParsers.a((String) obj);
            default:
                return JsonTopologicalSorting.a((String) obj);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Ignores kind: every instance hands inset handling to TJActivity.a and returns whatever
        // insets it produces.
        return TJActivity.a(view, windowInsetsCompat);
    }

    @Override
    public boolean report(String str) {
        // Kind 15 filters with Companion.a and all other kinds with Companion.b; the boolean goes
        // straight back to the caller.
        switch (this.kind) {
            case 15:
                return HistogramFilter.Companion.a(str);
            default:
                return HistogramFilter.Companion.b(str);
        }
    }

    @Override
    public JSONObject a(JSONObject jSONObject, JSONObject jSONObject2) {
        // Kind 8 combines the two objects through qo.a, any other kind through ro.a.
        switch (this.kind) {
            case 8:
                return qo.a(jSONObject, jSONObject2);
            default:
                return ro.a(jSONObject, jSONObject2);
        }
    }

    @Override
    public boolean isValid(List list) {
        // Does not consult kind; every instance validates lists with JsonParsers.c.
        return JsonParsers.c(list);
    }

    @Override
    public boolean a(Throwable th) {
        // Does not consult kind; the decision about the throwable comes from l2_2.a.
        return l2_2.a(th);
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        // Does not consult kind; parsing goes to ConnectionConfigResponse.parse, and an
        // IOException from the reader propagates to the caller.
        return ConnectionConfigResponse.parse(jsonReader);
    }
}
