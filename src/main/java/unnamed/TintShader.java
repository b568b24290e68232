package unnamed;

import android.graphics.Shader;
import java.util.List;

// The gradient built for one tint, kept while its color and stops stay the same.
public final class TintShader {
    public final int color;
    public final List alphaStops;
    public final Shader shader;

    public TintShader(int color, List alphaStops, Shader shader) {
        this.color = color;
        this.alphaStops = alphaStops;
        this.shader = shader;
    }
}
