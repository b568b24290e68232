/*
 * Wraps a list of changes, holding the list it was given by reference.
 */
package unnamed;

import java.util.ArrayList;

public final class Track {
    public final ArrayList changes;

    public Track(ArrayList changes) {
        this.changes = changes;
    }
}
