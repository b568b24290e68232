package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

// Static helpers that the service client, the coroutines, the list views and the gestures share.
public abstract class Helpers {
    // The features the notification telemetry service offers.
    public static final Feature[] telemetryFeatures = {new Feature("CLIENT_TELEMETRY", 1L)};

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    // The thread context saved for an undispatched resume, to be restored when it ends.
    public static ThreadContextState saveThreadContext(ContinuationDispatcher continuation, CoroutineContext context, Object oldValue) {
        return new ThreadContextState(context, oldValue);
    }

    // Fills a new array by iterating, so a collection may implement toArray with it.
    public static Object[] copyToArray(Collection collection) {
        Object[] result = new Object[collection.size()];
        Iterator iterator = collection.iterator();
        for (int i = 0; i < result.length; i++) {
            result[i] = iterator.next();
        }
        return result;
    }

    public static Object[] copyToArray(Collection collection, Object[] array) {
        int size = collection.size();
        Object[] result = array.length >= size ? array
                : (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        Iterator iterator = collection.iterator();
        for (int i = 0; i < size; i++) {
            result[i] = iterator.next();
        }
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    // The slope at t = 0 of the least-squares polynomial of the given degree through the first n
    // samples (v per unit of t); 0 when the fit is singular.
    public static double estimate(double[] t, double[] v, int n, int degree) {
        int m = degree + 1;
        double[][] a = new double[m][m + 1];
        for (int i = 0; i < n; i++) {
            double[] powers = new double[2 * m - 1];
            powers[0] = 1.0;
            for (int k = 1; k < powers.length; k++) {
                powers[k] = powers[k - 1] * t[i];
            }
            for (int r = 0; r < m; r++) {
                for (int c = 0; c < m; c++) {
                    a[r][c] += powers[r + c];
                }
                a[r][m] += powers[r] * v[i];
            }
        }
        // Gauss-Jordan elimination with partial pivoting on the normal equations.
        for (int col = 0; col < m; col++) {
            int pivot = col;
            for (int r = col + 1; r < m; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) {
                    pivot = r;
                }
            }
            if (Math.abs(a[pivot][col]) < 1e-12) {
                return 0.0;
            }
            double[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            for (int r = 0; r < m; r++) {
                if (r != col) {
                    double f = a[r][col] / a[col][col];
                    for (int c = col; c <= m; c++) {
                        a[r][c] -= f * a[col][c];
                    }
                }
            }
        }
        return a[1][m] / a[1][1];
    }
}
