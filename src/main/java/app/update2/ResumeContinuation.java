package app.update2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of AppUpdateChecker.checkForUpdate. Each resume stores the incoming
 * value, sets a flag bit in label and re-enters checkForUpdate with this object.
 */
public final class ResumeContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final AppUpdateChecker this$0;

    public ResumeContinuation(AppUpdateChecker appUpdateChecker, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = appUpdateChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the low bits of label keep their
        // value across the resume.
        this.label |= Integer.MIN_VALUE;
        // false is passed again as the first argument; whatever checkForUpdate returns, including
        // a suspension marker, goes straight back to the caller.
        return this.this$0.checkForUpdate(false, this);
    }
}
