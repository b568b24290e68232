package unnamed;

import pages.ridemap.cycling.R;

public abstract class StyleableAttrs {
    // A coordinator child's layout attributes, in styleable (sorted) order.
    public static final int[] LAYOUT_PARAMS = {android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity,
            R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
}
