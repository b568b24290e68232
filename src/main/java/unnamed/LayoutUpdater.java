package unnamed;

import android.util.LongSparseArray;

public abstract class LayoutUpdater {
    // The main-thread half of a results callback: results arriving on another thread are posted
    // here (DispatchTask op 0).
    public static void apply(LayoutUpdate update, LongSparseArray results) {
        update.applyResults(results);
    }
}
