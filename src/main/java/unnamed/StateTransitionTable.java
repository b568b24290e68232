/*
 * Builds a static map of conversions between two color spaces, keyed by pairs of space ids: one
 * identity entry for the first space and one transform for each direction between the two spaces.
 */
package unnamed;

public abstract class StateTransitionTable {
    public static final SwissHashMap transitions;

    // Keys pack two timeline indices, six bits each.
    static {
        ColorSpace timeline1 = ColorSpaces.SPACE_FIRST;
        int index1 = timeline1.id;
        LongConverter identity = new LongConverter(timeline1, timeline1, 1);
        int firstIndex = timeline1.id;
        ColorSpace timeline2 = ColorSpaces.SPACE_SECOND;
        // The destination id goes in the upper six bits and the source id in the lower six. For
        // example, destination 1 and source 0 give 64.
        int forwardKey = timeline2.id << 6 | firstIndex;
        ColorTransform forward = new ColorTransform(timeline1, timeline2, 0);
        int backwardKey = firstIndex << 6 | timeline2.id;
        ColorTransform backward = new ColorTransform(timeline2, timeline1, 0);
        SwissHashMap empty = SwissHashMaps.EMPTY;
        SwissHashMap map = new SwissHashMap();
        map.putEntry(index1 | index1 << 6, identity);
        map.putEntry(forwardKey, forward);
        map.putEntry(backwardKey, backward);
        transitions = map;
    }
}
