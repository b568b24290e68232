/*
 * Exposes the matrix's values array itself, not a copy, so writes to either are shared.
 */
package unnamed;

public final class ChromaticAdapter {
    public final float[] value;

    public ChromaticAdapter(BradfordMatrix matrix) {
        this.value = matrix.values;
    }
}
