package unnamed;

import java.util.List;

// One batch of page scroll offsets, tied to a layout by layoutSeq and ordered by offsetSeq.
// sentAt is the page time the batch was sent at, frameTime the page time the offsets were read.
public final class DragInput {
    public final long id;
    public final long layoutSeq;
    public final long offsetSeq;
    public final Double sentAt;
    public final Double frameTime;
    public final boolean settled;
    public final List offsets;
    public final Float scale;
    public final ScrollRange scrollRange;

    public DragInput(long id, long layoutSeq, long offsetSeq, List offsets, Double sentAt, Double frameTime, Float scale,
            ScrollRange scrollRange, boolean settled) {
        this.id = id;
        this.layoutSeq = layoutSeq;
        this.offsetSeq = offsetSeq;
        this.offsets = offsets;
        this.sentAt = sentAt;
        this.frameTime = frameTime;
        this.scale = scale;
        this.scrollRange = scrollRange;
        this.settled = settled;
    }
}
