/*
 * Parcelable holder of one int status code. writeToParcel writes only that int, and AccountCreator
 * kind 0 reads it back with a single readInt, so the two must stay in step. Equality and hash
 * depend on the code alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

// The result of a service connection; status code 0 is success.
public final class Account extends AbstractSafeParcelable {
    /**
     * Kind 0 makes the creator read exactly one int.
     */
    public static final Parcelable.Creator<Account> CREATOR = new AccountCreator((byte) 0);
    public final int statusCode;

    public Account(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Account && ((Account) other).statusCode == statusCode;
    }

    @Override
    public final int hashCode() {
        return statusCode;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
    }
}
