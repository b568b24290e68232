package unnamed;

public final class ScopeUpdateScope {
    // Re-runs the composable: invoke(composer, changed flags).
    public ErrorReporter block;
}
