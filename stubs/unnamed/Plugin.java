// Stand-in for the outside plugin framework's Plugin base class: only the hooks this app's start calls.
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

public abstract class Plugin {

    public abstract void load(Activity activity, WebView webView);

    public void handleOnResume() {
    }

    public void handleOnPause() {
    }

    public void handleOnDestroy() {
    }
}
