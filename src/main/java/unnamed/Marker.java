/*
 * Extends Callbacks without adding members.
 */
package unnamed;

public interface Marker extends Callbacks {}
