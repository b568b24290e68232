/*
 * Pairs one GmsClient with a mutable registry of registrations keyed by ClientKey. The registry
 * starts empty and is a plain, unsynchronized HashMap.
 */
package unnamed;

import java.util.HashMap;

public final class ExecutionContext {
    public final com.google.android.gms.common.internal.GmsClient client;
    // ClientKey to the Registration made under it.
    public final HashMap<ClientKey, Registration> registrations = new HashMap<>();

    public ExecutionContext(com.google.android.gms.common.internal.GmsClient client) {
        this.client = client;
    }
}
