/*
 * Copies source[startIndex, endIndex) into destination starting at destinationOffset through
 * System.arraycopy; endIndex is exclusive.
 */
package unnamed;

public abstract class ArrayCopies {
    public static void copyInto(long[] source, long[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
