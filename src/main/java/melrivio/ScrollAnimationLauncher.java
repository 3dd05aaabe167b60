/*
 * Two-argument callback that launches a coroutine in the captured scope, running a LockHolder for
 * the owning ValueScrollState.
 */
package melrivio;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollAnimationLauncher implements Function2 {
    public final ValueScrollState owner;
    public final CoroutineScope scope;
    public ScrollAnimationLauncher(final CoroutineScope scope, final ValueScrollState owner) {
        super();
        this.scope = scope;
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object o, final Object o1) {
        final float floatValue = (Float) o;
        final float floatValue2 = (Float) o1;
        // The arguments change places here: the second float is passed to LockHolder before the
        // first.
        BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LockHolder(owner, floatValue2, floatValue, null));
        // Returns true at once, without waiting for the launched coroutine.
        return Boolean.TRUE;
    }
}
