/*
 * An immutable value that describes one island: its id, type, rect, flags, plane, coordinate
 * space, opacity, several lists, and optional portal, tag, transform and sticky references. equals
 * and hashCode cover every field, so two instances match only when all sixteen agree.
 * getVisibleRect exposes the rect only for an active island with a usable size.
 */
package unnamed;

import java.util.List;

public final class IslandComponent {

    /**
     * componentId and type are dereferenced without null checks in equals and hashCode, so they
     * must not be null.
     */
    public final String componentId;
    public final String type;
    public final FloatRect rect;
    public final boolean interactive;
    public final boolean active;
    /**
     * hashCode calls hashCode on every list field and on plane and coordinateSpace directly, so
     * these must be non-null; the launch cache passes empty lists.
     */
    public final List scrollPath;
    public final SurfaceKind plane;
    public final CoordinateSpace coordinateSpace;
    public final float opacity;
    public final List motionPath;
    public final String portal;
    public final String transitionTag;
    public final List motionOrigins;
    public final Origin transform;
    public final ItemRef sticky;
    public final List clips;

    public IslandComponent(String componentId, String type, FloatRect rect, boolean interactive, boolean active, List scrollPath, SurfaceKind plane, CoordinateSpace coordinateSpace, float opacity, List motionPath, String portal, String transitionTag, List motionOrigins, Origin transform, ItemRef sticky, List clips) {
        this.componentId = componentId;
        this.type = type;
        this.rect = rect;
        this.interactive = interactive;
        this.active = active;
        this.scrollPath = scrollPath;
        this.plane = plane;
        this.coordinateSpace = coordinateSpace;
        this.opacity = opacity;
        this.motionPath = motionPath;
        this.portal = portal;
        this.transitionTag = transitionTag;
        this.motionOrigins = motionOrigins;
        this.transform = transform;
        this.sticky = sticky;
        this.clips = clips;
    }

    /**
     * Returns the rect only when the island is active and the rect is at least 1 by 1. Example: a
     * 0.5 by 40 rect gives null, and an inactive island always gives null.
     */
    public final FloatRect getVisibleRect() {
        FloatRect r = rect;
        if (r != null && active && r.width >= 1.0f && r.height >= 1.0f) {
            return r;
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IslandComponent)) return false;
        IslandComponent that = (IslandComponent) other;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!componentId.equals(that.componentId)) return false;
        if (!type.equals(that.type)) return false;
        if (!Equality.areEqual(rect, that.rect)) return false;
        if (interactive != that.interactive) return false;
        if (active != that.active) return false;
        if (!Equality.areEqual(scrollPath, that.scrollPath)) return false;
        if (plane != that.plane) return false;
        if (coordinateSpace != that.coordinateSpace) return false;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with hashCode.
        if (Float.compare(opacity, that.opacity) != 0) return false;
        if (!Equality.areEqual(motionPath, that.motionPath)) return false;
        if (!Equality.areEqual(portal, that.portal)) return false;
        if (!Equality.areEqual(transitionTag, that.transitionTag)) return false;
        if (!Equality.areEqual(motionOrigins, that.motionOrigins)) return false;
        if (!Equality.areEqual(transform, that.transform)) return false;
        if (!Equality.areEqual(sticky, that.sticky)) return false;
        return Equality.areEqual(clips, that.clips);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in declaration order with multiplier 31. Nullable fields (rect,
        // portal, transitionTag, transform, sticky) contribute 0 when null.
        int result = componentId.hashCode() * 31;
        result = (type.hashCode() + result) * 31;
        FloatRect r = rect;
        // The two flags are folded through combineBoolean after the rect's contribution.
        result = HashUtils.combineBoolean(HashUtils.combineBoolean((result + (r != null ? r.hashCode() : 0)) * 31, 31, interactive), 31, active);
        result = (scrollPath.hashCode() + result) * 31;
        result = (plane.hashCode() + result) * 31;
        result = (coordinateSpace.hashCode() + result) * 31;
        // Opacity is folded through HashUtils.mix instead of being added directly.
        result = HashUtils.mix(opacity, result, 31);
        result = (motionPath.hashCode() + result) * 31;
        String p = portal;
        result = (result + (p != null ? p.hashCode() : 0)) * 31;
        String t = transitionTag;
        result = (result + (t != null ? t.hashCode() : 0)) * 31;
        result = (motionOrigins.hashCode() + result) * 31;
        Origin tr = transform;
        result = (result + (tr != null ? tr.hashCode() : 0)) * 31;
        ItemRef s = sticky;
        result = (result + (s != null ? s.hashCode() : 0)) * 31;
        return clips.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The label is id=, not the field name componentId.
        StringBuilder sb = new StringBuilder("IslandComponent(id=");
        sb.append(componentId);
        sb.append(", type=");
        sb.append(type);
        sb.append(", rect=");
        sb.append(rect);
        sb.append(", interactive=");
        sb.append(interactive);
        sb.append(", active=");
        sb.append(active);
        sb.append(", scrollPath=");
        sb.append(scrollPath);
        sb.append(", plane=");
        sb.append(plane);
        sb.append(", coordinateSpace=");
        sb.append(coordinateSpace);
        sb.append(", opacity=");
        sb.append(opacity);
        sb.append(", motionPath=");
        sb.append(motionPath);
        sb.append(", portal=");
        // appendFields receives the portal value, the transitionTag label and value, and the
        // motionOrigins label; the next append depends on that label having been written.
        HashUtils.appendFields(sb, portal, ", transitionTag=", transitionTag, ", motionOrigins=");
        sb.append(motionOrigins);
        sb.append(", transform=");
        sb.append(transform);
        sb.append(", sticky=");
        sb.append(sticky);
        sb.append(", clips=");
        sb.append(clips);
        sb.append(")");
        return sb.toString();
    }
}
