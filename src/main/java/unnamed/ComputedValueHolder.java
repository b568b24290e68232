/*
 * Adapts a ComputeBlock to ValueComputer: compute passes the scope straight to the block and
 * returns its result. Equality and hashing delegate to the block, so two holders wrapping equal
 * blocks are interchangeable as map keys or in comparisons, and toString shows the block.
 */
package unnamed;

public final class ComputedValueHolder implements ValueComputer {

    public final ComputeBlock block;

    public ComputedValueHolder(ComputeBlock block) {
        super();
        this.block = block;
    }

    @Override
    public final Object compute(ComputeScope scope) {
        return block.invoke(scope);
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComputedValueHolder)) {
            return false;
        }
        if (!Equality.areEqual(
                this.block,
                ((ComputedValueHolder) other).block)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.block.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + this.block + ")";
    }
}
