package unnamed;

import java.util.ArrayList;

// The interaction source: the effects collecting from it register here.
public final class TransitionKey {
    public final ArrayList collectors = new ArrayList();
}
