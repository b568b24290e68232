/*
 * An ArrayList subtype that adds no members of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class ValueList extends ArrayList<Object> {
}
