package unnamed;

import android.os.Build;
import android.os.Trace;

public abstract class Equality {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static boolean isTracing() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }

    // Leaves an empty trace section naming the outcome of an offsets request.
    public static void traceOutcome(String outcome, long requestId) {
        if (isTracing()) {
            Trace.beginSection("NI.offsets#" + requestId + "=" + outcome);
            Trace.endSection();
        }
    }

    // Runs the block that reads the node's observed state; the node hears of changes through
    // onObservedReadsChanged.
    public static void observeReads(ReadObserver node, LazyFactory block) {
        block.run();
    }

    public static OwnerNode nearestOwner(HeadNode node) {
        return node.ownerNode;
    }

    public static HeadNode popOrNull(BackingStore stack) {
        if (stack == null || stack.size == 0) {
            return null;
        }
        return (HeadNode) stack.removeAt(stack.size - 1);
    }
}
