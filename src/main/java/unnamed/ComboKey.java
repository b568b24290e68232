package unnamed;

// A kind of window insets, known by its name.
public interface ComboKey {
}
