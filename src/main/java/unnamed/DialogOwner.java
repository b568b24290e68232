package unnamed;

import android.app.Dialog;

public class DialogOwner {
    public Dialog dialog;

    public DialogOwner(Dialog dialog) {
        this.dialog = dialog;
    }

    // The owner lets go of its dialog once it is dismissed.
    public void onDismiss(Dialog dismissed) {
        dialog = null;
    }
}
