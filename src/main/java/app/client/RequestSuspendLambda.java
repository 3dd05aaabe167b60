package app.client;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.navigation2.BaseViewModel;
import app.navigation2.ReplaceAllCommand;
import kotlin.jvm.functions.Function2;
import app.client2.StateReducer;
import kotlin.Unit;
import splash.SplashViewModel;
import io.ktor.client.request.HttpRequestBuilder;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * One class serves two suspend lambdas picked by kind: kind 0 writes a flag into request
 * attributes, kind 1 reacts to a success flag on a screen view model.
 */
public final class RequestSuspendLambda extends SuspendLambda
        implements Function2 {

    public final int kind;
    public Object receiver;
    public boolean flag;

    public RequestSuspendLambda(boolean flag, Continuation completion) {
        // Arity 2 matches the two arguments invoke receives.
        super(2, completion);
        this.kind = 0;
        this.flag = flag;
    }

    public RequestSuspendLambda(SplashViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.kind = 1;
        this.receiver = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {

        switch (kind) {

            case 0:
                RequestSuspendLambda s =
                        new RequestSuspendLambda(flag, completion);
                // The flag comes from this instance; the new request builder becomes the receiver.
                s.receiver = value;
                return s;

            default:
                RequestSuspendLambda v =
                        new RequestSuspendLambda(
                                (SplashViewModel) receiver, completion);
                // The view model carries over; the value is unboxed here, so null throws.
                v.flag = (Boolean) value;
                return v;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        switch (kind) {

            case 0:
                return ((RequestSuspendLambda)
                        create((HttpRequestBuilder) p1, (Continuation) p2))
                        .invokeSuspend(Unit.INSTANCE);

            default: {
                Boolean b = (Boolean) p1;
                // Unboxing makes a null argument fail before create is reached.
                b.booleanValue();
                return ((RequestSuspendLambda)
                        create(b, (Continuation) p2))
                        .invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {

        switch (kind) {

            case 0: {

                CoroutineSingletons s =
                        CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(result);

                boolean value = flag;

                ((HttpRequestBuilder) receiver)
                        .attributes.computeIfAbsent(
                                AppButton.FLAG_KEY,
                                () -> value
                        );

                return Unit.INSTANCE;
            }

            default: {

                BaseViewModel viewModel =
                        (SplashViewModel) receiver;

                boolean success = flag;

                CoroutineSingletons s =
                        CoroutineSingletons.COROUTINE_SUSPENDED;

                ResultKt.throwOnFailure(result);

                // Exactly one branch runs: success replaces navigation, failure updates state.
                if (success)
                    viewModel.navigate(
                            new ReplaceAllCommand());
                else
                    viewModel.updateState(
                            new StateReducer(10));

                return Unit.INSTANCE;
            }
        }
    }
}
