/*
 * Abstract base whose subclasses supply a ProviderScope from createScope.
 */
package unnamed;

public abstract class ScopeProvider {
    public abstract ProviderScope createScope();
}
