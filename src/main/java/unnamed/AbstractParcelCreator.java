/*
 * Memberless abstract base for raw Parcelable.Creator implementations; subclasses supply
 * createFromParcel and newArray.
 */
package unnamed;

import android.os.Parcelable;

public abstract class AbstractParcelCreator implements Parcelable.Creator {}
