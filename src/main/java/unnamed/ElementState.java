package unnamed;

import java.util.ArrayList;

// The motion of one element: its scale, translate and opacity tracks (each a Pair of the base
// values and the Keyframes), an optional pointer anchor, and all its animations.
public final class ElementState {
    public final Pair scaleTrack;
    public final Pair translateTrack;
    public final Pair opacityTrack;
    public final Anchor anchor;
    public final ArrayList animations;

    public ElementState(Pair scaleTrack, Pair translateTrack, Pair opacityTrack, Anchor anchor, ArrayList animations) {
        this.scaleTrack = scaleTrack;
        this.translateTrack = translateTrack;
        this.opacityTrack = opacityTrack;
        this.anchor = anchor;
        this.animations = animations;
    }
}
