/*
 * Supplies a ProviderScope through its single method, create.
 */
package unnamed;

public interface ScopeFactory {
    ProviderScope create();
}
