package unnamed;

import java.util.ArrayList;

// A draw coordinator: draws its node's draw modifiers, and is wrapped by the coordinator in
// child (null at the outermost).
public class ActionHost {
    public Canvas canvas;
    public Object paint;
    public ActionHost child;
    public final ArrayList<ErrorReporter> drawModifiers = new ArrayList<>();
    public boolean hasLayer;
    public boolean layerInvalid;

    public void drawCanvas(Canvas canvas, Object layer) {
        for (int i = 0; i < drawModifiers.size(); i++) {
            drawModifiers.get(i).invoke(canvas, layer);
        }
    }

    // Without a layer of its own, the layer of the wrapping coordinator is invalidated.
    public void finishPending() {
        if (hasLayer) {
            layerInvalid = true;
        } else if (child != null) {
            child.finishPending();
        }
    }
}
