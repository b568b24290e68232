/*
 * Turns a JSON easing description into a TimingFunction and checks such descriptions, plus two
 * helpers that read JSON arrays into lists. parseEasing uses the first of the keys bezier, points
 * and steps that is present, and otherwise falls back to LinearEasing.instance. validateEasing
 * returns a message for the first rule broken, or null when the object passes. The two are
 * independent, and parseEasing does no range checks of its own, so callers that need those checks
 * must run validateEasing first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EasingParser {
    public static final Set directions = SetFactory.setOf(new String[]{"normal", "reverse", "alternate", "alternate-reverse"});
    /**
     * Accepted values of the jump key; validateEasing rejects any other string, as well as a
     * missing or non-string jump.
     */
    public static final Set jumpTerms = SetFactory.setOf(new String[]{"start", "end", "none", "both"});

    /**
     * The keys are tried in the order bezier, then points, then steps, so an object carrying
     * several keys takes the first match. A null easing, or one with none of the three keys,
     * yields the shared linear function.
     */
    public static TimingFunction parseEasing(JSONObject easing) throws JSONException {
        if (easing != null) {
            JSONArray bezier = easing.optJSONArray("bezier");
            if (bezier != null) {
                // Only indices 0 to 3 are read; extra elements are ignored, and a shorter array
                // makes getDouble throw JSONException.
                return new CubicEasing(bezier.getDouble(0), bezier.getDouble(1), bezier.getDouble(2), bezier.getDouble(3));
            }
            JSONArray points = easing.optJSONArray("points");
            if (points != null) {
                // points is a flat list of input/output pairs, and integer division drops a
                // trailing odd element, so [0, 0, 1, 1, 0.5] gives inputs {0, 1} and outputs {0,
                // 1}.
                int length = points.length() / 2;
                double[] inputs = new double[length];
                for (int i = 0; i < length; i++) {
                    // Even indices hold inputs, and the odd index after each one holds its output.
                    inputs[i] = points.getDouble(i * 2);
                }
                double[] outputs = new double[length];
                for (int i = 0; i < length; i++) {
                    outputs[i] = points.getDouble((i * 2) + 1);
                }
                return new PointEasing(inputs, outputs);
            } else if (easing.has("steps")) {
                // getString throws JSONException when jump is missing, so a steps object without
                // jump fails here rather than producing a Steps.
                return new Steps(easing.getInt("steps"), (String) Objects.requireNonNull(easing.getString("jump")));
            }
        }
        return LinearEasing.instance;
    }

    public static String validateEasing(Object value) {
        JSONObject easing;
        JSONArray bezier;
        String jump;
        JSONArray linearStops;
        // Anything other than a JSONObject, including null, fails at once.
        if (value instanceof JSONObject) {
            easing = (JSONObject) value;
        } else {
            easing = null;
        }
        if (easing == null) {
            return "easing must be an object";
        }
        // opt gives null for a missing key, so a bezier or points value that is not an array
        // counts as absent.
        Object bezierValue = easing.opt("bezier");
        if (bezierValue instanceof JSONArray) {
            bezier = (JSONArray) bezierValue;
        } else {
            bezier = null;
        }
        Object steps = easing.opt("steps");
        Object pointsValue = easing.opt("points");
        if (pointsValue instanceof JSONArray) {
            linearStops = (JSONArray) pointsValue;
        } else {
            linearStops = null;
        }
        // Counting the non-null candidates rejects both an object with none of the keys and one
        // with two or more, such as bezier together with steps. A steps value of any type counts
        // here and is type-checked later.
        if (ArrayUtils.listOfNotNull(new Object[]{bezier, steps, linearStops}).size() != 1) {
            return "easing must name exactly one function";
        }
        if (bezier != null) {
            if (bezier.length() != 4) {
                return "has an invalid cubic Bézier";
            }
            ArrayList bezierValues = new ArrayList(4);
            for (int i = 0; i < 4; i++) {
                // Each of the four elements must convert through JsonUtils.asDouble; one that does
                // not rejects the curve.
                Double n = JsonUtils.asDouble(bezier.opt(i));
                if (n == null) {
                    return "has an invalid cubic Bézier";
                }
                bezierValues.add(n);
            }
            // Only the x coordinates at indices 0 and 2 must lie in [0, 1], and the y values may
            // be any number, so [0.2, -1, 0.8, 2] passes.
            double x1 = ((Number) bezierValues.get(0)).doubleValue();
            if (!(0.0d <= x1 && x1 <= 1.0d)) {
                return "has an invalid cubic Bézier";
            }
            double x2 = ((Number) bezierValues.get(2)).doubleValue();
            if (!(0.0d <= x2 && x2 <= 1.0d)) {
                return "has an invalid cubic Bézier";
            }
        }
        if (steps != null) {
            Double stepCount = JsonUtils.asDouble(steps);
            Object jumpValue = easing.opt("jump");
            if (jumpValue instanceof String) {
                jump = (String) jumpValue;
            } else {
                jump = null;
            }
            // steps must be a whole number of at least 1 with a listed jump term, and jump none
            // needs at least 2 steps. So steps 1 with none fails, steps 2 with none passes, and
            // 2.5 fails the remainder test.
            if (stepCount == null || stepCount.doubleValue() % 1.0d != 0.0d || stepCount.doubleValue() < 1.0d || !IterableUtils.contains((Iterable) jumpTerms, jump) || (Equality.areEqual(jump, "none") && stepCount.doubleValue() < 2.0d)) {
                return "has invalid steps";
            }
        }
        if (linearStops != null) {
            // Stops come in input/output pairs with at least two pairs, so [0, 0, 1, 1] is the
            // shortest list accepted and a length of 5 is rejected.
            if (linearStops.length() % 2 == 0 && linearStops.length() >= 4) {
                int length = linearStops.length();
                int i2 = 0;
                // Starting at negative infinity lets the first input take any value, and each
                // later input may equal but not go below the one before.
                double previousStop = Double.NEGATIVE_INFINITY;
                while (i2 < length) {
                    Double stop = JsonUtils.asDouble(linearStops.opt(i2));
                    if (stop != null) {
                        double stopValue = stop.doubleValue();
                        // Only the inputs at even indices are checked for order; the outputs at
                        // odd indices just need to be numbers.
                        if (i2 % 2 == 0) {
                            if (stopValue < previousStop) {
                                return "has invalid linear stops";
                            }
                            previousStop = stopValue;
                        }
                        i2++;
                    } else {
                        return "has invalid linear stops";
                    }
                }
                // Reached only after every element has converted and the inputs never decreased.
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
            // Values are narrowed to float, and elements past index 1 of each inner array are
            // ignored.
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
