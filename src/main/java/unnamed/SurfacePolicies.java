package unnamed;

import java.util.HashMap;

/**
 * The island types the app knows, by type name. The app's start registers them.
 */
public final class SurfacePolicies {
    public static final SurfacePolicies INSTANCE = new SurfacePolicies();

    public final HashMap policies = new HashMap();

    private SurfacePolicies() {
    }

    public final void register(String type, SurfacePolicy policy) {
        policies.put(type, policy);
    }

    public final SurfacePolicy lookup(String type) {
        return (SurfacePolicy) policies.get(type);
    }
}
