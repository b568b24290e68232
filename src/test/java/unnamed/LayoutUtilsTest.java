/*
 * Robolectric tests for the static helpers in LayoutUtils: JSON rect and sticky validation,
 * JSON-to-native conversion, color packing and conversion between spaces, range coercion, bit
 * packing, ancestor invalidation over node trees, coroutine resume and exception routing, and
 * modifier and composition helpers. Small builders (rect, sticky, owner, attachedTarget) assemble
 * the inputs, and assertIae pins exact exception messages. The coroutine exception test changes
 * the static handler registry and the current thread's uncaught handler, and restores both in a
 * finally block before asserting, so later tests see the original state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutUtilsTest {
    /**
     * Shared by the sticky object's natural and bounds rects; width 10 and height 5 make it
     * non-empty.
     */
    private static final String RECT = "{\"x\":0,\"y\":0,\"w\":10,\"h\":5}";

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    /**
     * The extra text is spliced in before the closing brace, so it must start with a comma, as in
     * ",\"r\":[1,2,0,4]".
     */
    private static JSONObject rect(String extra) throws Exception {
        return json("{\"x\":0,\"y\":0,\"w\":10,\"h\":5" + extra + "}");
    }

    /**
     * Builds a sticky value whose natural and bounds are both RECT and validates it against a
     * region kind and ordered scroller ids; null means valid, otherwise the message names the
     * first failure.
     */
    private static String sticky(String extra, String regionKind, String... scrollers) throws Exception {
        JSONObject value = json("{\"natural\":" + RECT + ",\"bounds\":" + RECT + extra + "}");
        // Scroller order matters: the tests show the last id counts as the innermost, so s0,s1
        // accepts scroller s1 while s1,s0 rejects it.
        return LayoutUtils.validateSticky(value, regionKind, new ArrayList<>(Arrays.asList(scrollers)));
    }

    /**
     * Passes only if the runnable throws IllegalArgumentException with exactly this message; no
     * throw fails the test, and other exception types propagate.
     */
    private static void assertIae(String message, Runnable run) {
        try {
            run.run();
            fail("expected IllegalArgumentException");
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void validRectAcceptsAPageRect() throws Exception {
        // A radii array of four non-negative numbers is accepted, zeros included.
        assertTrue(LayoutUtils.isValidRect(rect(",\"r\":[1,2,0,4]")));
        assertTrue(LayoutUtils.isNonEmptyRect(rect("")));
    }

    @Test
    public void rectRulesRejectBadNumbersSizesAndRadii() throws Exception {
        // Radii must be an array of exactly four non-negative numbers: three entries, a negative
        // value, a string or an object each fail.
        assertFalse(LayoutUtils.isValidRect(rect(",\"r\":[1,2,3]")));
        assertFalse(LayoutUtils.isValidRect(rect(",\"r\":[1,-1,0,0]")));
        assertFalse(LayoutUtils.isValidRect(rect(",\"r\":[1,\"a\",0,0]")));
        assertFalse(LayoutUtils.isValidRect(rect(",\"r\":{}")));
        // Coordinates are bounded: 2e8 is rejected while -1e8 passes, and the check below shows
        // that 1e8 itself is still inside the bound.
        assertFalse(LayoutUtils.isValidRect(json("{\"x\":2e8,\"y\":0,\"w\":10,\"h\":5}")));
        assertTrue(LayoutUtils.isValidRect(json("{\"x\":-1e8,\"y\":0,\"w\":10,\"h\":5}")));
        assertFalse(LayoutUtils.isValidRect(json("{\"x\":0,\"y\":0,\"w\":-1,\"h\":5}")));
        assertFalse(LayoutUtils.isValidRect(json("{\"x\":0,\"y\":\"0\",\"w\":1,\"h\":5}")));
        assertFalse(LayoutUtils.isValidRect(json("{\"x\":0,\"y\":0,\"w\":1}")));
        // isNonEmptyRect needs a positive width, while isValidRect accepts a zero-size rect.
        assertFalse(LayoutUtils.isNonEmptyRect(json("{\"x\":0,\"y\":0,\"w\":0,\"h\":5}")));
        assertTrue(LayoutUtils.isValidRect(json("{\"x\":0,\"y\":0,\"w\":0,\"h\":0}")));
        // asBoundedDouble returns null for NaN, infinity and non-numbers such as the string "1",
        // and widens an int to a double.
        assertNull(LayoutUtils.asBoundedDouble(Double.NaN));
        assertNull(LayoutUtils.asBoundedDouble(Double.POSITIVE_INFINITY));
        assertNull(LayoutUtils.asBoundedDouble("1"));
        assertEquals(1e8, LayoutUtils.asBoundedDouble(100000000), 0.0);
        // isNonNullArray needs a JSONArray of exactly the given length with no null entries; a
        // plain List is refused even at the right size.
        assertTrue(LayoutUtils.isNonNullArray(2, new JSONArray("[1,2.5]")));
        assertTrue(LayoutUtils.isNonNullArray(0, new JSONArray("[]")));
        assertFalse(LayoutUtils.isNonNullArray(2, new JSONArray("[1]")));
        assertFalse(LayoutUtils.isNonNullArray(2, new JSONArray("[1,null]")));
        assertFalse(LayoutUtils.isNonNullArray(1, Collections.singletonList(1)));
    }

    @Test
    public void stickyChecksNameTheFirstProblem() throws Exception {
        // The valid cases are a scroller that matches the innermost (last) id, and a document
        // region with no scroller at all.
        assertNull(sticky(",\"scroller\":\"s1\"", "x", "s0", "s1"));
        assertNull(sticky(",\"top\":4", "document"));
        assertEquals("sticky scroller must be the region's innermost scroller", sticky(",\"scroller\":\"s1\"", "x", "s1", "s0"));
        assertEquals("sticky scroller must be the region's innermost scroller", sticky(",\"scroller\":\"s1\"", "document"));
        // A sticky value without a scroller needs a document region and an empty scroller list; a
        // scroller region or any scroller id fails.
        assertEquals("sticky to the document needs a document region", sticky("", "scroller"));
        assertEquals("sticky to the document needs a document region", sticky("", "document", "s0"));
        assertEquals("within: sticky must be an object", sticky(",\"within\":1", "document"));
        // Nested within objects are checked recursively, and each level prefixes "within: ", so
        // the empty innermost within gets two prefixes.
        assertEquals("within: within: sticky has an invalid rect",
                sticky(",\"within\":{\"natural\":" + RECT + ",\"bounds\":" + RECT + ",\"within\":{}}", "document"));
        assertEquals("sticky has an invalid left", sticky(",\"left\":\"4\"", "document"));
        // Missing bounds count as an invalid rect; a string instead of a JSONObject fails the
        // object check first.
        assertEquals("sticky has an invalid rect",
                LayoutUtils.validateSticky(json("{\"natural\":" + RECT + "}"), "document", new ArrayList()));
        assertEquals("sticky must be an object", LayoutUtils.validateSticky("{}", "document", new ArrayList()));
    }

    @Test
    public void jsonConvertsToNativeAndBack() throws Exception {
        // Objects become Maps, arrays become Lists, and JSON null becomes Java null, as for the
        // inner key "b".
        Map map = LayoutUtils.jsonObjectToMap(json("{\"a\":[1,{\"b\":null}],\"c\":\"d\"}"));
        Map inner = new HashMap();
        inner.put("b", null);
        Map expected = new HashMap();
        expected.put("a", Arrays.asList(1, inner));
        expected.put("c", "d");
        assertEquals(expected, map);
        assertNull(LayoutUtils.jsonToNative(JSONObject.NULL));
        // Converting the map to JSON and back gives an equal map.
        assertEquals(expected, LayoutUtils.jsonToNative(LayoutUtils.toJsonValue(map)));
        Map nullKey = new HashMap();
        nullKey.put(null, Arrays.asList(1, null));
        // A null map key is written as the string "null", and a null list element as JSON null.
        assertEquals("{\"null\":[1,null]}", LayoutUtils.toJsonValue(nullKey).toString());
        assertSame(JSONObject.NULL, LayoutUtils.toJsonValue(null));
    }

    @Test
    public void colorsPackPerSpace() {
        // For Rgb, the top 32 bits hold 8-bit ARGB and the low bits stay zero: alpha 1.0 gives
        // 0xFF and 0.5 gives 0x80 in each color channel.
        assertEquals(0xFF80808000000000L, LayoutUtils.packColorLong(0.5F, 0.5F, 0.5F, 1.0F, ColorSpaces.Rgb));
        // Out-of-range values are clamped: red 2.0 gives 0xFF, green -1.0 gives 0, NaN blue gives
        // 0, and alpha 0.5 gives 0x80.
        assertEquals(0x80FF000000000000L, LayoutUtils.packColorLong(2.0F, -1.0F, Float.NaN, 0.5F, ColorSpaces.Rgb));
        // Other spaces pack half floats with red in the top 16 bits (1.0 is 0x3C00), then green
        // and blue, then 10-bit alpha and a 6-bit space id: 1023 shifted left 6, ORed with id 7,
        // gives 0xFFC7.
        assertEquals(0x3C0000000000FFC7L, LayoutUtils.packColorLong(1.0F, 0.0F, 0.0F, 1.0F, ColorSpaces.DisplayP3));
        // Green -1.0 is clamped to 0 for Display P3, and alpha 0.5 becomes 512 in 10 bits, shown
        // as 0x8007 with id 7.
        assertEquals(0x3800000000008007L, LayoutUtils.packColorLong(0.5F, -1.0F, 0.0F, 0.5F, ColorSpaces.DisplayP3));
        // Red 256 keeps only its low 8 bits, so it packs as 0 under an opaque alpha.
        assertEquals(0xFF00000000000000L, LayoutUtils.rgbColor(256, 0, 0));
        // Only the low 32 bits are read as ARGB and moved into the top half, so 0x1FFFF0000 gives
        // 0xFFFF0000 on top.
        assertEquals(0xFFFF000000000000L, LayoutUtils.colorFromLong(0x1FFFF0000L));
        assertEquals(0xFF0000FF00000000L, LayoutUtils.colorFromArgb(0xFF0000FF));
        assertEquals(0xFF0000FF, LayoutUtils.toArgb(0xFF0000FF00000000L));
        // A color space whose id is not known is rejected with this message.
        assertIae("Unknown color space, please use a color space in ColorSpaces",
                () -> LayoutUtils.packColorLong(0.0F, 0.0F, 0.0F, 1.0F, new ColorSpace(-1, 0.0F, 1.0F) {}));
    }

    @Test
    public void halfFloatsOverflowToInfinity() {
        // A space wider than the half-float range: 1e5 must pack as +Inf (0x7C00) and -1e5 as -Inf.
        ColorSpace wide = new ColorSpace(5, -1e6F, 1e6F) {};
        // With id 5 and alpha 1023, the low word is 0xFFC5; 0x7C00 and 0xFC00 are the half-float
        // infinities.
        assertEquals(0x7C00FC007C00FFC5L, LayoutUtils.packColorLong(1e5F, -1e5F, 1e5F, 1.0F, wide));
        // NaN packs as the half-float NaN 0x7E00; alpha 0 leaves only the id in the low bits.
        assertEquals(0x7E00000000000005L, LayoutUtils.packColorLong(Float.NaN, 0.0F, 0.0F, 0.0F, wide));
        // 65504 is the largest finite half float (0x7BFF), and 6e-8 rounds to the smallest
        // subnormal (0x0001).
        assertEquals(0x7BFF000000000005L, LayoutUtils.packColorLong(65504.0F, 0.0F, 0.0F, 0.0F, wide));
        assertEquals(0x0001000000000005L, LayoutUtils.packColorLong(6e-8F, 0.0F, 0.0F, 0.0F, wide));
    }

    @Test
    public void colorsConvertBetweenSpaces() {
        // Converting opaque sRGB red to Display P3 gives id 7 in the low six bits and components
        // of about 0.9175, 0.2003 and 0.1386.
        long p3 = ColorLong.convert(LayoutUtils.rgbColor(255, 0, 0), ColorSpaces.DisplayP3);
        assertEquals(7, p3 & 0x3F);
        assertEquals(0.9175F, ColorBits.red(p3), 1e-3F);
        assertEquals(0.2003F, ColorBits.green(p3), 1e-3F);
        assertEquals(0.1386F, ColorBits.blue(p3), 1e-3F);
        assertEquals(1.0F, ColorBits.alpha(p3), 0.0F);
        // Converting back gives pure red again, and P3 grey 0.5 with alpha 0.5 gives 0x80 in every
        // ARGB byte.
        assertEquals(0xFFFF0000, LayoutUtils.toArgb(p3));
        assertEquals(0x80808080, LayoutUtils.toArgb(LayoutUtils.packColorLong(0.5F, 0.5F, 0.5F, 0.5F, ColorSpaces.DisplayP3)));
        // Display P3 red lies outside sRGB and is clamped.
        assertEquals(0xFFFF0000, LayoutUtils.toArgb(LayoutUtils.packColorLong(1.0F, 0.0F, 0.0F, 1.0F, ColorSpaces.DisplayP3)));
        // Converting into the color's own space returns the same long.
        assertEquals(p3, ColorLong.convert(p3, ColorSpaces.DisplayP3));
    }

    @Test
    public void rangesAndCoercion() {
        // The end is exclusive, so (0, 4) spans 0 to 3; an end of Integer.MIN_VALUE returns the
        // shared EMPTY instance.
        IntRange range = LayoutUtils.createIntRange(0, 4);
        assertEquals(0, range.first);
        assertEquals(3, range.last);
        assertSame(IntRange.EMPTY, LayoutUtils.createIntRange(5, Integer.MIN_VALUE));
        List<Object> values = new ArrayList<>();
        // toProgression doubles the step: 0 to 5 by 1 yields 0, 2, 4, and a step of -1 becomes -2.
        for (Object value : LayoutUtils.toProgression(new IntRange(0, 5, 1))) {
            values.add(value);
        }
        assertEquals(Arrays.asList(0, 2, 4), values);
        assertEquals(-2, LayoutUtils.toProgression(new IntRange(5, 0, -1)).step);
        // Values are clamped to the bounds: 1 becomes 3 and 9 becomes 5 in 3..5; equal bounds
        // return that value, and NaN passes through unchanged.
        assertEquals(3, LayoutUtils.coerceInt(1, 3, 5));
        assertEquals(5, LayoutUtils.coerceInt(9, 3, 5));
        assertEquals(2.0F, LayoutUtils.coerceFloat(2.0F, 2.0F, 2.0F), 0.0F);
        assertTrue(Double.isNaN(LayoutUtils.coerceDouble(Double.NaN, 0.0, 1.0)));
        assertEquals(new Dimension(1.0F), LayoutUtils.coerceDp(new Dimension(0.5F), new Dimension(1.0F), new Dimension(2.0F)));
        // A maximum below the minimum throws with both values in the message; doubles print with
        // ".0".
        assertIae("Cannot coerce value to an empty range: maximum 0 is less than minimum 3.", () -> LayoutUtils.coerceInt(1, 3, 0));
        assertIae("Cannot coerce value to an empty range: maximum 0.0 is less than minimum 1.0.",
                () -> LayoutUtils.coerceDouble(1.0, 1.0, 0.0));
        // FloatRangeOps(2.0) acts as the range 0..2: -1 becomes 0, 3 becomes 2 and 1.5 stays; a
        // negative end makes the range empty and throws.
        assertEquals(0.0F, LayoutUtils.coerceInFloatRange(-1.0F, new FloatRangeOps(2.0F)));
        assertEquals(2.0F, LayoutUtils.coerceInFloatRange(3.0F, new FloatRangeOps(2.0F)));
        assertEquals(1.5F, LayoutUtils.coerceInFloatRange(1.5F, new FloatRangeOps(2.0F)));
        assertIae("Cannot coerce value to an empty range: 0.0..-1.0.", () -> LayoutUtils.coerceInFloatRange(0.0F, new FloatRangeOps(-1.0F)));
        // Parallelism must be at least 1; a value of 1 returns without throwing.
        assertIae("Expected positive parallelism level, but got 0", () -> LayoutUtils.requireParallelism(0));
        LayoutUtils.requireParallelism(1);
    }

    @Test
    public void bitsPackAndUnpack() {
        // Each 32-bit half is read as an int and replaced by its float bits: 3 becomes 0x40400000
        // (3.0f) and 4 becomes 0x40800000 (4.0f).
        assertEquals(0x4040000040800000L, LayoutUtils.toRawFloatBits(3L << 32 | 4));
        // The float's bits fill the top 32 bits; the first flag sets bit 0 and the second sets bit
        // 1.
        assertEquals(0x3F80000000000001L, LayoutUtils.packFloatAndFlags(1.0F, true, false));
        assertEquals(0xBF80000000000002L, LayoutUtils.packFloatAndFlags(-1.0F, false, true));
        assertEquals("PointerId(value=7)", LayoutUtils.pointerIdToString(7));
        // fastCbrt matches the cube root within 1e-5 and keeps the sign, so -8 gives -2.
        assertEquals(3.0F, LayoutUtils.fastCbrt(27.0F), 1e-5F);
        assertEquals(-2.0F, LayoutUtils.fastCbrt(-8.0F), 1e-5F);
    }

    @Test
    public void platformHelpers() throws Exception {
        // Down maps to 2 and up to 1; the string constructor builds an ACTION_MULTIPLE event,
        // which maps to 0.
        assertEquals(2, LayoutUtils.classifyKeyAction(new KeyEvent(KeyEvent.ACTION_DOWN, 4)));
        assertEquals(1, LayoutUtils.classifyKeyAction(new KeyEvent(KeyEvent.ACTION_UP, 4)));
        assertEquals(0, LayoutUtils.classifyKeyAction(new KeyEvent(0L, "x", 0, 0)));
        assertFalse(LayoutUtils.isLayoutDebugEnabled());
        assertNull(LayoutUtils.findViewByAccessibilityId(new View(RuntimeEnvironment.getApplication()), 0));
    }

    /**
     * Builds an attached node with an owner; visitAncestors throws IllegalStateException for a
     * fresh node that has neither.
     */
    private static LayoutNode attachedTarget(OwnerNode owner) {
        LayoutNode target = new LayoutNode();
        target.isAttached = true;
        target.ownerNode = owner;
        return target;
    }

    /**
     * Builds an owner whose cached head carries the given mask, with an optional inner head and
     * parent owner; mask 0x400 matches nodes whose kind is 0x400.
     */
    private static OwnerNode owner(int mask, HeadNode innerHead, OwnerNode parent) {
        OwnerNode owner = new OwnerNode();
        owner.state = new NodeOperationCache();
        owner.state.headNode = new HeadNode();
        owner.state.headNode.mask = mask;
        owner.state.innerHead = innerHead;
        owner.parent = parent;
        return owner;
    }

    @Test
    public void visitAncestorsInvalidatesTheNearestFocusLayoutNode() {
        LayoutNode outer = new LayoutNode();
        outer.kind = 0x400;
        // The target's own owner has mask 0, so the search climbs to the parent owner, whose inner
        // head outer has kind 0x400; outer is invalidated once, and so is the target.
        LayoutNode target = attachedTarget(owner(0, null, owner(0x400, outer, null)));
        LayoutUtils.visitAncestors(target);
        assertEquals(1, outer.invalidations);
        assertEquals(1, target.invalidations);
    }

    @Test
    public void visitAncestorsSearchesDelegatesAndFallsBackToTheTarget() {
        // The delegating parent's child chain runs first, other, second; the test expects the
        // LayoutNode second at the end of the chain to be invalidated.
        ScrollNode delegating = new ScrollNode();
        delegating.kind = 0x400;
        HeadNode first = new HeadNode();
        first.kind = 0x400;
        LayoutNode second = new LayoutNode();
        second.kind = 0x400;
        HeadNode other = new HeadNode();
        delegating.childHead = first;
        first.sibling = other;
        other.sibling = second;
        LayoutNode target = attachedTarget(owner(0x400, null, null));
        target.parent = delegating;
        LayoutUtils.visitAncestors(target);
        assertEquals(1, second.invalidations);
        assertEquals(1, target.invalidations);

        // A parent with no kind set and an owner mask of 0 match nothing, so only the target
        // itself is invalidated.
        LayoutNode plain = new LayoutNode();
        LayoutNode lone = attachedTarget(owner(0, null, null));
        lone.parent = plain;
        LayoutUtils.visitAncestors(lone);
        assertEquals(0, plain.invalidations);
        assertEquals(1, lone.invalidations);
        try {
            LayoutUtils.visitAncestors(new LayoutNode());
            fail("expected IllegalStateException");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void interopViewComesFromTheOwner() {
        View view = new View(RuntimeEnvironment.getApplication());
        OwnerNode owner = owner(0, null, null);
        HeadNode node = new HeadNode();
        node.ownerNode = owner;
        // The interop view is null until the owner's owner supplies one, here through a lambda
        // returning the view.
        assertNull(LayoutUtils.getInteropView(node));
        owner.owner = () -> view;
        assertSame(view, LayoutUtils.getInteropView(node));
    }

    /**
     * Serves as both dispatcher and continuation and records every result handed to dispatch or
     * resumeWith; its context is null.
     */
    static final class Recorder implements ContinuationDispatcher, Continuation {
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return null;
        }

        @Override
        public void dispatch(Object result) {
            results.add(result);
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    /**
     * Wraps a fixed state returned by begin, so dispatchResume can be given either a Failure or a
     * plain value.
     */
    private static Outcome outcome(Object state) {
        return new Outcome() {
            @Override
            public Object begin() {
                return state;
            }
        };
    }

    @Test
    public void dispatchResumeHandsOnResultOrFailure() {
        RuntimeException boom = new RuntimeException("boom");
        Recorder delegate = new Recorder();
        // With false, the delegate receives a Failure that still carries the original exception.
        LayoutUtils.dispatchResume(outcome(new Failure(boom)), delegate, false);
        assertSame(boom, ((Failure) delegate.results.get(0)).exception);
        Recorder inner = new Recorder();
        // With true, a DispatchedContinuation passes "done" straight through to the inner
        // continuation.
        LayoutUtils.dispatchResume(outcome("done"), new DispatchedContinuation(inner), true);
        assertEquals(Collections.singletonList("done"), inner.results);
    }

    @Test
    public void coroutineExceptionsReachEveryHandlerAndTheThread() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        List<Throwable> uncaught = new ArrayList<>();
        List<Throwable> handled = new ArrayList<>();
        RuntimeException failure = new RuntimeException("failure");
        // The first handler always throws and the second records, to check that one failing
        // handler does not stop the next.
        ExceptionHandler throwing = (context, exception) -> {
            throw new IllegalStateException("handler");
        };
        ExceptionHandler recording = (context, exception) -> handled.add(exception);
        ServiceRegistry.handlers.add(throwing);
        ServiceRegistry.handlers.add(recording);
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            LayoutUtils.handleCoroutineException(null, failure);
        } finally {
            ServiceRegistry.handlers.remove(throwing);
            ServiceRegistry.handlers.remove(recording);
            thread.setUncaughtExceptionHandler(previous);
        }
        // The recording handler still gets the failure; the thread sees a wrapper with the failure
        // suppressed, then the failure itself, which in turn gains a DiagnosticCoroutine as a
        // suppressed exception.
        assertEquals(Collections.singletonList(failure), handled);
        assertEquals(2, uncaught.size());
        assertEquals("Exception while trying to handle coroutine exception", uncaught.get(0).getMessage());
        assertSame(failure, uncaught.get(0).getSuppressed()[0]);
        assertSame(failure, uncaught.get(1));
        assertTrue(failure.getSuppressed()[0] instanceof DiagnosticCoroutine);
    }

    @Test
    public void modifiersChainAndMaterialize() {
        // Negative padding is rejected, while NaN and -0.0 are accepted; the result is RTL-aware
        // and the last argument is the bottom.
        assertIae("Padding must be non-negative", () -> LayoutUtils.createPadding(-1.0F, 0.0F, 0.0F, 0.0F));
        PaddingValues padding = (PaddingValues) LayoutUtils.createPadding(Float.NaN, -0.0F, 1.0F, 2.0F);
        assertTrue(padding.rtlAware);
        assertEquals(2.0F, padding.bottom, 0.0F);
        // withDrawCallback wraps the scope in a ScopeElement, and withBlock defers its modifier
        // until composition.
        Modifier drawn = LayoutUtils.withDrawCallback(EmptyModifier.INSTANCE, new ModifierScope() {});
        assertTrue(drawn instanceof ScopeElement);
        Modifier composed = LayoutUtils.withBlock(EmptyModifier.INSTANCE, composer -> padding);
        Composer composer = new Composer();
        // Materializing inside a group runs the block, which here returns the padding instance
        // itself.
        assertSame(padding, LayoutUtils.rememberComposedInGroup(composer, composed));
        // then keeps the receiver as the outer part of the chain; rememberComposed returns this
        // chain as the same object.
        CombinedModifier chain = (CombinedModifier) padding.then(drawn);
        assertSame(padding, chain.outer);
        assertSame(chain, LayoutUtils.rememberComposed(composer, chain));
    }

    @Test
    public void transitionSwitchProvidesTheSurfaceLocals() {
        List<Object> seen = new ArrayList<>();
        // The content records the current content color and dimension locals while it runs inside
        // the switch.
        ComposableLambda content = new ComposableLambda(1, true, (ErrorReporter) (composer, changed) -> {
            seen.add(ColorLocals.LocalContentColor.current());
            seen.add(DimensionLocals.LocalDimension.current());
            return Unit.INSTANCE;
        });
        // The four color longs are distinct so the test can tell which one became the content
        // color.
        FloatValueHolder colors = new FloatValueHolder(1L << 32, 2L << 32, 3L << 32, 4L << 32);
        TransitionSpec shapes = new TransitionSpec(new RoundedShape(), new RoundedShape());
        Composer composer = new Composer();
        composer.compose((c, changed) -> {
            LayoutUtils.transitionSwitch(null, shapes, EmptyModifier.INSTANCE, false, colors, new FloatValue(8.0F), null,
                    null, content, (Composer) c, 0);
            return Unit.INSTANCE;
        });
        // The first composition applies the defaults: enabled, so the selected content color.
        assertEquals(3L << 32, ((ColorLong) seen.get(0)).color);
        assertEquals(0.0F, ((Dimension) seen.get(1)).value, 0.0F);
        // The restart scope in the first root group keeps the parameters used for recomposition:
        // enabled, with the default elevation rather than the 8 passed in.
        LayoutRecompose restart = (LayoutRecompose) ((Composer.Group) composer.root.slots.get(0)).scope.block;
        assertTrue(restart.enabled);
        assertEquals(ComposeUtils.defaultElevation, restart.elevation.value, 0.0F);
        // Once composition ends, nothing is left provided for LocalContentColor, so the provided
        // value was popped.
        assertTrue(ColorLocals.LocalContentColor.provided.isEmpty());
    }

    @Test
    public void aPressRaisesTheSurfaceAndMovesItsShapeToTheExitShape() {
        RoundedShape exitShape = new RoundedShape();
        TransitionSpec shapes = new TransitionSpec(new RoundedShape(), exitShape);
        FloatValueHolder colors = new FloatValueHolder(1L << 32, 2L << 32, 3L << 32, 4L << 32);
        ComposableLambda content = new ComposableLambda(1, true, (ErrorReporter) (composer, changed) -> Unit.INSTANCE);
        // A real composition over a FrameLayout lets the stored restart block be run again after
        // an interaction.
        CompositionInstance composition = new CompositionInstance(null,
                new RootNodeApplier(new FrameLayout(RuntimeEnvironment.getApplication())));
        composition.setContent((c, changed) -> {
            LayoutUtils.transitionSwitch(null, shapes, EmptyModifier.INSTANCE, true, colors, null, null, null, content,
                    (Composer) c, 0);
            return Unit.INSTANCE;
        });
        Composer.Group group = (Composer.Group) composition.composer.root.slots.get(0);
        // Before any interaction the surface has no shadow elevation.
        assertEquals(0.0F, surfaceOf(group).shadowElevation, 0.0F);
        // Emitting NavigatorPopout through the interaction source stands for a press; rerunning
        // the group's restart block recomposes with it.
        surfaceOf(group).interactionSource.emit(new NavigatorPopout());
        composition.setContent((c, changed) -> group.scope.block.invoke(c, 0));
        LayoutContent pressed = surfaceOf(group);
        assertEquals(ComposeUtils.defaultElevation, pressed.shadowElevation, 0.0F);
        // After the press, the shape is an AnimatedShape whose animation targets the exit shape.
        assertSame(exitShape, ((AnimatedShape) pressed.shape).animation.target);
    }

    /**
     * Returns the LayoutContent held by the first ComposableLambda slot in the group, or null if
     * no slot has one.
     */
    private static LayoutContent surfaceOf(Composer.Group group) {
        for (Object slot : group.slots) {
            if (slot instanceof ComposableLambda && ((ComposableLambda) slot).block instanceof LayoutContent) {
                return (LayoutContent) ((ComposableLambda) slot).block;
            }
        }
        return null;
    }
}
