/*
 * Immutable input for one pointer at one moment. It carries both a position and a screenPosition
 * but, unlike PointerChange, has no previous uptime, position or down state.
 */
package unnamed;

import java.util.List;

public final class PointerInput {
    public final long id;
    public final long uptime;
    public final long position;
    public final long screenPosition;
    public final boolean down;
    public final float pressure;
    public final int type;
    public final boolean activeHover;
    public final List historical;
    public final long scrollDelta;
    public final long originalPosition;
    public final Object extras;

    public PointerInput(long id, long uptime, long position, long screenPosition, boolean down, float pressure, int type,
            boolean activeHover, List historical, long scrollDelta, long originalPosition, Object extras) {
        this.id = id;
        this.uptime = uptime;
        this.position = position;
        this.screenPosition = screenPosition;
        this.down = down;
        this.pressure = pressure;
        this.type = type;
        this.activeHover = activeHover;
        // The historical list and extras are kept as passed, not copied, so later changes to that
        // list show through here.
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalPosition = originalPosition;
        this.extras = extras;
    }
}
