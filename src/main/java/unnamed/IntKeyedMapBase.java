/*
 * Holds only the state fields of an int-keyed map; no behaviour is defined here.
 */
package unnamed;

public abstract class IntKeyedMapBase {
    public long[] controlBytes;
    public int[] slotKeys;
    public Object[] slotValues;
    public int capacityMask;
    public int size;
}
