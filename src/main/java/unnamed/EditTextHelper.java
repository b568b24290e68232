/*
 * Holds an EditText and a kind byte; the constructor takes the EditText first, then kind.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextHelper {
    public final byte kind;
    public final EditText editText;

    public EditTextHelper(EditText editText, byte kind) {
        this.kind = kind;
        this.editText = editText;
    }
}
