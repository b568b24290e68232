/*
 * Holds the application, the owning HostActivity and a default-arguments Bundle, all fixed at
 * construction; it has no behavior of its own.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;

public final class ActivityModelFactory {
    public final Application application;
    public final HostActivity owner;
    public final Bundle defaultArgs;

    public ActivityModelFactory(Application application, HostActivity owner, Bundle defaultArgs) {
        this.application = application;
        this.owner = owner;
        this.defaultArgs = defaultArgs;
    }
}
