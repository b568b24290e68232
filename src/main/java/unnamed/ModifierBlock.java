package unnamed;

// A composed modifier's factory, run when the chain is materialized.
public interface ModifierBlock {
    Modifier compose(Composer composer);
}
