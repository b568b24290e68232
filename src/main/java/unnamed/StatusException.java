/*
 * Checked exception keeping the Status it came from; its message is the status code, a colon and a
 * space, then the status message, or nothing when that is null.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }
}
