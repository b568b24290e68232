/*
 * Forwards a dismissal to its owner's onDismiss, passing the owner's own dialog field rather than
 * the interface received; nothing happens while that field is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final DialogOwner owner;

    public DialogDismissListener(DialogOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Dialog dialog_ = this.owner.dialog;
        if (dialog_ != null) {
            this.owner.onDismiss(dialog_);
        }
    }
}
