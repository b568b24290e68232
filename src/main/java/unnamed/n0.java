package unnamed;

import android.os.Parcelable;

// Base of the parcelables written field by field with wy0.
public abstract class n0 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
