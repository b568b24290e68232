/*
 * Mutable paddings for four edges plus an rtlAware flag, all set by callers.
 */
package unnamed;

public final class PaddingValues implements Modifier {
    public float start;
    public float top;
    public float end;
    public float bottom;
    public boolean rtlAware;
}
