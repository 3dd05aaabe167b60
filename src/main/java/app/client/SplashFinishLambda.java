/*
 * A two-argument suspend lambda that acts on the Boolean success flag of the splash steps. invoke
 * unboxes the flag, create builds a fresh instance bound to the same SplashViewModel and stores
 * the flag, and invokeSuspend runs the action without suspending. When the flag is true, the view
 * model navigates with ReplaceAllCommand. When it is false, the splash State is copied with its
 * fourth field set to true.
 */
package app.client;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.navigation2.BaseViewModel;
import app.navigation2.ReplaceAllCommand;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import splash.SplashViewModel;
import splash.State;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * RequestSuspendLambda's kind 1, moved here (kind 0 names ktor internals and cannot compile): reacts
 * to the splash steps' success flag on the splash view model.
 */
public final class SplashFinishLambda extends SuspendLambda
        implements Function2<Object, Object, Object> {

    /**
     * The SplashViewModel from the constructor; create hands it to every copy, so all copies act
     * on one view model.
     */
    public Object receiver;
    /**
     * Set by create before invokeSuspend reads it; a bare constructed instance holds false.
     */
    public boolean flag;

    public SplashFinishLambda(SplashViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.receiver = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
                SplashFinishLambda v =
                        new SplashFinishLambda(
                                (SplashViewModel) receiver, completion);
                // Unboxing throws NullPointerException when value is null, so a null flag never
                // reaches invokeSuspend.
                v.flag = (Boolean) value;
                return v;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
                Boolean b = (Boolean) p1;
                b.booleanValue();
                return ((SplashFinishLambda)
                        create(b, (Continuation) p2))
                        .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
                BaseViewModel viewModel =
                        (SplashViewModel) receiver;

                boolean success = flag;

                CoroutineSingletons s =
                        CoroutineSingletons.COROUTINE_SUSPENDED;

                // A failure passed in as result is rethrown here, before any navigation or state
                // change happens.
                ResultKt.throwOnFailure(result);

                // On failure only the last State field changes; animation, popup and appVariation
                // are copied unchanged from the current state.
                if (success)
                    viewModel.navigate(
                            new ReplaceAllCommand());
                else
                    // StateReducer 10: the config error sheet shows.
                    viewModel.updateState(
                            state -> new State(((State) state).getAnimation(), ((State) state).getPopup(),
                                    ((State) state).getAppVariation(), true));

                return Unit.INSTANCE;
    }
}
