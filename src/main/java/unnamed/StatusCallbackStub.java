/*
 * Binder callback stub that receives a Google Play services Status and hands it, together with the
 * stored value and completion source, to StateUtils.deliver. The descriptor passed to the base
 * class names the interface it answers.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class StatusCallbackStub extends BinderStub {
   public final Object value;
   public final CompletionSource callback;

   public StatusCallbackStub(Boolean value, CompletionSource callback) {
      super("com.google.android.gms.common.api.internal.IStatusCallback", (byte) 0);
      this.value = value;
      this.callback = callback;
   }

   // Transaction code 1 carries the Status to deliver.
   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      if (code == 1) {
         final Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
         // The parcel is finished after reading and before delivery.
         ParcelUtils.finish(data);
         StateUtils.deliver(status, this.value, this.callback);
         return true;
      } else {
         return false;
      }
   }
}
