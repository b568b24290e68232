/*
 * Binder interface that AccessorProxy implements; it declares no methods.
 */
package unnamed;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
