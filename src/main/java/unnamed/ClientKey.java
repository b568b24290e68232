package unnamed;

// Names one listener registration; keys are equal only to themselves.
public final class ClientKey {
}
