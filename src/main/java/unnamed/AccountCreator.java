/*
 * Parcel reader for three types, picked by the kind byte fixed at construction; createFromParcel
 * and newArray switch on the same kind. Any kind other than 0 and 9 takes the default branch and
 * walks a SafeParcelWriter object. That object starts with a header giving its total size, then
 * holds fields that each start with a header. A field header has the field id in its low 16 bits
 * and the size in its high 16 bits. Fields absent from the parcel keep the defaults declared
 * first.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

// Kind 0 reads an Account, 9 a ScrollSavedState, 23 an AccountAccessRequest (fields as SafeParcelWriter writes them).
public final class AccountCreator extends AbstractParcelCreator {
    public final byte kind;

    public AccountCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0:
                return new Account(in.readInt());
            case 9:
                return new ScrollSavedState(in);
            default: {
                int version = 0;
                IBinder accessor = null;
                Account account = null;
                boolean useDefault = false;
                boolean useCache = false;
                // The object size comes from sizeOf, and end marks where its fields stop, measured
                // from the position after that size.
                int size = sizeOf(in, in.readInt());
                int end = in.dataPosition() + size;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    int fieldSize = sizeOf(in, header);
                    int start = in.dataPosition();
                    // For example, a header of 0x00040001 gives field id 1 and size 4, so version
                    // is read and the position is set to start + 4.
                    switch (header & 0xFFFF) {
                        case 1:
                            version = in.readInt();
                            break;
                        case 2:
                            accessor = in.readStrongBinder();
                            break;
                        case 3:
                            // The nested Account is read inline by its creator; the seek after the
                            // switch realigns to the field end whatever the read consumed.
                            account = Account.CREATOR.createFromParcel(in);
                            break;
                        case 4:
                            // Booleans are stored as ints; any nonzero value is true.
                            useDefault = in.readInt() != 0;
                            break;
                        case 5:
                            useCache = in.readInt() != 0;
                            break;
                    }
                    // Unknown fields are skipped by their size.
                    in.setDataPosition(start + fieldSize);
                }
                return new AccountAccessRequest(version, accessor, account, useDefault, useCache);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new Account[size];
            case 9:
                return new ScrollSavedState[size];
            default:
                return new AccountAccessRequest[size];
        }
    }

    private static int sizeOf(Parcel in, int header) {
        // A size whose high 16 bits are all ones is not packed in the header; it follows as the
        // next int, which this reads and so advances the parcel.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : in.readInt();
    }
}
