/*
 * Eleven small coroutine bodies on one HomeViewModel, chosen by the variant number fixed at
 * construction. invoke builds a fresh copy through create, runs invokeSuspend once with Unit and
 * returns Unit; no branch suspends, so each body finishes within that call. Variants 0 and 2 to 5
 * dispatch ConfigBlock(21), variant 8 dispatches ConfigBlock(29), and variant 1 hands a
 * HomeLoadCoroutine to launchOn. Variants 7, 9 and all others reset the connection and then start
 * it again, and variant 6 does so only under a region check.
 */
package app.data;

import java.util.concurrent.atomic.AtomicBoolean;

import app.client2.ConfigBlock;
import app.connection.ConnectionState;
import geolocation.GeoRegion;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import result.HomeState;

public final class VpnActionCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the body in create, invoke and invokeSuspend; any value outside 0 to 9 behaves as
     * 10, the default branch.
     */
    public final int variant;
    /**
     * Target of every body; the same reference is handed to each copy that create makes.
     */
    public final HomeViewModel viewModel;

    public VpnActionCoroutine(HomeViewModel homeViewModel, Continuation continuation, int variant) {
        // Arity 2 matches invoke's pair of arguments: a value first, then the completion
        // continuation.
        super(2, continuation);
        this.variant = variant;
        this.viewModel = homeViewModel;
    }

    /**
     * Returns a new instance with the same variant and view model bound to the given completion;
     * the obj argument is not stored, so no body reads it. A variant of, say, 42 comes back as 10.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new VpnActionCoroutine(this.viewModel, continuation, 0);
            case 1:
                return new VpnActionCoroutine(this.viewModel, continuation, 1);
            case 2:
                return new VpnActionCoroutine(this.viewModel, continuation, 2);
            case 3:
                return new VpnActionCoroutine(this.viewModel, continuation, 3);
            case 4:
                return new VpnActionCoroutine(this.viewModel, continuation, 4);
            case 5:
                return new VpnActionCoroutine(this.viewModel, continuation, 5);
            case 6:
                return new VpnActionCoroutine(this.viewModel, continuation, 6);
            case 7:
                return new VpnActionCoroutine(this.viewModel, continuation, 7);
            case 8:
                return new VpnActionCoroutine(this.viewModel, continuation, 8);
            case 9:
                return new VpnActionCoroutine(this.viewModel, continuation, 9);
            default:
                return new VpnActionCoroutine(this.viewModel, continuation, 10);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts obj to its expected type before create, ConnectionState for 0 and 1,
        // HomeState for 2 to 5, CoroutineScope from 6 on; a value of another type raises
        // ClassCastException even though create discards it.
        switch (this.variant) {
            case 0: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((ConnectionState) obj, continuation);
                Unit unit = Unit.INSTANCE;
                // Runs the body directly on the caller's thread with Unit as the prior result; its
                // return value is ignored and Unit is returned instead.
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((ConnectionState) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((HomeState) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((HomeState) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((HomeState) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((HomeState) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((CoroutineScope) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((CoroutineScope) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((CoroutineScope) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 9: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((CoroutineScope) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                Continuation continuation = (Continuation) obj2;
                VpnActionCoroutine vpnActionCoroutine = (VpnActionCoroutine) create((CoroutineScope) obj, continuation);
                Unit unit = Unit.INSTANCE;
                vpnActionCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Every branch first rethrows any failure carried in obj via throwOnFailure, then acts once
     * and returns Unit without suspending.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        HomeViewModel homeViewModel = this.viewModel;
        // The view model is read from the field once; branches act only on it and on static
        // helpers of HomeViewModel.
        switch (variant) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                AtomicBoolean active = HomeViewModel.ACTIVE;
                // Sends a ConfigBlock built from 21 to the view model; variants 2 to 5 repeat this
                // exact step.
                homeViewModel.dispatch(new ConfigBlock(21));
                return unit;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                AtomicBoolean active = HomeViewModel.ACTIVE;
                fl.f_2 defaultDispatcher = yk.r0_2.a;
                // Passes a HomeLoadCoroutine, variant 9 with no completion, to launchOn and
                // returns Unit right after that call.
                homeViewModel.launchOn(fl.e_2.b, new HomeLoadCoroutine(homeViewModel, null, 9));
                return unit;
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                AtomicBoolean active = HomeViewModel.ACTIVE;
                homeViewModel.dispatch(new ConfigBlock(21));
                return unit;
            }
            case 3: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                AtomicBoolean active = HomeViewModel.ACTIVE;
                homeViewModel.dispatch(new ConfigBlock(21));
                return unit;
            }
            case 4: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                AtomicBoolean active = HomeViewModel.ACTIVE;
                homeViewModel.dispatch(new ConfigBlock(21));
                return unit;
            }
            case 5: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                AtomicBoolean active = HomeViewModel.ACTIVE;
                homeViewModel.dispatch(new ConfigBlock(21));
                return unit;
            }
            case 6: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Restart runs unless both conditions hold: the stored config reports isRu and the
                // geo locator's region is RU. Example: isRu false gives a restart; isRu true with
                // region RU skips it; isRu true with any other region restarts.
                if (!homeViewModel.settings.store.config.isRu() || (homeViewModel.settings.store.config.isRu() && homeViewModel.geoLocator.getRegion() != GeoRegion.RU)) {
                    // Reset always precedes start here; the true passed to startConnection is the
                    // only difference from variants 7, 9 and the default, which pass false.
                    HomeViewModel.resetConnection(homeViewModel);
                    HomeViewModel.startConnection(homeViewModel, true);
                }
                return unit;
            }
            case 7: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Variant 7 restarts unconditionally, with no region check.
                HomeViewModel.resetConnection(homeViewModel);
                HomeViewModel.startConnection(homeViewModel, false);
                return unit;
            }
            case 8: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Same dispatch pattern as variant 0 but with a ConfigBlock built from 29.
                homeViewModel.dispatch(new ConfigBlock(29));
                return unit;
            }
            case 9: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                HomeViewModel.resetConnection(homeViewModel);
                HomeViewModel.startConnection(homeViewModel, false);
                return unit;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Any variant above 9 or below 0 lands here, doing the same
                // reset-then-start(false) as variants 7 and 9.
                HomeViewModel.resetConnection(homeViewModel);
                HomeViewModel.startConnection(homeViewModel, false);
                return unit;
            }
        }
    }
}
