/*
 * Marker interface with no methods; implementers are recognised only by their type.
 */
package unnamed;

public interface ItemClickListener {
}
