package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonUtils {
    // Marker passed where a value must never compare equal to the previous one.
    public static final Object NeverEqual = new Object();
    public static final MarkerSymbol claimedMarker = new MarkerSymbol("REUSABLE_CLAIMED");

    // The largest integer a page number holds exactly (2^53 - 1).
    private static final double MAX_SAFE = 9007199254740991.0;
    private static final int MAX_DEPTH = 64;
    private static final int CHANGED_LOW_BITS = 0x12492492;
    private static final int CHANGED_HIGH_BITS = CHANGED_LOW_BITS << 1;

    public static Double asDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    public static Double asSafeDouble(Object value) {
        Double number = asDouble(value);
        if (number == null || Double.isNaN(number) || Math.abs(number) > MAX_SAFE) {
            return null;
        }
        return number;
    }

    // Null, strings, booleans, finite numbers, and objects, arrays, maps and lists of them, nested
    // at most MAX_DEPTH levels; map keys must be strings.
    public static boolean isJsonCompatible(int depth, Object value) {
        if (value == null || value == JSONObject.NULL || value instanceof String || value instanceof Boolean) {
            return true;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return !Double.isNaN(d) && !Double.isInfinite(d);
        }
        if (depth >= MAX_DEPTH) {
            return false;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                if (!isJsonCompatible(depth + 1, object.opt(names.optString(i)))) {
                    return false;
                }
            }
            return true;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!isJsonCompatible(depth + 1, array.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        if (value instanceof Map) {
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String) || !isJsonCompatible(depth + 1, entry.getValue())) {
                    return false;
                }
            }
            return true;
        }
        if (value instanceof List) {
            for (Object item : (List) value) {
                if (!isJsonCompatible(depth + 1, item)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static String optNonEmptyString(JSONObject object, String key) {
        Object value = object.opt(key);
        return value instanceof String && !((String) value).isEmpty() ? (String) value : null;
    }

    // Reads x, y, w, h and the optional corner radii "r" (top-left, top-right, bottom-right,
    // bottom-left) of a rect the caller has already checked.
    public static FloatRect parseRect(JSONObject rect) {
        JSONArray r = rect.optJSONArray("r");
        CornerRadii radii = r == null ? CornerRadii.ZERO
                : new CornerRadii((float) r.optDouble(0), (float) r.optDouble(1), (float) r.optDouble(2), (float) r.optDouble(3));
        return new FloatRect((float) rect.optDouble("x"), (float) rect.optDouble("y"),
                (float) rect.optDouble("w"), (float) rect.optDouble("h"), radii);
    }

    // The changed flags a restarted composable call passes on: each 3-bit parameter group keeps
    // its static bit, and a "same" or "different" state becomes "same".
    public static int key(int flags) {
        int low = flags & CHANGED_LOW_BITS;
        int high = flags & CHANGED_HIGH_BITS;
        return (flags & ~(CHANGED_LOW_BITS | CHANGED_HIGH_BITS)) | low | (high >> 1) | ((low << 1) & high);
    }

    // Starts block on the scope's executor and returns it as the job. Mask bits 1 and 2 leave the
    // context and the start mode at their defaults.
    public static Object launch(Object scope, Object context, Object start, Object block, int defaultsMask) {
        ((Executor) scope).execute((Runnable) block);
        return block;
    }
}
