package unnamed;

// Composable content of a slot, invoked with (Composer, Integer changed flags).
public interface ContentScope extends ComposableContent {
}
