/*
 * Saves a SparseArray of Parcelable values together with the parent's saved state. writeToParcel
 * writes the count, then the keys as an int array, then the values as a Parcelable array. The
 * Parcel constructor reads them back in that same order and rebuilds the array with append.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableState extends ParcelableState {
    public static final Parcelable.Creator<SparseParcelableState> CREATOR = new SavedStateCreator((byte) 1);
    public SparseArray sparseArray;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A null array is written as count 0, so reading it back gives an empty SparseArray rather
        // than null.
        int N = this.sparseArray != null ? this.sparseArray.size() : 0;
        out.writeInt(N);
        int[] keys = new int[N];
        Parcelable[] parcels = new Parcelable[N];
        for (int i = 0; i < N; i++) {
            keys[i] = this.sparseArray.keyAt(i);
            parcels[i] = (Parcelable) this.sparseArray.valueAt(i);
        }
        out.writeIntArray(keys);
        out.writeParcelableArray(parcels, flags);
    }

    public SparseParcelableState(Parcel in, ClassLoader loader) {
        super(in, loader);
        int N = in.readInt();
        int[] keys = new int[N];
        in.readIntArray(keys);
        Parcelable[] parcels = in.readParcelableArray(loader);
        this.sparseArray = new SparseArray(N);
        for (int i = 0; i < N; i++) {
            this.sparseArray.append(keys[i], parcels[i]);
        }
    }

    public SparseParcelableState(Parcelable superState) {
        super(superState);
    }
}
