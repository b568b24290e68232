/*
 * Names a bound service by action and package name, so that ConnectionSupervisor keeps one
 * connection per pair.
 */
package unnamed;

import java.util.Objects;

public final class ConnectionKey {
    public final String action;
    public final String packageName;

    public ConnectionKey(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ConnectionKey)) {
            return false;
        }
        ConnectionKey key = (ConnectionKey) other;
        // Two keys are equal when both fields match, the same two fields that Objects.hash
        // combines, so keys behave correctly in a HashMap.
        return Equality.areEqual(action, key.action) && Equality.areEqual(packageName, key.packageName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(action, packageName);
    }

    @Override
    public final String toString() {
        // Shows only the action, so keys with the same action but different packages print alike.
        return action;
    }
}
