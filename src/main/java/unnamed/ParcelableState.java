/*
 * A base for saved state that wraps the parent's Parcelable and reports no special contents.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Saved state that carries the state of its super class first.
public abstract class ParcelableState implements Parcelable {
    public final Parcelable superState;

    public ParcelableState(Parcelable superState) {
        this.superState = superState;
    }

    public ParcelableState(Parcel in, ClassLoader loader) {
        superState = in.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes superState first, in the order the Parcel constructor reads it, so subclasses
        // write their own fields after calling super.
        out.writeParcelable(superState, flags);
    }
}
