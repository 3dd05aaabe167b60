/*
 * Runs one of six coroutine bodies chosen by variant, with target and argument as inputs. Variant
 * 0 pushes a ChangeServerDisconnected status, 1 shows an interstitial ad, and 2 logs an HTTP
 * status and throws for redirect, server, client and 600+ codes. Variant 3 logs an expected UI
 * error, 4 runs a blocking action that cancellation can interrupt, and 5 calls a callback when the
 * VPN state is not active. For variants 2 and 4 the value passed at launch becomes the target,
 * while the others reuse the stored one. invoke builds a fresh instance through create and runs
 * its body at once.
 */
package app.vpn3;

import androidx.appcompat.app.AppCompatActivity;

import app.connection.ChangeServerDisconnectedEvent;
import app.connection.ConnectionEvent;
import app.connection.DisconnectedEvent;
import app.data.VpnState;
import app.external.ExternalConfig;
import app.logging.ConnectionLogger;
import app.network.HttpStatusException;
import app.network.StatusCodeRanges;
import app.ui.DispatchingAction;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import concurrent.CoroutineLauncher;
import concurrent.CoroutineScope;
import concurrent.InterruptibleState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import http.HttpResponseData;
import http.errors.ClientResponseException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import ranges.IntSpan;

import result.HomeState;

import kotlin.ResultKt;

import runtime.Unit;

public final class UiCoroutine extends SuspendLambda implements Function2
{
    /**
     * The second input, fixed per instance; its type depends on variant (ConnectionEvent,
     * AppCompatActivity, ConnectionLogger, String, DispatchingAction or Function0).
     */
    public final Object argument;
    
    /**
     * Not final because variants 2 and 4 assign it after construction from the value given to
     * create.
     */
    public Object target;

    public final int variant;
    
