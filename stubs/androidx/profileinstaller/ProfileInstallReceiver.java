// Stand-in for androidx.profileinstaller.ProfileInstallReceiver: only the members this app calls.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {

    // Installing the baseline profile on request is the library's work, which this stand-in leaves out.
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
