package unnamed;

public final class LocalValues {

    // A node reads a local's value as provided to the composition it was composed in.
    public static Object currentValueOf(HeadNode node, Object local) {
        return ((ProvidableLocal) local).current();
    }
}
