/*
 * Converts a screen position, passed as a long, into local coordinates.
 */
package unnamed;

public interface PositionMapper {

    long screenToLocal(long screenPosition);
}
