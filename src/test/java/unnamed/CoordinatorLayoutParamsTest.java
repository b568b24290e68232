/*
 * Checks that custom coordinator layout params read their attributes from an attribute set into
 * public fields. Each set is built with Robolectric and starts from a wrap_content width and
 * height. The tests also cover how a layout_behavior name is resolved and built. A leading dot is
 * resolved against the application package, a bare name against the
 * androidx.coordinatorlayout.widget package, and a fully qualified class is used as given.
 * Failures come out as runtime exceptions whose message or cause tells what went wrong.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

import pages.ridemap.cycling.R;

@RunWith(RobolectricTestRunner.class)
public class CoordinatorLayoutParamsTest {

    /**
     * Every attribute set begins with these two size attributes, so each case adds only what it
     * tests.
     */
    private static AttributeSetBuilder sized() {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content");
    }

    @Test
    public void attributesLandInTheirFields() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = sized()
                .addAttribute(android.R.attr.layout_gravity, "center")
                .addAttribute(R.attr.layout_anchor, "@id/wrapped_composition_tag")
                .addAttribute(R.attr.layout_anchorGravity, "48")
                .addAttribute(R.attr.layout_keyline, "2")
                .addAttribute(R.attr.layout_insetEdge, "80")
                .addAttribute(R.attr.layout_dodgeInsetEdges, "3")
                .build();

        CoordinatorLayoutParams params = new CoordinatorLayoutParams(context, attrs);

        // Each field takes the attribute at the styleable index it reads.
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(R.id.wrapped_composition_tag, params.anchorId);
        assertEquals(48, params.anchorGravity);
        assertEquals(2, params.keyline);
        assertEquals(80, params.insetEdge);
        assertEquals(3, params.dodgeInsetEdges);
        // No behavior attribute was given, so the behavior is not marked resolved.
        assertFalse(params.behaviorResolved);
    }

    /**
     * Does nothing; it exists so a real Behavior subclass with a Context and AttributeSet
     * constructor can be named by class name.
     */
    public static final class TestBehavior extends CoordinatorLayout.Behavior {
        public TestBehavior(Context context, AttributeSet attrs) {
        }
    }

    /**
     * Returns the failure message for a behavior name, or null when the params build without
     * error.
     */
    private static String behaviorFailure(String behavior) {
        try {
            new CoordinatorLayoutParams(RuntimeEnvironment.getApplication(), sized().addAttribute(R.attr.layout_behavior, behavior).build());
            return null;
        } catch (RuntimeException e) {
            return e.getMessage();
        }
    }

    @Test
    public void behaviorNamesAreResolvedAndRefused() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Neither class exists, so each fails with the fully resolved name in the message. The
        // names show the two prefixing rules.
        assertEquals("Could not inflate Behavior subclass " + pkg + ".Foo", behaviorFailure(".Foo"));
        assertEquals("Could not inflate Behavior subclass androidx.coordinatorlayout.widget.Foo", behaviorFailure("Foo"));
        // A behavior class is constructed and kept; a class that is not a behavior is refused.
        CoordinatorLayoutParams params = new CoordinatorLayoutParams(RuntimeEnvironment.getApplication(),
                sized().addAttribute(R.attr.layout_behavior, TestBehavior.class.getName()).build());
        assertTrue(params.behavior instanceof TestBehavior);
        try {
            new CoordinatorLayoutParams(RuntimeEnvironment.getApplication(),
                    sized().addAttribute(R.attr.layout_behavior, "android.widget.TextView").build());
            fail();
        } catch (RuntimeException expected) {
            // TextView loads but is no Behavior, so the failure is a runtime exception caused by a
            // ClassCastException.
            assertTrue(expected.getCause() instanceof ClassCastException);
        }
    }
}
