package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses and validates easing objects that name exactly one of bezier, points or steps.
 */
public abstract class EasingParser {
    public static final Set directions = SetFactory.setOf(new String[]{"normal", "reverse", "alternate", "alternate-reverse"});
    public static final Set jumpTerms = SetFactory.setOf(new String[]{"start", "end", "none", "both"});

    /**
     * Checks bezier, then points, then steps, without validating them. A null object or one with
     * none of these yields LinearEasing.instance.
     */
    public static TimingFunction parseEasing(JSONObject jSONObject) throws JSONException {
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray("bezier");
            if (optJSONArray != null) {
                return new CubicEasing(optJSONArray.getDouble(0), optJSONArray.getDouble(1), optJSONArray.getDouble(2), optJSONArray.getDouble(3));
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("points");
            if (optJSONArray2 != null) {
                // Values alternate as pairs: [0, 0, 0.5, 0.8, 1, 1] gives first values {0, 0.5, 1}
                // and second values {0, 0.8, 1}. An odd trailing value is ignored.
                int length = optJSONArray2.length() / 2;
                double[] dArr = new double[length];
                for (int i = 0; i < length; i++) {
                    dArr[i] = optJSONArray2.getDouble(i * 2);
                }
                double[] dArr2 = new double[length];
                for (int i2 = 0; i2 < length; i2++) {
                    dArr2[i2] = optJSONArray2.getDouble((i2 * 2) + 1);
                }
                return new PointEasing(dArr, dArr2);
            } else if (jSONObject.has("steps")) {
                // A missing or mistyped steps or jump throws JSONException.
                return new Steps(jSONObject.getInt("steps"), (String) Objects.requireNonNull(jSONObject.getString("jump")));
            }
        }
        return LinearEasing.instance;
    }

    /**
     * Returns null when the easing is valid, or otherwise an error message.
     */
    public static String validateEasing(Object obj) {
        JSONObject jSONObject;
        JSONArray jSONArray;
        String jump;
        JSONArray jSONArray2;
        if (obj instanceof JSONObject) {
            jSONObject = (JSONObject) obj;
        } else {
            jSONObject = null;
        }
        if (jSONObject == null) {
            return "easing must be an object";
        }
        Object opt = jSONObject.opt("bezier");
        if (opt instanceof JSONArray) {
            jSONArray = (JSONArray) opt;
        } else {
            jSONArray = null;
        }
        Object opt2 = jSONObject.opt("steps");
        Object opt3 = jSONObject.opt("points");
        if (opt3 instanceof JSONArray) {
            jSONArray2 = (JSONArray) opt3;
        } else {
            jSONArray2 = null;
        }
        // bezier and points count only when they are arrays, but steps counts whenever present,
        // whatever its type.
        if (ArrayUtils.listOfNotNull(new Object[]{jSONArray, opt2, jSONArray2}).size() != 1) {
            return "easing must name exactly one function";
        }
        if (jSONArray != null) {
            if (jSONArray.length() != 4) {
                return "has an invalid cubic Bézier";
            }
            ArrayList arrayList2 = new ArrayList(4);
            for (int i = 0; i < 4; i++) {
                Double n = JsonUtils.asDouble(jSONArray.opt(i));
                if (n == null) {
                    return "has an invalid cubic Bézier";
                }
                arrayList2.add(n);
            }
            // Only indices 0 and 2 are limited to [0, 1]; indices 1 and 3 may be any number.
            double doubleValue = ((Number) arrayList2.get(0)).doubleValue();
            if (!(0.0d <= doubleValue && doubleValue <= 1.0d)) {
                return "has an invalid cubic Bézier";
            }
            double doubleValue2 = ((Number) arrayList2.get(2)).doubleValue();
            if (!(0.0d <= doubleValue2 && doubleValue2 <= 1.0d)) {
                return "has an invalid cubic Bézier";
            }
        }
        if (opt2 != null) {
            Double n2 = JsonUtils.asDouble(opt2);
            Object opt4 = jSONObject.opt("jump");
            if (opt4 instanceof String) {
                jump = (String) opt4;
            } else {
                jump = null;
            }
            // steps must be a whole number of at least 1, and jump one of jumpTerms. With "none"
            // at least 2 steps are needed, so 1 with "none" is rejected, and so is 2.5.
            if (n2 == null || n2.doubleValue() % 1.0d != 0.0d || n2.doubleValue() < 1.0d || !IterableUtils.contains((Iterable) jumpTerms, jump) || (Equality.areEqual(jump, "none") && n2.doubleValue() < 2.0d)) {
                return "has invalid steps";
            }
        }
        if (jSONArray2 != null) {
            // Needs an even count of at least 4 values, meaning at least two pairs.
            if (jSONArray2.length() % 2 == 0 && jSONArray2.length() >= 4) {
                int length = jSONArray2.length();
                int i2 = 0;
                double d = Double.NEGATIVE_INFINITY;
                while (i2 < length) {
                    Double n3 = JsonUtils.asDouble(jSONArray2.opt(i2));
                    if (n3 != null) {
                        double doubleValue3 = n3.doubleValue();
                        // Only values at even indices must be non-decreasing, and repeats are
                        // allowed: [0, 0, 0.5, 1, 0.5, 0.2, 1, 1] passes. Odd-index values only
                        // need to be numeric.
                        if (i2 % 2 == 0) {
                            if (doubleValue3 < d) {
                                return "has invalid linear stops";
                            }
                            d = doubleValue3;
                        }
                        i2++;
                    } else {
                        return "has invalid linear stops";
                    }
                }
                return null;
            }
            return "has invalid linear stops";
        }
        return null;
    }

    /**
     * A non-array gives EmptyList.INSTANCE. Each element must be an array holding at least two
     * numbers, or a JSONException is thrown.
     */
    public static List parseFloatPairs(Object obj) throws JSONException {
        JSONArray jSONArray;
        if (obj instanceof JSONArray) {
            jSONArray = (JSONArray) obj;
        } else {
            jSONArray = null;
        }
        if (jSONArray == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(jSONArray.length());
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONArray jSONArray2 = jSONArray.getJSONArray(i);
            arrayList.add(new Pair((float) jSONArray2.getDouble(0), (float) jSONArray2.getDouble(1)));
        }
        return arrayList;
    }

    /**
     * A non-array gives EmptyList.INSTANCE. A non-string element throws JSONException.
     */
    public static List parseStrings(Object obj) throws JSONException {
        JSONArray jSONArray;
        if (obj instanceof JSONArray) {
            jSONArray = (JSONArray) obj;
        } else {
            jSONArray = null;
        }
        if (jSONArray == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(jSONArray.length());
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            arrayList.add(jSONArray.getString(i));
        }
        return arrayList;
    }
}
