package unnamed;

import java.util.ArrayList;

// The motion of one element: its scale, translate and opacity tracks (each a ColorStop of the base
// values and the Keyframes), an optional pointer anchor, and all its animations.
public final class ElementState {
    public final ColorStop scaleTrack;
    public final ColorStop translateTrack;
    public final ColorStop opacityTrack;
    public final Anchor anchor;
    public final ArrayList animations;

    public ElementState(ColorStop scaleTrack, ColorStop translateTrack, ColorStop opacityTrack, Anchor anchor, ArrayList animations) {
        this.scaleTrack = scaleTrack;
        this.translateTrack = translateTrack;
        this.opacityTrack = opacityTrack;
        this.anchor = anchor;
        this.animations = animations;
    }
}
