package unnamed;

import java.util.ArrayList;

// The interaction source: every emitted interaction goes to the effects collecting from it.
public final class TransitionKey {
    public final ArrayList collectors = new ArrayList();

    public void emit(LayoutGroup interaction) {
        for (Object collector : this.collectors) {
            ((AnimationEffect) collector).collect(interaction);
        }
    }
}
