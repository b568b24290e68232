/*
 * Value object of a clip region, a color and an alpha stop list that may be null; equality,
 * hashing and text cover all three.
 */
package unnamed;

import java.util.List;

public final class TintRegionSpec {
    public final ClipRegion region;
    public final int color;
    public final List alphaStops;

    public TintRegionSpec(ClipRegion region, int color, List alphaStops) {
        this.region = region;
        this.color = color;
        this.alphaStops = alphaStops;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TintRegionSpec) {
            TintRegionSpec spec = (TintRegionSpec) other;
            // region is dereferenced here and in hashCode, so it must be non-null; stops compare
            // through Equality.areEqual.
            if (this.region.equals(spec.region) && this.color == spec.color) {
                return Equality.areEqual(this.alphaStops, spec.alphaStops);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.hashCombine(this.color, this.region.hashCode() * 31, 31);
        // A null stop list adds 0 to the combined region and color hash.
        return hash + (this.alphaStops == null ? 0 : this.alphaStops.hashCode());
    }

    @Override
    public final String toString() {
        return "NITint(region=" + this.region + ", color=" + this.color + ", alphaStops=" + this.alphaStops + ")";
    }
}
