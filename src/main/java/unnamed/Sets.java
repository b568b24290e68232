/*
 * Holds one shared, immutable empty set for reuse.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class Sets {
    public static final Set EMPTY_SET = Collections.emptySet();
}
