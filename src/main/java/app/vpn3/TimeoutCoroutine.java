/*
 * Runs one of four short coroutine bodies chosen by variant. Variant 0 disconnects the VPN on
 * timeout, 1 trims a disk cache and rebuilds its journal when needed, 2 refilters the server list,
 * and 3 schedules a callback to fire after 1.5 seconds. create makes a fresh instance with the
 * same target and variant for each launch, and invoke builds one and runs its body at once. No
 * body suspends, so each returns Unit directly.
 */
package app.vpn3;

import app.hotspot.servers.ServerListViewModel;

import cache.DiskCache;

import concurrent.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.util.Timer;

import kotlin.ResultKt;

import runtime.Unit;

import sinks.Sinks;
import sinks.discard.BlackholeSink;

import splash.DelayedCallbackTask;

public final class TimeoutCoroutine extends SuspendLambda implements Function2
{
    /**
     * The object the body works on; its type depends on variant (VpnInteractor, DiskCache,
     * ServerListViewModel or Function1) and each branch casts it back.
     */
    public final Object target;

    public final int variant;
    
    public TimeoutCoroutine(Object target, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.target = target;
    }

    /**
     * The first argument is ignored and the copy reuses this target, so only the continuation
     * differs between launches; any variant above 2 is rebuilt as 3.
     */
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new TimeoutCoroutine((VpnInteractor)this.target, continuation, 0);
            case 1:
                return new TimeoutCoroutine((DiskCache)this.target, continuation, 1);
            case 2:
                return new TimeoutCoroutine((ServerListViewModel)this.target, continuation, 2);
            default:
                return new TimeoutCoroutine((Function1)this.target, continuation, 3);
        }
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Variants 0, 2 and 3 discard the body's return value and give Unit, while variant 1
        // returns the body's value, which is also Unit. Variant 2 expects a String as the first
        // argument; the others expect a CoroutineScope.
        switch (this.variant) {
            case 0:
                final TimeoutCoroutine timeoutCoroutine = (TimeoutCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
                Unit unit = Unit.INSTANCE;
                timeoutCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                return ((TimeoutCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                final TimeoutCoroutine timeoutCoroutine2 = (TimeoutCoroutine)this.create((String)o, (Continuation)o2);
                Unit unit2 = Unit.INSTANCE;
                timeoutCoroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                final TimeoutCoroutine timeoutCoroutine3 = (TimeoutCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
                Unit unit3 = Unit.INSTANCE;
                timeoutCoroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        switch (this.variant) {
            case 0:
                final CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any side effect
                // happens.
                ResultKt.throwOnFailure(o);
                final VpnInteractor vpnInteractor = (VpnInteractor)this.target;
                VpnInteractor.logMessage("Timeout reached \u2192 Disconnecting VPN");
                vpnInteractor.vpnService.disconnect();
                return Unit.INSTANCE;
            case 1:
                final CoroutineSingletons suspendedState2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final DiskCache cache = (DiskCache)this.target;
                // Holding the cache's monitor keeps trimming and the journal rebuild from
                // interleaving with other code that locks the same cache.
                synchronized (cache) {
                    // Before initialization or after close there is nothing to do, so the task
                    // leaves without touching the cache.
                    if (!cache.initialized || cache.closed) {
                        return Unit.INSTANCE;
                    }
                    try {
                        if (false) {
                            throw new IOException();
                        }
                        cache.trimToSize();
                    }
                    catch (final IOException ex) {
                        // A failed trim is only recorded; the journal check below still runs.
                        cache.trimFailed = true;
                    }
                    try {
                        if (false) {
                            throw new IOException();
                        }
                        boolean b;
                        // A rebuild starts once 2000 or more redundant operations have piled up.
                        // For example, 1999 leaves the journal alone, while 2000 calls
                        // rebuildJournal.
                        if (cache.redundantOpCount >= 2000) {
                            b = true;
                        }
                        else {
                            b = false;
                        }
                        if (b) {
                            cache.rebuildJournal();
                        }
                    }
                    catch (final IOException ex2) {
                        // keep accepting writes, but send them nowhere
                        cache.rebuildFailed = true;
                        cache.journalWriter = Sinks.buffer(new BlackholeSink());
                    }
                }
                return Unit.INSTANCE;
            case 2:
                final CoroutineSingletons suspendedState3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                ((ServerListViewModel)this.target).filterServers();
                return Unit.INSTANCE;
            default:
                final CoroutineSingletons suspendedState4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                // Each run creates a new Timer that fires the target callback once after 1500 ms
                // on the timer's thread, so the body returns immediately.
                new Timer().schedule(new DelayedCallbackTask((Function1)this.target), 1500L);
                return Unit.INSTANCE;
        }
    }
}
