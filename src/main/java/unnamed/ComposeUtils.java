package unnamed;

public final class ComposeUtils {
    public static final float defaultElevation = 1.0F;

    // Capacity -1 is a conflated channel: only the latest value is kept.
    public static EventChannel channel(int capacity, int overflow, Object onUndelivered) {
        return new EventChannel();
    }

    // The lambda object is remembered once; later compositions only swap in the new block.
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        Object value = composer.rememberedValue();
        if (value == SlotDefaults.Empty) {
            value = new ComposableLambda(key, true, block);
            composer.updateRememberedValue(value);
        } else {
            ((ComposableLambda) value).block = block;
        }
        return (ComposableLambda) value;
    }
}
