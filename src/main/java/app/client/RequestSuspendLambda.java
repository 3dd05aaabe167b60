/*
 * Suspend lambda that takes an HttpRequestBuilder and records a boolean flag in its attributes
 * under AppButton.FLAG_KEY. invoke calls create, which makes a fresh copy bound to the builder as
 * receiver, then runs invokeSuspend on that copy. invokeSuspend returns Unit without suspending.
 * The only constructor sets kind to 0, so every call takes the first branch of each switch.
 */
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

public final class RequestSuspendLambda extends SuspendLambda
        implements Function2 {

    public final int kind;
    public Object receiver;
    public boolean flag;

    public RequestSuspendLambda(boolean flag, Continuation completion) {
        // Arity 2 matches Function2: the request builder and the continuation.
        super(2, completion);
        this.kind = 0;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {

        switch (kind) {

            case 0:
                // A new instance for each call keeps receiver separate between invocations; flag
                // is carried over from this one.
                RequestSuspendLambda s =
                        new RequestSuspendLambda(flag, completion);
                s.receiver = value;
                return s;

            default:
                // kind 1 moved to SplashFinishLambda
                throw new IllegalStateException();
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        switch (kind) {

            case 0:
                return ((RequestSuspendLambda)
                        create((HttpRequestBuilder) p1, (Continuation) p2))
                        .invokeSuspend(Unit.INSTANCE);

            default:
                // kind 1 moved to SplashFinishLambda
                throw new IllegalStateException();
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {

        switch (kind) {

            case 0: {

                CoroutineSingletons s =
                        CoroutineSingletons.COROUTINE_SUSPENDED;

                // If the resumed result holds a failure, it is rethrown here before the attributes
                // are touched.
                ResultKt.throwOnFailure(result);

                // Copied to a local because the supplier lambda below may capture only an
                // effectively final value.
                boolean value = flag;

                ((HttpRequestBuilder) receiver)
                        .attributes.computeIfAbsent(
                                AppButton.FLAG_KEY,
                                () -> value
                        );

                return Unit.INSTANCE;
            }

            default:
                // kind 1 moved to SplashFinishLambda
                throw new IllegalStateException();
        }
    }
}
