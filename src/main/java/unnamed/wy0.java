package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

// Writes objects as numbered fields. A header int holds the field id in its low 16 bits and the
// size in its high 16 bits; 0xFFFF there means the size follows in the next int.
public abstract class wy0 {
    // Starts an object (or a field of variable size) and returns where its data begins, for r.
    public static int p(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void o(Parcel out, int id, int size) {
        out.writeInt(size << 16 | id);
    }

    // A null binder or parcelable leaves its field out.
    public static void i(Parcel out, int id, IBinder binder) {
        if (binder != null) {
            int start = p(out, id);
            out.writeStrongBinder(binder);
            r(out, start);
        }
    }

    public static void j(Parcel out, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = p(out, id);
            value.writeToParcel(out, flags);
            r(out, start);
        }
    }

    // Writes the size of the data since start into the int before it.
    public static void r(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}
