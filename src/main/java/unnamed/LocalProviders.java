package unnamed;

public final class LocalProviders {
    // The values are seen by the content only; each is taken back when it returns.
    public static void provide(ProvidedValue[] values, ComposableLambda content, Composer composer, int changed) {
        for (ProvidedValue value : values) {
            value.local.provided.add(value.value);
        }
        try {
            content.invoke(composer, (changed >> 3) & 14);
        } finally {
            for (ProvidedValue value : values) {
                value.local.provided.remove(value.local.provided.size() - 1);
            }
        }
    }
}
