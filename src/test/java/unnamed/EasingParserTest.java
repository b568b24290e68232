/*
 * Tests parsing, validation and sampling of timing functions and keyframe animations given as
 * JSON. A parsed easing is either a cubic Bézier, a piecewise-linear set of points, steps, or the
 * shared linear instance for null or empty input. Validation returns a message for each kind of
 * bad input, or null when the input is valid. The keyframe tests sample one linear 0 to 10 track
 * under different iteration counts and directions. They also check the CSS step jump modes.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;

public class EasingParserTest {
    static TimingFunction parse(String s) throws Exception {
        return EasingParser.parseEasing(new JSONObject(s));
    }

    static String check(String s) throws Exception {
        return EasingParser.validateEasing(new JSONObject(s));
    }

    /**
     * Builds a linear track from 0 to 10 over the given duration; the other constructor arguments
     * stay fixed across the tests.
     */
    static Keyframes animation(double iterations, String direction, double duration) {
        ArrayList frames = new ArrayList(Arrays.asList(new Keyframe(0, new double[]{0}, LinearEasing.instance),
                new Keyframe(1, new double[]{10}, LinearEasing.instance)));
        return new Keyframes(null, frames, LinearEasing.instance, 0, duration, iterations, 0, direction, 0, 1, 0, null);
    }

    @Test
    public void parsesEachEasingAndSamplesIt() throws Exception {
        TimingFunction ease = parse("{\"bezier\":[0.25,0.1,0.25,1]}");
        assertEquals(new CubicEasing(0.25, 0.1, 0.25, 1), ease);
        // These are the CSS ease control points; at x 0.5 the curve gives y close to 0.8024.
        assertEquals(0.8024, ease.apply(0.5), 1e-3);
        TimingFunction points = parse("{\"points\":[0,0,0.5,0.8,1,1]}");
        assertEquals(new PointEasing(new double[]{0, 0.5, 1}, new double[]{0, 0.8, 1}), points);
        // x 0.75 is halfway from the stop at 0.5 to the stop at 1, so 0.8 + 0.5 * 0.2 = 0.9. x 1.5
        // extends the last slope of 0.4, giving 1 + 0.5 * 0.4 = 1.2.
        assertEquals(0.9, points.apply(0.75), 1e-9);
        assertEquals(1.2, points.apply(1.5), 1e-9);
        assertEquals(new Steps(4, "end"), parse("{\"steps\":4,\"jump\":\"end\"}"));
        assertSame(LinearEasing.instance, EasingParser.parseEasing(null));
        assertSame(LinearEasing.instance, parse("{}"));
    }

    @Test
    public void validationMessages() throws Exception {
        assertEquals("easing must be an object", EasingParser.validateEasing("x"));
        assertEquals("easing must name exactly one function", check("{}"));
        assertEquals("easing must name exactly one function", check("{\"bezier\":[0,0,1,1],\"steps\":2}"));
        // A control x of 1.2 falls outside 0 to 1, but y values may leave that range, as the next
        // line passes.
        assertEquals("has an invalid cubic Bézier", check("{\"bezier\":[1.2,0,0,1]}"));
        assertNull(check("{\"bezier\":[0.5,-2,0.5,3]}"));
        // Steps with jump none need at least 2, and the count must be a whole number.
        assertEquals("has invalid steps", check("{\"steps\":1,\"jump\":\"none\"}"));
        assertEquals("has invalid steps", check("{\"steps\":2.5,\"jump\":\"end\"}"));
        assertNull(check("{\"steps\":2,\"jump\":\"none\"}"));
        // Stop x values may not decrease, and an odd count cannot form pairs.
        assertEquals("has invalid linear stops", check("{\"points\":[0,0,0.5,1,0.4,0.2]}"));
        assertEquals("has invalid linear stops", check("{\"points\":[0,0,1]}"));
        assertNull(check("{\"points\":[0,0,1,1]}"));
    }

    @Test
    public void keyframesAndSteps() {
        Keyframes normal = animation(1, "normal", 100);
        assertEquals(2.5, normal.valuesAt(25)[0], 1e-9);
        // Time 150 is past the single 100-long iteration, so the end value 10 is held.
        assertEquals(10, normal.valuesAt(150)[0], 1e-9);
        assertEquals(7.5, animation(1, "reverse", 100).valuesAt(25)[0], 1e-9);
        // In alternate the second iteration runs backward, so 25 into it gives 10 - 2.5 = 7.5;
        // alternate-reverse flips that to 2.5.
        assertEquals(7.5, animation(2, "alternate", 100).valuesAt(125)[0], 1e-9);
        assertEquals(2.5, animation(2, "alternate-reverse", 100).valuesAt(125)[0], 1e-9);
        assertEquals(10, animation(2, "normal", 100).valuesAt(200)[0], 1e-9);
        assertEquals(Double.POSITIVE_INFINITY, animation(Double.POSITIVE_INFINITY, "normal", 100).activeDuration, 0);
        // Active duration is duration times iterations: 2 * 1.5 = 3, and infinite iterations give
        // infinity.
        assertEquals(3, animation(1.5, "normal", 2).activeDuration, 0);
        // 0.6 * 4 = 2.4. End floors to 2/4 and start rounds up to 3/4. Both uses 5 levels, giving
        // (2 + 1) / 5, and none uses 3 intervals, giving 2/3.
        assertEquals(0.5, new Steps(4, "end").apply(0.6), 1e-9);
        assertEquals(0.75, new Steps(4, "start").apply(0.6), 1e-9);
        assertEquals(0.6, new Steps(4, "both").apply(0.6), 1e-9);
        assertEquals(2.0 / 3, new Steps(4, "none").apply(0.6), 1e-9);
        assertEquals(100695, new Steps(4, "end").hashCode());
    }
}
