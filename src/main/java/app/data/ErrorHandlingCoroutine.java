/*
 * A three-argument suspend lambda that records a caught Throwable on a HomeViewModel. invoke takes
 * a collector, a cause and a completion, and it ignores the collector. It builds a new instance
 * for the same variant, stores the cause in that instance's error field and runs its
 * invokeSuspend, which hands the error to setError. All nine variants, 0 to 8, act the same way;
 * the number only travels into the new instance. Each call gets its own instance, so two calls
 * never overwrite each other's error.
 */
package app.data;

import app.navigation2.BaseViewModel;

public final class ErrorHandlingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /**
     * Passed unchanged to every instance this one creates, so errors from all variants land on the
     * same view model.
     */
    public final HomeViewModel errorHandler;
    /**
     * Written by invoke on the new instance just before invokeSuspend reads it. An instance that
     * was only constructed holds null here.
     */
    public Throwable error;
    /**
     * Values 0 to 7 carry over as they are. invoke turns any other value into 8.
     */
    public final int variant;

    public ErrorHandlingCoroutine(HomeViewModel homeViewModel, kotlin.coroutines.Continuation $completion, int variant) {
        super(3, $completion);
        this.variant = variant;
        this.errorHandler = homeViewModel;
    }

    @Override
    public final Object invoke(Object collector, Object cause, Object completion) {
        switch (this.variant) {
            case 0: {
                // The completion becomes the new instance's parent continuation. This path still
                // runs invokeSuspend directly and returns Unit itself, without resuming that
                // completion.
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 0);
                // A non-null cause that is not a Throwable throws ClassCastException here, before
                // setError is reached. A null cause passes the cast.
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // Unit is not a failure result, so throwOnFailure in invokeSuspend returns
                // normally on this path.
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                // Cases 1 through 7 repeat case 0, with only the variant number changed.
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 1);
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 2);
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 3);
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 4);
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 5);
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 6);
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 7);
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                // Any variant above 7 or below 0, such as 12 or -1, is stored as 8. Every branch
                // of invokeSuspend does the same thing, so this changes no behaviour.
                ErrorHandlingCoroutine errorHandlingCoroutine = new ErrorHandlingCoroutine(this.errorHandler, (kotlin.coroutines.Continuation)completion, 8);
                errorHandlingCoroutine.error = (Throwable)cause;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                errorHandlingCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * The error is read into a local before kotlin.ResultKt.throwOnFailure runs on the result. It is then handed to
     * setError through the BaseViewModel type. Every branch returns unit without suspending.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        int n = this.variant;
        // The view model is read once before the switch, and every branch calls setError on that
        // same reference.
        BaseViewModel baseViewModel = this.errorHandler;
        switch (n) {
            case 0: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                // The Throwable goes to setError exactly as it was received; nothing here wraps,
                // filters or logs it.
                baseViewModel.setError(throwable);
                return unit;
            }
            case 1: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                baseViewModel.setError(throwable);
                return unit;
            }
            case 2: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                baseViewModel.setError(throwable);
                return unit;
            }
            case 3: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                baseViewModel.setError(throwable);
                return unit;
            }
            case 4: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                baseViewModel.setError(throwable);
                return unit;
            }
            case 5: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                baseViewModel.setError(throwable);
                return unit;
            }
            case 6: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                baseViewModel.setError(throwable);
                return unit;
            }
            case 7: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                baseViewModel.setError(throwable);
                return unit;
            }
            // Variant 8 lands here, with the same effect as each numbered case.
            default: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                Throwable throwable = this.error;
                kotlin.ResultKt.throwOnFailure($result);
                baseViewModel.setError(throwable);
                // Returning Unit rather than a suspension marker tells the caller the handler has
                // already finished.
                return unit;
            }
        }
    }
}
