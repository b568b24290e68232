package unnamed;

// Marks a list whose elements are read by index in constant time.
public interface IndexedCollection {
}
