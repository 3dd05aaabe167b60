/*
 * Class-load table from TimerSize ordinals to case numbers, Default 1 and Small 2; unlisted
 * ordinals stay 0, and a NoSuchFieldError for a missing constant is ignored.
 */
package app.messagebox;

// Maps TimerSize ordinals to switch case indices.
public abstract class SizeMap {
    public static final int[] $SwitchMap$timer$TimerSize;

    static {
        int[] mapping = new int[TimerSize.values().length];
        try {
            mapping[TimerSize.Default.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TimerSize.Small.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$timer$TimerSize = mapping;
    }
}
