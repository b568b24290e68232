package unnamed;

import java.util.ArrayList;

// A finger drive of a scroll container along one axis (vertical = offsetY), in page units.
public final class DriveInfo {
    public final String id;
    public final boolean vertical;
    public final float startX;
    public final float startY;
    public final float startOffset;
    public final float maxOffset;
    public final float pixelsPerDip;
    public final float touchSlop;
    public final double startTime;
    public DriveStatus status = DriveStatus.PENDING;
    // The part of the touch slop along the axis, taken off the movement so the offset does not jump.
    public float slopOffset;
    public final OffsetHistory offsetHistory = new OffsetHistory();
    public final OffsetHistory driver = offsetHistory;

    public DriveInfo(String id, boolean vertical, float startX, float startY, float startOffset, float maxOffset,
            float pixelsPerDip, float touchSlop, double startTime) {
        this.id = id;
        this.vertical = vertical;
        this.startX = startX;
        this.startY = startY;
        this.startOffset = startOffset;
        this.maxOffset = maxOffset;
        this.pixelsPerDip = pixelsPerDip;
        this.touchSlop = touchSlop;
        this.startTime = startTime;
    }

    public final boolean isActive() {
        return status == DriveStatus.STARTING || status == DriveStatus.DRIVING;
    }

    // The page follows the drive.
    public final boolean isEngaged() {
        return status == DriveStatus.DRIVING;
    }

    public final float currentOffset() {
        Float last = offsetHistory.last();
        return last != null ? last : startOffset;
    }

    public final Object driveTarget() {
        return offsetHistory.last();
    }

    // The offsets the finger drove, with their page times (ms). advance checks an offset the page
    // reported against them.
    public static final class OffsetHistory {
        public final ArrayList times = new ArrayList();
        public final ArrayList offsets = new ArrayList();

        public final void record(double time, float offset) {
            times.add(time);
            offsets.add(offset);
        }

        public final Float last() {
            return offsets.isEmpty() ? null : (Float) offsets.get(offsets.size() - 1);
        }

        // True when the offset seen by the page at time matches, within one page unit, an offset
        // driven up to that time; the page lags the finger, so older ones count too. Entries
        // before the match are dropped, as the page has passed them.
        public final boolean advance(double time, float seen) {
            for (int i = offsets.size() - 1; i >= 0; i--) {
                if ((Double) times.get(i) <= time && Math.abs((Float) offsets.get(i) - seen) <= 1.0F) {
                    times.subList(0, i).clear();
                    offsets.subList(0, i).clear();
                    return true;
                }
            }
            return false;
        }
    }
}
