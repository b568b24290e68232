/*
 * Holds one object together with a kind byte. The plain constructor uses kind 0; the view
 * constructor takes the kind it is given.
 */
package unnamed;

import android.view.View;

public final class ObjectHolder implements ItemClickListener {
    public final byte kind;
    public final Object held;

    public ObjectHolder(Object held) {
        this.kind = 0;
        this.held = held;
    }

    public ObjectHolder(View view, byte kind) {
        this.kind = kind;
        this.held = view;
    }
}
