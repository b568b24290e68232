/*
 * Modifier that wraps one ModifierBlock given at construction.
 */
package unnamed;

public final class BlockElement implements Modifier {
    public final ModifierBlock block;

    public BlockElement(ModifierBlock block) {
        this.block = block;
    }
}
