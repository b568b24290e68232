/*
 * Parcel helpers: one reads an optional parcelable behind an int presence flag, the other checks
 * that reading used up all the data.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelUtils {
    // A leading 0 stands for null.
    public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
        // Any nonzero flag means the Creator reads the object from the bytes that follow.
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    public static void finish(Parcel in) {
        int left = in.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
