/*
 * Read-only reversed view over another immutable list: index i maps to size - 1 - i in the forward
 * list, and reversing again returns the wrapped list itself instead of a new wrapper.
 */
package unnamed;

public final class ReversedList extends ImmutableList {
    public final transient ImmutableList forward;

    public ReversedList(ImmutableList forward) {
        this.forward = forward;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.forward.contains(obj);
    }

    @Override
    public final ImmutableList reverse() {
        return this.forward;
    }

    @Override
    public final Object get(int i) {
        // Bounds are checked against the forward size before the index is mapped.
        StateUtils.checkElementIndex(i, this.forward.size());
        return this.forward.get((this.forward.size() - 1) - i);
    }

    @Override
    public final int indexOf(Object obj) {
        // The first match in reverse order is the last match forward; for forward [a, b, a],
        // indexOf(a) maps 2 to 0.
        int lastIndexOf = this.forward.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (this.forward.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int indexOf = this.forward.indexOf(obj);
        if (indexOf >= 0) {
            return (this.forward.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        StateUtils.checkPositionIndexes(i, i2, this.forward.size());
        // Example: size 5, subList(1, 3) takes forward indices 2 to 3 and reverses them, giving
        // forward elements 3 and 2.
        return this.forward.subList(this.forward.size() - i2, this.forward.size() - i).reverse();
    }

    @Override
    public final int size() {
        return this.forward.size();
    }
}
