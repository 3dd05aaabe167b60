package app.messagebox;

// Maps BoxSize ordinals to switch case indices.
public abstract class SizeMap {
    public static final int[] $SwitchMap$timer$BoxSize;

    static {
        // Default maps to 1 and Small to 2. Missing or unlisted constants stay 0 and match no
        // case.
        int[] mapping = new int[BoxSize.values().length];
        try {
            mapping[BoxSize.Default.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[BoxSize.Small.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$timer$BoxSize = mapping;
    }
}
