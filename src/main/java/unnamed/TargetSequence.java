/*
 * Anything that can hand out an Iterator over its targets.
 */
package unnamed;

import java.util.Iterator;

public interface TargetSequence {
    Iterator iterator();
}
