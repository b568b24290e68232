package unnamed;

import java.util.ArrayList;

// The interaction source: the effects collecting from it register here.
public final class TransitionKey {
    public final ArrayList collectors = new ArrayList();

    // What a surface's caller, or its clickable, calls on a press: each collecting effect gets it.
    public final void emit(LayoutGroup interaction) {
        for (Object collector : this.collectors) {
            ((AnimationEffect) collector).collect(interaction);
        }
    }
}
