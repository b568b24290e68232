package unnamed;

// Marks the text style types.
public interface TextStyleBase {
}
