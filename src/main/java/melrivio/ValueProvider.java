/*
 * Zero-argument supplier reading a ValueScrollState. Kind 0 returns its current value; any other
 * kind returns the value held in maxState. Both are returned as a boxed float.
 */
package melrivio;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0 {

    public final int kind;

    public final ValueScrollState owner;

    public ValueProvider(final ValueScrollState owner, final int kind) {
        this.kind = kind;
        
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        final float value;
        switch (kind) {
            case 0 -> value = owner.getValue();
            // maxState starts at Integer.MAX_VALUE, which becomes about 2.147E9 as a float.
            default -> value = ((Number) owner.maxState.getValue()).intValue();
        }
        return (float) value;
    }
}
