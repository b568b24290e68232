/*
 * Holds a request for account access that can cross process boundaries as a parcel: a version, a
 * binder for an account accessor, an account and two flags. writeToParcel emits them as numbered
 * fields, and CREATOR rebuilds them. equals compares only the account and the accessor, so two
 * requests that differ in version, useDefault or useCache still count as equal.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountAccessRequest extends AbstractSafeParcelable {
    /**
     * Reads parcels written by writeToParcel below. The byte passed to AccountCreator selects its
     * behaviour and is used as given.
     */
    public static final Parcelable.Creator<AccountAccessRequest> CREATOR = new AccountCreator((byte) 23);
    public final int version;
    public final IBinder accountAccessor;
    public final Account account;
    public final boolean useDefault;
    public final boolean useCache;
    
    public AccountAccessRequest(int version, IBinder accountAccessor, Account account, boolean useDefault, boolean useCache){
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.account = account;
        this.useDefault = useDefault;
        this.useCache = useCache;
    }
    
    
    @Override
    public final boolean equals(Object other) {
        if (other == null) {return false;}
        if (this == other) {return true;}
        AccountAccessRequest rhs;
        if (other instanceof AccountAccessRequest) {
            rhs = (AccountAccessRequest)other;
        }
        else {return false;}
    
        // This is the first check after the type test, and it calls account.equals directly, so
        // both requests are expected to carry an account.
        if (!account.equals(rhs.account)) {return false;}

        // Each binder is turned into an accessor before comparing. queryLocalInterface returns the
        // object itself when the binder lives in this process; otherwise a new AccessorProxy wraps
        // the binder. A null binder stays null.
        AccountAccessor ownAccessor = null;
        if (this.accountAccessor != null) {
            // touches the stub class before the lookup
            int stubFlag = BinderStub.flag;
            IInterface local = this.accountAccessor.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            ownAccessor = local instanceof AccountAccessor ? (AccountAccessor) local
                    : new AccessorProxy(this.accountAccessor, "com.google.android.gms.common.internal.IAccountAccessor");
        }
        AccountAccessor otherAccessor = null;
        if (rhs.accountAccessor != null) {
            int stubFlag = BinderStub.flag;
            IInterface local = rhs.accountAccessor.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            otherAccessor = local instanceof AccountAccessor ? (AccountAccessor) local
                    : new AccessorProxy(rhs.accountAccessor, "com.google.android.gms.common.internal.IAccountAccessor");
        }
        // Two null accessors compare equal, and a null accessor never equals a non-null one.
        return Equality.areEqual(ownAccessor, otherAccessor);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field numbers 1 to 5 must stay matched to CREATOR. The header value is handed back to
        // finishObjectHeader after the last field; a null binder or account leaves its field out.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeIBinder(dest, 2, this.accountAccessor, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.account, flags, false);
        SafeParcelWriter.writeBoolean(dest, 4, this.useDefault);
        SafeParcelWriter.writeBoolean(dest, 5, this.useCache);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
