/*
 * Parcelable creator that rebuilds SparseParcelableState objects and arrays of them from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Kind 1 reads a SparseParcelableState.
public final class SavedStateCreator extends AbstractParcelCreator implements Parcelable.ClassLoaderCreator {
    public final byte kind;

    public SavedStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        // The caller's class loader goes to the state so that it can read nested parcelables.
        return new SparseParcelableState(in, loader);
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Without a loader, null is passed to the state's constructor.
        return new SparseParcelableState(in, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SparseParcelableState[size];
    }
}
