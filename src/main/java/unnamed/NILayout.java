/*
 * Immutable snapshot of one layout, made of thirteen fields: lists, maps, a color, two sequence
 * stamps, a send time and a scroll range. The constructor stores the given collections as they
 * are. Equality and hashing cover all thirteen fields. copy derives a new snapshot from an
 * existing one, replacing only the fields its mask allows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Layout snapshot: the components and their order, per-id region maps, scroll containers,
 * motions, the canvas color and the capture stamps.
 */
public final class NILayout {

    /** The empty layout. */
    public static final NILayout DEFAULT = new NILayout(EmptyList.INSTANCE, EmptyList.INSTANCE, null, 8188);

    /**
     * hashCode dereferences every list and map field, so none of them may be null. Only
     * canvasColor, sentAt and documentScrollRange may be null.
     */
    public final List components;
    public final List order;
    public final Map exclusions;
    public final Map cutouts;
    public final Map tints;
    public final Map blurs;
    public final List scrollContainers;
    public final Map motions;
    public final String canvasColor;
    /** -1 when not set. */
    public final long layoutSeq;
    /** -1 when not set. */
    public final long offsetSeq;
    public final Double sentAt;
    public final ScrollRange documentScrollRange;

    /**
     * Defaults every map and list but the first two to empty, both stamps to -1 and the ping and
     * scroll range to null; bit 0x100 of {@code defaults} also drops {@code canvasColor}.
     */
    public NILayout(List components, List order, String canvasColor, int defaults) {
        // DEFAULT passes 8188; 8188 & 0x100 is 256, so canvasColor becomes null. This constructor
        // ignores every other bit.
        this(components, order, EmptyMap.INSTANCE, EmptyMap.INSTANCE, EmptyMap.INSTANCE, EmptyMap.INSTANCE,
            EmptyList.INSTANCE, EmptyMap.INSTANCE, (defaults & 0x100) != 0 ? null : canvasColor, -1L, -1L,
            null, null);
    }

    public NILayout(List components, List order, Map exclusions, Map cutouts, Map tints, Map blurs,
                    List scrollContainers, Map motions, String canvasColor, long layoutSeq, long offsetSeq,
                    Double sentAt, ScrollRange documentScrollRange) {
        this.components = components;
        this.order = order;
        this.exclusions = exclusions;
        this.cutouts = cutouts;
        this.tints = tints;
        this.blurs = blurs;
        this.scrollContainers = scrollContainers;
        this.motions = motions;
        this.canvasColor = canvasColor;
        this.layoutSeq = layoutSeq;
        this.offsetSeq = offsetSeq;
        this.sentAt = sentAt;
        this.documentScrollRange = documentScrollRange;
    }

    /**
     * Copies {@code src} with new components. Each set bit of {@code mask} keeps the source's value
     * instead of the argument: 2 order, 4 exclusions, 8 cutouts, 0x10 tints, 0x40 scrollContainers.
     */
    public static NILayout copy(
        NILayout src,
        ArrayList components,
        ArrayList order,
        Map exclusions,
        Map cutouts,
        Map tints,
        ArrayList scrollContainers,
        int mask
    ) {
        // Components always come from the argument. Blurs, motions, color, stamps, sentAt and
        // scroll range always come from src. For example, mask 6 keeps src.order and
        // src.exclusions and takes every other masked field from the arguments.
        return new NILayout(
            components,
            (mask & 2) != 0 ? src.order : order,
            (mask & 4) != 0 ? src.exclusions : exclusions,
            (mask & 8) != 0 ? src.cutouts : cutouts,
            (mask & 0x10) != 0 ? src.tints : tints,
            src.blurs,
            (mask & 0x40) != 0 ? src.scrollContainers : scrollContainers,
            src.motions, src.canvasColor, src.layoutSeq, src.offsetSeq,
            src.sentAt, src.documentScrollRange
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NILayout)) {
            return false;
        }
        NILayout other = (NILayout) o;
        // Two layouts that differ only in a stamp or in sentAt are not equal.
        return Equality.areEqual(components, other.components)
            && Equality.areEqual(order, other.order)
            && Equality.areEqual(exclusions, other.exclusions)
            && Equality.areEqual(cutouts, other.cutouts)
            && Equality.areEqual(tints, other.tints)
            && Equality.areEqual(blurs, other.blurs)
            && Equality.areEqual(scrollContainers, other.scrollContainers)
            && Equality.areEqual(motions, other.motions)
            && Equality.areEqual(canvasColor, other.canvasColor)
            && layoutSeq == other.layoutSeq
            && offsetSeq == other.offsetSeq
            && Equality.areEqual(sentAt, other.sentAt)
            && Equality.areEqual(documentScrollRange, other.documentScrollRange);
    }

    @Override
    public final int hashCode() {
        int result = components.hashCode() * 31;
        result = (order.hashCode() + result) * 31;
        result = (exclusions.hashCode() + result) * 31;
        result = (cutouts.hashCode() + result) * 31;
        result = (tints.hashCode() + result) * 31;
        result = (blurs.hashCode() + result) * 31;
        result = (scrollContainers.hashCode() + result) * 31;
        result = (motions.hashCode() + result) * 31;
        // The two long stamps are folded in through hashCombineLong, and a null color adds 0.
        result = HashUtils.hashCombineLong(HashUtils.hashCombineLong(
            (result + (canvasColor == null ? 0 : canvasColor.hashCode())) * 31, 31, layoutSeq), 31, offsetSeq);
        result = (result + (sentAt == null ? 0 : sentAt.hashCode())) * 31;
        return result + (documentScrollRange != null ? documentScrollRange.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NILayout(components=" + components + ", order=" + order + ", exclusions=" + exclusions
            + ", cutouts=" + cutouts + ", tints=" + tints + ", blurs=" + blurs + ", scrollContainers="
            + scrollContainers + ", motions=" + motions + ", canvasColor=" + canvasColor + ", layoutSeq="
            + layoutSeq + ", offsetSeq=" + offsetSeq + ", sentAt=" + sentAt + ", documentScrollRange="
            + documentScrollRange + ")";
    }
}
