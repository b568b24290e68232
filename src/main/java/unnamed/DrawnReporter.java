/*
 * Holds an Executor together with the LazyFactory named reportFullyDrawn; both are set at
 * construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DrawnReporter {
    public final Executor executor;
    public final LazyFactory reportFullyDrawn;

    public DrawnReporter(Executor executor, LazyFactory reportFullyDrawn) {
        this.executor = executor;
        this.reportFullyDrawn = reportFullyDrawn;
    }
}
