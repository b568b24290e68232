/*
 * Value object that pairs a ClipRegion with a float strength; equals and hashCode cover both
 * fields.
 */
package unnamed;

// A blurred region of an island; strength is the blur radius in pixels.
public final class BlurEntry {
    public final ClipRegion region;
    public final float strength;

    public BlurEntry(ClipRegion region, float strength) {
        this.region = region;
        this.strength = strength;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlurEntry)) {
            return false;
        }
        BlurEntry other = (BlurEntry) o;
        // Float.compare keeps equals consistent with Float.hashCode: NaN equals NaN, and 0.0
        // differs from -0.0, unlike with ==.
        return region.equals(other.region) && Float.compare(strength, other.strength) == 0;
    }

    @Override
    public final int hashCode() {
        return region.hashCode() * 31 + Float.hashCode(strength);
    }

    @Override
    public final String toString() {
        return "NIBlur(region=" + region + ", strength=" + strength + ")";
    }
}
