/*
 * Marker interface that extends IInterface and declares no methods.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceApi extends IInterface {
}
