/*
 * Holds the string most recently passed to onReceiveValue.
 */
package unnamed;

import android.webkit.ValueCallback;

// Receives the page's document.cookie string.
public final class CookieCallback implements ValueCallback<String> {
    public String cookie;

    @Override
    public final void onReceiveValue(String value) {
        // Each call overwrites the previous value, and a null value is stored as given.
        cookie = value;
    }
}
