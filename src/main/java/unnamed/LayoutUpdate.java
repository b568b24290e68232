package unnamed;

import android.util.LongSparseArray;

// Takes per-virtual-view results keyed by virtual view id.
public interface LayoutUpdate {
    void applyResults(LongSparseArray results);
}
