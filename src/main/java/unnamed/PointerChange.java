/*
 * An immutable record of one pointer across two events. Its current uptime, position and down flag
 * sit beside prevUptime, prevPosition and prevDown. Comparing each pair tells a press (prevDown
 * false, down true) from a release or a move.
 */
package unnamed;

import java.util.List;

public final class PointerChange {
    public final long id;
    public final long uptime;
    public final long position;
    public final boolean down;
    public final float pressure;
    public final long prevUptime;
    public final long prevPosition;
    public final boolean prevDown;
    public final int type;
    public final boolean activeHover;
    public final List historical;
    public final long scrollDelta;
    public final long originalPosition;
    public final Object extras;

    public PointerChange(long id, long uptime, long position, boolean down, float pressure, long prevUptime, long prevPosition,
            boolean prevDown, int type, boolean activeHover, List historical, long scrollDelta, long originalPosition, Object extras) {
        this.id = id;
        this.uptime = uptime;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.prevUptime = prevUptime;
        this.prevPosition = prevPosition;
        this.prevDown = prevDown;
        this.type = type;
        this.activeHover = activeHover;
        // The historical list and extras are stored by reference as passed, so the list is not
        // copied.
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalPosition = originalPosition;
        this.extras = extras;
    }
}
