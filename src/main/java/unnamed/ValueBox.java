/*
 * Mutable holder for a single current object.
 */
package unnamed;

public final class ValueBox {
    public Object current;

    public ValueBox(Object current) {
        this.current = current;
    }
}
