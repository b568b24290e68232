package unnamed;

import android.view.View;

import java.util.Map;

// Called with an island's view and its properties: after each update, or once on destroy.
public interface ViewCallbacks extends ChangeTracker {
    void invoke(View view, Map properties);
}
