/*
 * Saved view state that adds one scroll position to the superclass state. The Parcel constructor
 * restores it, and the Parcelable constructor starts it at 0 for saving; CREATOR builds instances
 * through AccountCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ScrollSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<ScrollSavedState> CREATOR = new AccountCreator((byte) 9);

    public int scrollPosition;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HorizontalScrollView.SavedState");
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" scrollPosition=");
        sb.append(scrollPosition);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.scrollPosition);
    }

    public ScrollSavedState(Parcel source) {
        super(source);
        scrollPosition = source.readInt();
    }

    public ScrollSavedState(Parcelable superState) {
        super(superState);
    }
}
