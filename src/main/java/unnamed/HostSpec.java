package unnamed;

import android.app.Activity;
import android.view.View;

// Builds the native view of one island type.
public interface HostSpec {
    View createView(Activity activity);
}