    public UiCoroutine(Object target, Object argument, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Leaves target null; create sets it afterwards for variants 2 and 4.
     */
    public UiCoroutine(Object argument, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.argument = argument;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new UiCoroutine((VpnInteractor)this.target, (ConnectionEvent)this.argument, continuation, 0);
            case 1:
                return new UiCoroutine((InterstitialAd)this.target, (AppCompatActivity)this.argument, continuation, 1);
            case 2:
                final UiCoroutine uiCoroutine = new UiCoroutine((ConnectionLogger)this.argument, continuation, 2);
                uiCoroutine.target = o;
                return uiCoroutine;
            case 3:
                return new UiCoroutine((Throwable)this.target, (String)this.argument, continuation, 3);
            case 4:
                final UiCoroutine uiCoroutine2 = new UiCoroutine((DispatchingAction)this.argument, continuation, 4);
                uiCoroutine2.target = o;
                return uiCoroutine2;
            default:
                return new UiCoroutine((HomeState)this.target, (Function0)this.argument, continuation, 5);
        }
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Only variant 4 returns the body's own result, which for that variant is the action's
        // value; every other variant returns Unit. Variant 2 expects an HttpResponseData as the
        // first argument, the rest a CoroutineScope.
        switch (this.variant) {
            case 0:
                final UiCoroutine uiCoroutine = (UiCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
                Unit unit = Unit.INSTANCE;
                uiCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                final UiCoroutine uiCoroutine2 = (UiCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
                Unit unit2 = Unit.INSTANCE;
                uiCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 2:
                final UiCoroutine uiCoroutine3 = (UiCoroutine)this.create((HttpResponseData)o, (Continuation)o2);
                Unit unit3 = Unit.INSTANCE;
                uiCoroutine3.invokeSuspend(unit3);
                return unit3;
            case 3:
                final UiCoroutine uiCoroutine4 = (UiCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
                Unit unit4 = Unit.INSTANCE;
                uiCoroutine4.invokeSuspend(unit4);
                return unit4;
            case 4:
                return ((UiCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
            default:
                final UiCoroutine uiCoroutine5 = (UiCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
                Unit unit5 = Unit.INSTANCE;
                uiCoroutine5.invokeSuspend(unit5);
                return unit5;
        }
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        try {
            // Set up before the switch so every branch shares the same Unit and argument; message
            // stays null unless variant 3 finds a cause with a message.
            int variant = this.variant;
            String message = null;
            Unit unit = Unit.INSTANCE;
            Object argument = this.argument;
            switch (variant) {
                case 0: {
                    final CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    final VpnInteractor vpnInteractor = (VpnInteractor)this.target;
                    VpnInteractor.logMessage("Delay complete \u2192 Updating status to ChangeServerDisconnected");
                    // The argument is cast to DisconnectedEvent, so any other event type throws
                    // ClassCastException here; only its protocol is carried into the new event.
                    vpnInteractor.updateStatusFlow(new ChangeServerDisconnectedEvent(((DisconnectedEvent)argument).protocol), "ChangeServer \u2192 Delay complete");
                    return unit;
                }
                case 1: {
                    final CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    ((InterstitialAd)this.target).show((AppCompatActivity)argument);
                    return unit;
                }
                case 2: {
                    final CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    final HttpResponseData response = (HttpResponseData)this.target;
                    // The status is logged before it is classified, so every response is recorded
                    // even when it then throws.
                    int value = response.getStatus().value;
                    ExternalConfig.log((ConnectionLogger)argument, "HTTP status: " + value);
                    final IntSpan redirectRange = StatusCodeRanges.REDIRECT;
                    final int redirectFirst = redirectRange.first;
                    // Each span is inclusive at both ends. Redirect codes are checked first, then
                    // server errors, then client errors, then anything from 600 up.
                    if (value <= redirectRange.last && redirectFirst <= value) {
                        String text = androidx.compose.animation.core.a_2.p(value, "RedirectResponseException [Response Code = ", "]");
                        RuntimeException cause = new RuntimeException("RedirectResponseException");
                        throw new HttpStatusException(text, value, cause);
                    }
                    final IntSpan serverErrorRange = StatusCodeRanges.SERVER_ERROR;
                    final int serverErrorFirst = serverErrorRange.first;
                    if (value <= serverErrorRange.last && serverErrorFirst <= value) {
                        String text = androidx.compose.animation.core.a_2.p(value, "ServerResponseException [Response Code = ", "]");
                        RuntimeException cause = new RuntimeException("ServerResponseException");
                        throw new HttpStatusException(text, value, cause);
                    }
                    final IntSpan clientErrorRange = StatusCodeRanges.CLIENT_ERROR;
                    final int clientErrorFirst = clientErrorRange.first;
                    if (value <= clientErrorRange.last && clientErrorFirst <= value) {
                        // Client errors keep the whole response in the exception rather than only
                        // the code.
                        throw new ClientResponseException(response, "ClientRequestException");
                    }
                    // The upper bound always holds, so this branch catches every code of 600 or
                    // more. For example, 700 throws a ResponseException carrying 700.
                    if (600 <= value && value <= Integer.MAX_VALUE) {
                        String text = androidx.compose.animation.core.a_2.p(value, "ResponseException [Response Code = ", "]");
                        RuntimeException cause = new RuntimeException("ResponseException");
                        throw new HttpStatusException(text, value, cause);
                    }
                    // A code outside every range falls through, and the body completes normally
                    // with Unit.
                    return unit;
                }
                case 3: {
                    final CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    // The target may be null; then message stays null and the second log line
                    // carries a null message.
                    final Throwable error = (Throwable)this.target;
                    com.bumptech.glide.d.j("Screen: Expected UI Exception: [" + error + "]");
                    if (error != null) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            message = cause.getMessage();
                        }
                    }
                    com.bumptech.glide.d.j(androidx.compose.runtime.a_2.r("Screen: Expected UI error: [", message, "] [", (String)argument, "]"));
                    return unit;
                }
                case 4: {
                    final CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    // Cancellation is tied to the Job of the scope's context, and requireJob is
                    // applied to it before the action runs.
                    final CoroutineContext coroutineContext = ((CoroutineScope)this.target).getCoroutineContext();
                    final DispatchingAction action = (DispatchingAction)argument;
                    // runs the action on this thread, interrupting it if the job gets cancelled
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        InterruptibleState state = new InterruptibleState();
                        // Registers the state as a completion handler on that job so cancellation
                        // can interrupt this thread; the returned handle is kept on the state
                        // object.
                        state.cancelHandle = CoroutineLauncher.invokeOnCompletion(CoroutineLauncher.requireJob(coroutineContext), true, state);
                        AtomicIntegerFieldUpdater updater = InterruptibleState.STATE_UPDATER;
                        // Loops until the state allows the action to run. A value of 0 is written
                        // back with compareAndSet and then the action runs; 2 and 3 also lead to
                        // the action; any other value is reported as invalid.
                        while (true) {
                            int current = updater.get(state);
                            if (current != 0) {
                                if (current != 2 && current != 3) {
                                    InterruptibleState.invalidState(current);
                                    throw null;
                                }
                            } else if (!updater.compareAndSet(state, current, 0)) {
                                continue;
                            }
                            try {
                                // The finally clears the interrupt state whether the action
                                // returns or throws.
                                return action.invoke();
                            } finally {
                                state.clearInterrupt();
                            }
                        }
                    }
                    catch (final InterruptedException cause) {
                        // An interrupt becomes a CancellationException with the
                        // InterruptedException as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(cause);
                    }
                }
                default: {
                    final CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(o);
                    // The callback runs only when the current VpnState is not active; an active
                    // state skips it.
                    if (!((VpnState)((HomeState)this.target).getValue()).active) {
                        ((Function0)argument).invoke();
                    }
                    return unit;
                }
            }
        }
        catch (Throwable thrown) {
            // Checked exceptions from the bodies leave unwrapped, so callers see the original
            // throwable.
            throw rethrowUnchecked(thrown);
        }
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as-is and no
        // return value is ever produced.
        throw (T) thrown;
    }
}
