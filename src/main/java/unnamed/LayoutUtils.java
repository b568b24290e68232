/*
 * Static helpers for layout, color, JSON and coroutine code, held together with a handful of
 * shared constants. The JSON validators check sticky and rect descriptions. validateSticky
 * delegates each rect to isValidRect, which reads numbers through asBoundedDouble and walks radius
 * indices made by createIntRange. toJsonValue turns maps and iterables into JSON, and jsonToNative
 * and jsonObjectToMap call each other to turn JSON back into HashMap and ArrayList values.
 * packColorLong writes the 64-bit color layout that toArgb and colorFromArgb also use. Reflective
 * lookups in findViewByAccessibilityId and isLayoutDebugEnabled keep their Class and Method
 * objects in ReflectionCache statics, so the lookup cost is paid once.
 */
package unnamed;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract only because of onFailure and onEvent at the end; every other member is static and is
 * called without an instance.
 */
public abstract class LayoutUtils {
    /**
     * Spacing and touch-size values are plain floats, assigned once in the static block below.
     */
    public static final float SmallSpacing;
    public static final float MediumSpacing;
    public static final float LargeSpacing;
    public static boolean debugLayoutEnabled;
    public static int instanceCount;
    public static final CornerSize DefaultCornerSize;
    public static final float MinTouchSize;
    public static final ComposableLambda DefaultTextStyle;
    public static final Chromaticity CWhitePoint;
    public static final Chromaticity D50WhitePoint;
    public static final Chromaticity D60WhitePoint;
    public static final Chromaticity D65WhitePoint;
    /**
     * Three fixed components, kept as one array beside the white points and the Bradford adapter.
     */
    public static final float[] ReferenceWhite;
    public static final ChromaticAdapter BradfordAdapter;
    public static final SlotTable EmptySlotTable;
    /**
     * A fresh Object, so no other value is ever equal to it; it means something only when compared
     * by identity.
     */
    public static final Object UnsetValue;

    static {
        SmallSpacing = 12.0F;
        MediumSpacing = 32.0F;
        LargeSpacing = 48.0F;
        DefaultCornerSize = CornerSize.CornerLarge;
        MinTouchSize = 48.0F;
        FontHolder holder = new FontHolder((byte) 9);
        DefaultTextStyle = new ComposableLambda(641200809, false, holder);
        // Each white point is a pair of chromaticity coordinates passed straight to Chromaticity.
        CWhitePoint = new Chromaticity(0.31006F, 0.31616F);
        D50WhitePoint = new Chromaticity(0.34567F, 0.3585F);
        D60WhitePoint = new Chromaticity(0.32168F, 0.33767F);
        D65WhitePoint = new Chromaticity(0.31271F, 0.32902F);
        ReferenceWhite = new float[]{0.964212F, 1.0F, 0.825188F};
        BradfordAdapter = new ChromaticAdapter(new BradfordMatrix());
        // Built from a zero count and zero-length arrays, so this table holds nothing.
        EmptySlotTable = new SlotTable(0, new long[0], new Object[0]);
        UnsetValue = new Object();
    }

    /**
     * Appends the scope element after the existing chain, so modifiers already in the chain come
     * before it.
     */
    public static final Modifier withDrawCallback(Modifier modifier, ModifierScope scope) {
        return modifier.then(new ScopeElement(scope));
    }

    /**
     * Stores the four sides as given, NaN included, marks the result rtlAware, and only then
     * checks the signs.
     */
    public static final Modifier createPadding(float start, float top, float end, float bottom) {
        PaddingValues padding = new PaddingValues();
        padding.start = start;
        padding.top = top;
        padding.end = end;
        padding.bottom = bottom;
        padding.rtlAware = true;
        // every side must be non-negative or NaN
        if (((!(start >= 0.0F) && !Float.isNaN(start) ? 0 : 1) & (!(top >= 0.0F) && !Float.isNaN(top) ? 0 : 1)
                & (!(end >= 0.0F) && !Float.isNaN(end) ? 0 : 1) & (!(bottom >= 0.0F) && !Float.isNaN(bottom) ? 0 : 1)) == 0) {
            // With start = -1 the first term is 0, so the bitwise AND of all four terms is 0 and
            // this runs; a NaN side yields 1 and passes, like any value of zero or more.
            Failures.fail("Padding must be non-negative");
        }
        return padding;
    }

    /**
     * Reads the task's state once and turns it into a single result: a Failure wrapping the
     * exception when failureOf finds one, otherwise resultOf. It then either dispatches that
     * result inline under the delegate's thread context or hands it to resumeWith.
     */
    public static final void dispatchResume(Outcome task, Continuation delegate, boolean undispatched) {
        Object state = task.begin();
        // The same state object feeds both failureOf and resultOf, so begin is called only once.
        Throwable exception = task.failureOf(state);
        Object result;
        if (exception != null) {
            result = new Failure(exception);
        } else {
            result = task.resultOf(state);
        }
        // The undispatched path requires delegate to be a DispatchedContinuation; any other type
        // fails at the cast.
        if (undispatched) {
            DispatchedContinuation dispatched = (DispatchedContinuation) delegate;
            ContinuationDispatcher continuation = dispatched.dispatcher;
            Object countOrElement = dispatched.state;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement);
            ThreadContextState contextState;
            // An old value other than UNDEFINED means the context was changed, so the state is
            // saved through Helpers before dispatching.
            if (oldValue != ThreadContextUtils.UNDEFINED) {
                contextState = Helpers.saveThreadContext(continuation, context, oldValue);
            } else {
                contextState = null;
            }
            try {
                continuation.dispatch(result);
            } finally {
                // The old context is restored when no state was saved or the saved state reports
                // itself undispatched; in every other case this method does not restore it.
                // Because this sits in finally, the rule holds even when dispatch throws.
                if (contextState == null || contextState.isUndispatched()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                }
            }
            return;
        }
        // The normal path: the delegate resumes itself and the thread context is not touched here.
        delegate.resumeWith(result);
    }

    /**
     * Looks for the nearest ancestor LayoutNode that carries bit 0x400, climbing parent links
     * inside each owner and then moving to the parent owner. Under each flagged ancestor it runs a
     * depth-first search. It invalidates that ancestor, if one is found, and then always
     * invalidates target.
     */
    public static final void visitAncestors(LayoutNode target) {
        // Precondition: the target's node must be attached before its parent chain and owners are
        // read.
        if (!target.node.isAttached) {
            Diagnostics.fail("visitAncestors called on an unattached node");
        }
        HeadNode current = target.node.parent;
        // The owner and current advance together: current walks parents inside one owner, then
        // jumps to the next owner's innerHead.
        OwnerNode owner = Equality.nearestOwner(target);
        HeadNode found;
        // found is reset to null at the top of every pass, so leaving through the owner == null
        // break reports no ancestor; only break search leaves with a LayoutNode.
        search: while (true) {
            found = null;
            if (owner == null) {
                break;
            }
            // 0x400 marks focus target nodes
            if ((owner.state.headNode.mask & 0x400) != 0) {
                // Skipped when the owner's aggregate mask lacks the bit, which saves walking a
                // subtree that has no flagged nodes.
                for (; current != null; current = current.parent) {
                    if ((current.kind & 0x400) != 0) {
                        found = current;
                        BackingStore stack = null;
                        // Depth-first descent: a ScrollNode with exactly one flagged child moves
                        // straight into it. With two or more, all of them go on the stack and the
                        // last one pushed is popped next. With none, the next pending node is
                        // popped.
                        while (found != null) {
                            if (found instanceof LayoutNode) {
                                break search;
                            }
                            if ((found.kind & 0x400) != 0 && found instanceof ScrollNode) {
                                HeadNode child = ((ScrollNode) found).childHead;
                                int matches = 0;
                                for (; child != null; child = child.sibling) {
                                    if ((child.kind & 0x400) != 0) {
                                        // The first flagged child is held in found. From the
                                        // second one on, that held child and each later one are
                                        // pushed, so children A, B and C end up stacked as A, B, C
                                        // and C is visited first.
                                        if (++matches == 1) {
                                            found = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new BackingStore(new HeadNode[16]);
                                            }
                                            if (found != null) {
                                                stack.add(found);
                                                found = null;
                                            }
                                            stack.add(child);
                                        }
                                    }
                                }
                                // A single flagged child continues the loop with found already
                                // pointing at it, with no stack traffic.
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            // Zero or several matches, or a node that is not a flagged ScrollNode,
                            // fall through to the stack; when it is empty or was never created,
                            // found becomes null and the upward walk resumes.
                            found = Equality.popOrNull(stack);
                        }
                    }
                }
            }
            // An owner without a state cache leaves current null, so the next pass does no walk
            // and moves on to the following owner.
            owner = owner.getParent();
            if (owner != null) {
                NodeOperationCache cache = owner.state;
                if (cache != null) {
                    current = cache.innerHead;
                    continue;
                }
            }
            current = null;
        }
        // Only a LayoutNode can reach this point through break search, so the cast is safe
        // whenever found is not null.
        LayoutNode ancestor = (LayoutNode) found;
        if (ancestor != null) {
            ancestor.invalidate();
            target.invalidate();
            return;
        }
        target.invalidate();
    }

    public static FloatOffset createFloatOffset(float x, float y) {
        return new FloatOffset(x, y, null);
    }

    /**
     * Keeps the direction of the step but not its size: a range 0..10 with step 1 becomes first 0,
     * last 10, step 2, and any negative step becomes -2.
     */
    public static IntProgression toProgression(IntRange range) {
        int first = range.first;
        int last = range.last;
        int step = range.step > 0 ? 2 : -2;
        return new IntProgression(first, last, step);
    }

    /**
     * Returns null when the sticky description is valid, and otherwise a message naming the first
     * failed check. The checks run in this order: object type, both rects, edge numbers, nested
     * within, scroller. A sticky with bad edges and a missing natural rect reports the rect.
     */
    public static String validateSticky(Object value, String regionKind, ArrayList scrollers) {
        JSONObject sticky;
        if (value instanceof JSONObject) {
            sticky = (JSONObject) value;
        } else {
            sticky = null;
        }
        if (sticky == null) {
            return "sticky must be an object";
        }
        Object naturalValue = sticky.opt("natural");
        JSONObject natural;
        if (naturalValue instanceof JSONObject) {
            natural = (JSONObject) naturalValue;
        } else {
            natural = null;
        }
        Object boundsValue = sticky.opt("bounds");
        JSONObject bounds;
        if (boundsValue instanceof JSONObject) {
            bounds = (JSONObject) boundsValue;
        } else {
            bounds = null;
        }
        // natural and bounds must both be JSON objects that pass isValidRect; if either fails,
        // control drops to the invalid-rect message at the end.
        if (natural != null && isValidRect(natural) && bounds != null && isValidRect(bounds)) {
            // Edges are optional, but any that is present must read as a number through
            // JsonUtils.asDouble; the first failing edge in top, right, bottom, left order is
            // named.
            for (String edge : (List<String>) CollectionUtils.arrayAsList(new String[]{"top", "right", "bottom", "left"})) {
                if (sticky.has(edge) && JsonUtils.asDouble(sticky.opt(edge)) == null) {
                    return "sticky has an invalid " + edge;
                }
            }
            // Nested constraints are checked recursively with the same region and scrollers, so a
            // failure two levels deep reads "within: within: sticky has an invalid rect".
            if (sticky.has("within")) {
                String error = validateSticky(sticky.opt("within"), regionKind, scrollers);
                if (error != null) {
                    return "within: ".concat(error);
                }
            }
            // opt returns null when the key is absent, so a missing scroller means the sticky is
            // anchored to the document.
            Object scroller = sticky.opt("scroller");
            if (scroller == null) {
                // A document anchor is accepted only when no scrollers are given and regionKind is
                // exactly "document".
                if (!scrollers.isEmpty() || !regionKind.equals("document")) {
                    return "sticky to the document needs a document region";
                }
            } else if (!scroller.equals(ListUtils.last(scrollers))) {
                return "sticky scroller must be the region's innermost scroller";
            }
            return null;
        }
        return "sticky has an invalid rect";
    }

    /**
     * Converts the color into ColorSpaces.Rgb and returns its upper 32 bits, which is where the
     * sRGB branch of packColorLong and colorFromArgb place the ARGB word.
     */
    public static final int toArgb(long color) {
        return (int) (ColorLong.convert(color, ColorSpaces.Rgb) >>> 32);
    }

    /**
     * Recursively maps Java values to org.json ones: null becomes JSONObject.NULL, a Map becomes a
     * JSONObject, an Iterable becomes a JSONArray, and any other value is returned as is.
     */
    public static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            // Keys are stringified with String.valueOf, so a null key becomes "null". Two keys
            // with the same string form collide, and the one put later replaces the earlier.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                Object key = entry.getKey();
                Object entryValue = entry.getValue();
                object.put(String.valueOf(key), toJsonValue(entryValue));
            }
            return object;
        }
        // Map is checked first, so a value that is both a Map and an Iterable becomes an object;
        // arrays are not Iterable and pass through unchanged.
        if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value;
    }

    /**
     * Each 32-bit half is read as an int, widened to float and replaced by that float's raw bits.
     * packed = (3L << 32) | 4 becomes 0x40400000_40800000, the bits of 3.0f and 4.0f. The low half
     * is masked to 32 bits so its sign bits do not overwrite the high half.
     */
    public static final long toRawFloatBits(long packed) {
        long high = Float.floatToRawIntBits((int) (packed >> 32));
        return Float.floatToRawIntBits((int) (packed & 0xffffffffL)) & 0xffffffffL | high << 32;
    }

    public static String pointerIdToString(long value) {
        return "PointerId(value=" + value + ")";
    }

    /**
     * Turns a half-open range into an inclusive IntRange with step 1: (0, 4) gives 0..3, and (0,
     * 0) gives 0..-1, which holds no values.
     */
    public static IntRange createIntRange(int start, int endExclusive) {
        // Integer.MIN_VALUE is the only value that passes this test; without it, endExclusive - 1
        // would wrap around to Integer.MAX_VALUE.
        if (endExclusive <= Integer.MIN_VALUE) {
            return IntRange.EMPTY;
        }
        return new IntRange(start, endExclusive - 1, 1);
    }

    /**
     * A rect is valid when x, y, w and h are all numbers no larger than 1e8 in magnitude and w and
     * h are at least 0; x and y may be negative. If "r" is present, it must be an array of exactly
     * four radii, each bounded and at least 0.
     */
    public static boolean isValidRect(JSONObject rect) {
        if (asBoundedDouble(rect.opt("x")) != null && asBoundedDouble(rect.opt("y")) != null) {
            Double width = asBoundedDouble(rect.opt("w"));
            if (width != null) {
                double widthValue = width;
                Double height = asBoundedDouble(rect.opt("h"));
                if (height != null) {
                    double heightValue = height;
                    radii: {
                        // The labelled block lets a full pass over the radii break out to the
                        // width and height check, while any failure returns false at once.
                        if (rect.has("r")) {
                            Object radiiValue = rect.opt("r");
                            JSONArray array;
                            if (radiiValue instanceof JSONArray) {
                                array = (JSONArray) radiiValue;
                            } else {
                                array = null;
                            }
                            // The key is present but not an array, or has a length other than 4: r
                            // = [1, 2, 3] is rejected here.
                            if (array == null || array.length() != 4) {
                                return false;
                            }
                            IntProgression indices = createIntRange(0, 4);
                            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                                Iterator iterator = indices.iterator();
                                Double radius;
                                // Loops over indices 0 to 3 and leaves through break radii once
                                // all four are read. A missing or out-of-range radius becomes -1,
                                // so it ends the loop like a negative one and reaches return
                                // false.
                                do {
                                    IntProgressionIterator progression = (IntProgressionIterator) iterator;
                                    if (!progression.hasNext) {
                                        break radii;
                                    }
                                    radius = asBoundedDouble(array.opt(progression.nextInt()));
                                } while (!((radius != null ? radius.doubleValue() : -1.0) < 0.0));
                                return false;
                            }
                        }
                    }
                    // w and h are rejected only here, after the radii, so a negative width still
                    // passes the x, y and radius checks first.
                    if (widthValue >= 0.0 && heightValue >= 0.0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * w and h are known to be numeric once isValidRect passes, so optDouble reads real values
     * here; both must be strictly positive, which rejects a valid rect of zero width.
     */
    public static boolean isNonEmptyRect(JSONObject rect) {
        return isValidRect(rect) && rect.optDouble("w") > 0.0 && rect.optDouble("h") > 0.0;
    }

    /**
     * Composable body for a clickable container. It picks colors from enabled, animates elevation
     * from the latest interaction and the shape from the pressed state, and then provides content
     * color and elevation locals to the layout content. When the composer allows skipping, all of
     * this is bypassed and only the restart scope is refreshed.
     */
    public static final void transitionSwitch(LazyFactory onClick, TransitionSpec shapes, Modifier modifier, boolean enabled,
            FloatValueHolder colors, FloatValue elevation, TransitionState border, ModifierScope contentPadding,
            ComposableLambda content, Composer composer, int changed) {
        Shape enterShape = shapes.enter;
        Shape exitShape = shapes.exit;
        composer.startRestartGroup(-311513973);
        CommandWriter changeListWriter = composer.changeListWriter;
        // Each compared parameter contributes one of two bit values depending on whether the
        // composer reports it changed; fixed constants are ORed in for the parameters that are not
        // compared here.
        int dirty = changed | (composer.changedInstance(onClick) ? 4 : 2) | (composer.changed(shapes) ? 32 : 16)
                | (composer.changed(modifier) ? 256 : 128) | 0xc00
                | (composer.changed(colors) ? 16384 : 8192) | 0x10000 | (composer.changed(border) ? 1048576 : 524288)
                | (composer.changed(contentPadding) ? 8388608 : 4194304) | 0x6000000;
        FloatValue currentElevation;
        // When this returns false, the body is skipped and the previous output is kept; elevation
        // is still passed through so the restart scope can be rebuilt.
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            composer.start(-127, 0, null, null);
            // Defaults are reused only when the caller flagged them and the composer has not
            // invalidated them; otherwise the default elevation is used and the incoming enabled
            // value is replaced with true.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                currentElevation = elevation;
            } else {
                currentElevation = new FloatValue(ComposeUtils.defaultElevation);
                enabled = true;
            }
            composer.endDefaults();
            composer.startReplaceableGroup(1112124656);
            // Each rememberedValue read returns the slot stored at the same position on the
            // previous pass, and Empty marks a slot that is still unfilled. The order of these
            // reads must stay fixed, which is why the conditional sections below each sit in their
            // own replaceable group.
            Object sourceValue = composer.rememberedValue();
            SlotSentinel empty = SlotDefaults.Empty;
            if (sourceValue == empty) {
                sourceValue = new TransitionKey();
                composer.updateRememberedValue(sourceValue);
            }
            TransitionKey interactionSource = (TransitionKey) sourceValue;
            composer.end(false);
            composer.consume(ConfigLocals.LocalConfiguration);
            FloatOffset shapeSpec = Palette.chroma;
            // Pressed starts as false and is kept across recompositions; the effect below is what
            // changes it.
            Object pressedValue = composer.rememberedValue();
            if (pressedValue == empty) {
                pressedValue = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(pressedValue);
            }
            StateValue pressed = (MutableBoolState) pressedValue;
            boolean sourceChanged = composer.changed(interactionSource);
            Object pressEffect = composer.rememberedValue();
            // The press-tracking effect is rebuilt whenever the interaction source changes, so it
            // never keeps listening to a source that has been replaced.
            if (sourceChanged || pressEffect == empty) {
                pressEffect = new AnimationEffect(interactionSource, pressed, null, (byte) 9);
                composer.updateRememberedValue(pressEffect);
            }
            Effects.onceEffect((ComposableOnce) pressEffect, composer, interactionSource);
            // Enabled picks the selected pair of colors for both container and content.
            long containerColor = enabled ? colors.selectedBackground : colors.unselectedBackground;
            long contentColor;
            if (enabled) {
                contentColor = colors.selectedContent;
            } else {
                contentColor = colors.unselectedContent;
            }
            AnimationRecord elevationRecord;
            // Without an elevation, an empty group still takes this position so slot order matches
            // the other branch, and the shadow falls back to 0.
            if (currentElevation == null) {
                composer.startReplaceableGroup(1112635659);
                composer.end(false);
                elevationRecord = null;
            } else {
                composer.startReplaceableGroup(1282817462);
                Object interactionsValue = composer.rememberedValue();
                if (interactionsValue == empty) {
                    interactionsValue = new ValueList();
                    composer.updateRememberedValue(interactionsValue);
                }
                ValueList interactions = (ValueList) interactionsValue;
                boolean sourceChangedForList = composer.changed(interactionSource);
                Object collectEffect = composer.rememberedValue();
                // This effect fills the remembered interaction list from the source; the last
                // entry then sets the target elevation.
                if (sourceChangedForList || collectEffect == empty) {
                    collectEffect = new AnimationEffect(interactionSource, interactions, null, (byte) 3);
                    composer.updateRememberedValue(collectEffect);
                }
                Effects.onceEffect((ComposableOnce) collectEffect, composer, interactionSource);
                LayoutGroup lastInteraction = (LayoutGroup) ListUtils.last(interactions);
                float targetElevation;
                // The target is the configured elevation only when enabled and the latest
                // interaction is a NavigatorPopout; being disabled, having no interactions or any
                // other latest interaction gives 0.
                if (!enabled || lastInteraction instanceof NavigatorExpanded || !(lastInteraction instanceof NavigatorPopout)) {
                    targetElevation = 0.0F;
                } else {
                    targetElevation = currentElevation.value;
                }
                // The animation state is created once with the first target value; later targets
                // reach it only through ElevationEffect, which is rebuilt when the state, the
                // target, the elevation or the latest interaction changes.
                Object animationValue = composer.rememberedValue();
                if (animationValue == empty) {
                    animationValue = new AnimationState(new Dimension(targetElevation), JsonUtils.NeverEqual, null, 12);
                    composer.updateRememberedValue(animationValue);
                }
                AnimationState animation = (AnimationState) animationValue;
                Dimension targetDimension = new Dimension(targetElevation);
                boolean inputsChanged = composer.changedInstance(animation) | composer.changedFloat(targetElevation)
                        | composer.changed(currentElevation) | composer.changedInstance(lastInteraction);
                Object elevationEffect = composer.rememberedValue();
                if (inputsChanged || elevationEffect == empty) {
                    ElevationEffect effect = new ElevationEffect(animation, targetElevation, enabled, currentElevation,
                            lastInteraction, null);
                    composer.updateRememberedValue(effect);
                    elevationEffect = effect;
                }
                Effects.onceEffect((ComposableOnce) elevationEffect, composer, targetDimension);
                // The record's current value is read below as the shadow elevation, so the shadow
                // follows the animation frame by frame and not the target.
                elevationRecord = animation.internalState;
                composer.end(false);
            }
            float shadowElevation = elevationRecord != null
                    ? ((Dimension) elevationRecord.valueState.getValue()).value : 0.0F;
            boolean isPressed = (Boolean) pressed.getValue();
            composer.startReplaceableGroup(802092292);
            Shape shape;
            // Pressed selects the exit shape and released selects the enter shape; this raw choice
            // is used directly unless the animated path below replaces it.
            if (isPressed) {
                shape = exitShape;
            } else {
                shape = enterShape;
            }
            // Animation runs only when both shapes are RoundedShape; a ShapeAnimation tracks the
            // target shape and is rebuilt when the shape spec changes.
            if (enterShape instanceof RoundedShape && exitShape instanceof RoundedShape) {
                composer.startReplaceableGroup(-2066263642);
                composer.start(2011556533, 0, shapes, null);
                RoundedShape targetShape = (RoundedShape) shape;
                boolean specChanged = composer.changed(shapeSpec);
                Object animationValue = composer.rememberedValue();
                if (specChanged || animationValue == empty) {
                    animationValue = new ShapeAnimation(targetShape, shapeSpec);
                    composer.updateRememberedValue(animationValue);
                }
                ShapeAnimation shapeAnimation = (ShapeAnimation) animationValue;
                // The channel is created once and shared by the sender and the effect: the sender
                // posts the target shape and the effect consumes it to drive shapeAnimation.
                Object channelValue = composer.rememberedValue();
                if (channelValue == empty) {
                    channelValue = ComposeUtils.channel(-1, 6, null);
                    composer.updateRememberedValue(channelValue);
                }
                EventChannel channel = (EventChannel) channelValue;
                // The sender is rebuilt when the channel or the target changes, so a press toggle
                // makes a new sender carrying the other shape.
                boolean senderChanged = composer.changedInstance(channel) | composer.changed(targetShape);
                Object senderValue = composer.rememberedValue();
                if (senderChanged || senderValue == empty) {
                    senderValue = new ShapeSender(channel, targetShape, (byte) 0);
                    composer.updateRememberedValue(senderValue);
                }
                LazyFactory sender = (LazyFactory) senderValue;
                // record the sender as a side effect of this composition
                OperationBuffer operations = changeListWriter.changeList.operations;
                operations.push(BaseOperation.SideEffect);
                OperationArgs.setObjects(operations, 0, sender);
                boolean effectChanged = composer.changedInstance(channel) | composer.changed(shapeAnimation);
                Object effectValue = composer.rememberedValue();
                if (effectChanged || effectValue == empty) {
                    effectValue = new ShapeAnimationEffect(channel, shapeAnimation, null, (byte) 0);
                    composer.updateRememberedValue(effectValue);
                }
                Effects.onceEffectWithKeys(shapeAnimation, channel, (ComposableOnce) effectValue, composer);
                // Density is written on every pass, even when nothing else changed, so the
                // animated shape always measures with the current density.
                shapeAnimation.density = (Density) composer.consume(CompositionLocals.LocalDensity);
                boolean shapeChanged = composer.changed(shapeAnimation.density) | composer.changed(shapeAnimation);
                Object shapeValue = composer.rememberedValue();
                if (shapeChanged || shapeValue == empty) {
                    shapeValue = new AnimatedShape(shapeAnimation);
                    composer.updateRememberedValue(shapeValue);
                }
                // The animated wrapper replaces the raw shape; the two ends close the replaceable
                // group and the keyed group opened for this branch.
                shape = (AnimatedShape) shapeValue;
                composer.end(false);
                composer.end(false);
            } else {
                if (enterShape instanceof RoundedShape && exitShape instanceof RoundedShape) {
                    composer.startReplaceableGroup(-2066125816);
                    composer.start(2011560979, 0, shapes, null);
                    RoundedShape targetShape = (RoundedShape) shape;
                    boolean specChanged = composer.changed(shapeSpec);
                    Object animationValue = composer.rememberedValue();
                    if (specChanged || animationValue == empty) {
                        animationValue = new ShapeMorphAnimation(targetShape, shapeSpec);
                        composer.updateRememberedValue(animationValue);
                    }
                    ShapeMorphAnimation morphAnimation = (ShapeMorphAnimation) animationValue;
                    Object channelValue = composer.rememberedValue();
                    if (channelValue == empty) {
                        channelValue = ComposeUtils.channel(-1, 6, null);
                        composer.updateRememberedValue(channelValue);
                    }
                    EventChannel channel = (EventChannel) channelValue;
                    boolean senderChanged = composer.changedInstance(channel) | composer.changed(targetShape);
                    Object senderValue = composer.rememberedValue();
                    if (senderChanged || senderValue == empty) {
                        senderValue = new ShapeSender(channel, targetShape, (byte) 1);
                        composer.updateRememberedValue(senderValue);
                    }
                    LazyFactory sender = (LazyFactory) senderValue;
                    OperationBuffer operations = changeListWriter.changeList.operations;
                    operations.push(BaseOperation.SideEffect);
                    OperationArgs.setObjects(operations, 0, sender);
                    boolean effectChanged = composer.changedInstance(channel) | composer.changed(morphAnimation);
                    Object effectValue = composer.rememberedValue();
                    if (effectChanged || effectValue == empty) {
                        effectValue = new ShapeAnimationEffect(channel, morphAnimation, null, (byte) 1);
                        composer.updateRememberedValue(effectValue);
                    }
                    Effects.onceEffectWithKeys(morphAnimation, channel, (ComposableOnce) effectValue, composer);
                    morphAnimation.density = (Density) composer.consume(CompositionLocals.LocalDensity);
                    boolean shapeChanged = composer.changed(morphAnimation.density) | composer.changed(morphAnimation);
                    Object shapeValue = composer.rememberedValue();
                    if (shapeChanged || shapeValue == empty) {
                        shapeValue = new MorphedShape(morphAnimation);
                        composer.updateRememberedValue(shapeValue);
                    }
                    shape = (MorphedShape) shapeValue;
                    composer.end(false);
                } else {
                    // When either shape is not a RoundedShape, an empty group keeps the slot
                    // layout and the raw pressed or released shape is used.
                    composer.startReplaceableGroup(-2066043170);
                }
                composer.end(false);
            }
            composer.end(false);
            // The semantics block is created once and never rebuilt.
            Object semanticsValue = composer.rememberedValue();
            if (semanticsValue == empty) {
                semanticsValue = new SharedFunction((byte) 12);
                composer.updateRememberedValue(semanticsValue);
            }
            ValueFunction semanticsBlock = (ValueFunction) semanticsValue;
            Modifier semanticsModifier = modifier.then(new SemanticsElement(semanticsBlock, false));
            // The content lambda captures the chosen content color and padding, so recolouring
            // when enabled changes happens through this lambda.
            ComposableLambda paddedContent = ComposeUtils.rememberComposableLambda(1669820704,
                    new PaddedContent(contentColor, contentPadding, content), composer);
            // The null check swaps in a second remembered TransitionKey inside its own group; both
            // arms open and close a group so the slot count stays the same either way.
            if (interactionSource == null) {
                composer.startReplaceableGroup(-1701074900);
                Object fallbackSource = composer.rememberedValue();
                if (fallbackSource == empty) {
                    fallbackSource = new TransitionKey();
                    composer.updateRememberedValue(fallbackSource);
                }
                interactionSource = (TransitionKey) fallbackSource;
                composer.end(false);
            } else {
                composer.startReplaceableGroup(2023335947);
                composer.end(false);
            }
            // Content color goes to LocalContentColor. The elevation handed down equals the
            // inherited LocalDimension value, since nothing is added to it.
            ProvidedValue[] providedValues = new ProvidedValue[2];
            ProvidableLocal localDimension = DimensionLocals.LocalDimension;
            float absoluteElevation = ((Dimension) composer.consume(localDimension)).value + 0.0F;
            providedValues[0] = ColorLocals.LocalContentColor.provides(new ColorLong(contentColor));
            providedValues[1] = localDimension.provides(new Dimension(absoluteElevation));
            LocalProviders.provide(providedValues, ComposeUtils.rememberComposableLambda(849208527,
                    new LayoutContent(semanticsModifier, interactionSource, shape, containerColor, absoluteElevation,
                            border, enabled, onClick, shadowElevation, paddedContent), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
            currentElevation = elevation;
        }
        // endRestartGroup returns a scope only when this call can be restarted. The stored block
        // re-invokes the function with the same arguments, including enabled as it stands after
        // any default and the resolved elevation.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LayoutRecompose(onClick, shapes, modifier, enabled, colors, currentElevation, border,
                    contentPadding, content, changed);
        }
    }

    /**
     * Packs a color into a long in one of two layouts. sRGB puts 8-bit ARGB in the upper 32 bits
     * and leaves the low half zero. Any other space stores red, green and blue as half floats in
     * bits 48 to 63, 32 to 47 and 16 to 31, alpha in 10 bits from bit 6, and the space id in the
     * low 6 bits.
     */
    public static final long packColorLong(float red, float green, float blue, float alpha, ColorSpace colorSpace) {
        boolean isSrgb = colorSpace.isSrgb();
        float one = 1.0F;
        float clamped = 0.0F;
        if (isSrgb) {
            // 8 bits per channel, stored in the upper 32 bits
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            // Each channel is clamped to the range 0 to 1, scaled by 255 and rounded. red = 1,
            // green = 0.5, blue = 0 and alpha = 1 give 0xFFFF8000 in the upper word, because 0.5 *
            // 255 + 0.5 truncates to 128.
            int argbAlpha = (int) ((alpha > 1.0F ? 1.0F : alpha) * 255.0F + 0.5F) << 24;
            if (red < 0.0F) {
                red = 0.0F;
            }
            int argbRed = argbAlpha | (int) ((red > 1.0F ? 1.0F : red) * 255.0F + 0.5F) << 16;
            if (green < 0.0F) {
                green = 0.0F;
            }
            int argbGreen = argbRed | (int) ((green > 1.0F ? 1.0F : green) * 255.0F + 0.5F) << 8;
            if (!(blue < 0.0F)) {
                clamped = blue;
            }
            // A NaN blue or alpha passes both clamps, and the int cast turns NaN * 255 into 0.
            long packed = (long) (argbGreen | (int) ((!(clamped > 1.0F) ? clamped : one) * 255.0F + 0.5F)) << 32;
            return packed;
        }
        // An id of -1 marks a space this layout cannot encode, so it is rejected before packing.
        int id = colorSpace.id;
        if (id == -1) {
            Failures.fail("Unknown color space, please use a color space in ColorSpaces");
        }
        // other color spaces: each component is stored as a half-precision float
        int blueScratch = 0;
        // Each component is first clamped to the space's own range for that component, min first
        // and then max.
        float redValue = colorSpace.getMinValue(0);
        float redMax = colorSpace.getMaxValue(0);
        if (!(red < redValue)) {
            redValue = red;
        }
        // Float to half float by hand: split into sign, 8-bit exponent and 23-bit mantissa, then
        // rebias and narrow.
        int redBits = Float.floatToRawIntBits(!(redValue > redMax) ? redValue : redMax);
        int redSign = redBits >>> 31;
        int redExponent = redBits >>> 23 & 0xff;
        int redMantissa = redBits & 0x7fffff;
        int redOutMantissa;
        int redHalf;
        // An all-ones exponent is infinity or NaN; a non-zero mantissa keeps a NaN by setting bit
        // 9 of the half mantissa.
        if (redExponent == 255) {
            redOutMantissa = redMantissa != 0 ? 512 : 0;
            redExponent = 31;
            redHalf = redOutMantissa | (redSign << 15 | redExponent << 10);
        } else {
            // Subtracting 112 moves from the float bias of 127 to the half bias of 15: 1.0f has
            // exponent 127, which becomes 15, giving 0x3C00.
            redExponent -= 112;
            if (redExponent >= 31) {
                redOutMantissa = 0;
                redExponent = 31;
                redHalf = redOutMantissa | (redSign << 15 | redExponent << 10);
            } else if (redExponent <= 0) {
                if (redExponent >= -10) {
                    // Bit 12 is the highest bit dropped by the later shift of 13; when it is set,
                    // adding 8192, one unit at bit 13, rounds up.
                    int shifted = (redMantissa | 0x800000) >> 1 - redExponent;
                    redOutMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    redExponent = 0;
                } else {
                    redOutMantissa = 0;
                    redExponent = 0;
                }
                redHalf = redOutMantissa | (redSign << 15 | redExponent << 10);
            } else {
                // Normal case: keep the top 10 mantissa bits and add 1 when bit 12 is set. A carry
                // can run into the exponent, and from the top exponent it rounds up to infinity.
                redOutMantissa = redMantissa >> 13;
                if ((redBits & 0x1000) != 0) {
                    redHalf = (redExponent << 10 | redOutMantissa) + 1 | redSign << 15;
                } else {
                    redHalf = redOutMantissa | (redSign << 15 | redExponent << 10);
                }
            }
        }
        // Green and blue below repeat the same conversion against their own component ranges.
        short redShort = (short) redHalf;
        float greenValue = colorSpace.getMinValue(1);
        float greenMax = colorSpace.getMaxValue(1);
        if (!(green < greenValue)) {
            greenValue = green;
        }
        int greenBits = Float.floatToRawIntBits(!(greenValue > greenMax) ? greenValue : greenMax);
        int greenSign = greenBits >>> 31;
        int greenExponent = greenBits >>> 23 & 0xff;
        int greenMantissa = greenBits & 0x7fffff;
        int greenOutMantissa;
        int greenHalf;
        if (greenExponent == 255) {
            greenOutMantissa = greenMantissa != 0 ? 512 : 0;
            greenExponent = 31;
            greenHalf = greenOutMantissa | (greenSign << 15 | greenExponent << 10);
        } else {
            greenExponent -= 112;
            if (greenExponent >= 31) {
                greenOutMantissa = 0;
                greenExponent = 31;
                greenHalf = greenOutMantissa | (greenSign << 15 | greenExponent << 10);
            } else if (greenExponent <= 0) {
                if (greenExponent >= -10) {
                    int shifted = (greenMantissa | 0x800000) >> 1 - greenExponent;
                    greenOutMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                    greenExponent = 0;
                } else {
                    greenOutMantissa = 0;
                    greenExponent = 0;
                }
                greenHalf = greenOutMantissa | (greenSign << 15 | greenExponent << 10);
            } else {
                greenOutMantissa = greenMantissa >> 13;
                if ((greenBits & 0x1000) != 0) {
                    greenHalf = (greenExponent << 10 | greenOutMantissa) + 1 | greenSign << 15;
                } else {
                    greenHalf = greenOutMantissa | (greenSign << 15 | greenExponent << 10);
                }
            }
        }
        short greenShort = (short) greenHalf;
        float blueValue = colorSpace.getMinValue(2);
        float blueMax = colorSpace.getMaxValue(2);
        if (!(blue < blueValue)) {
            blueValue = blue;
        }
        int blueBits = Float.floatToRawIntBits(!(blueValue > blueMax) ? blueValue : blueMax);
        int blueSign = blueBits >>> 31;
        int blueExponent = blueBits >>> 23 & 0xff;
        int blueMantissa = 0x7fffff & blueBits;
        int blueOutMantissa;
        int blueHalf;
        if (blueExponent == 255) {
            if (blueMantissa != 0) {
                blueScratch = 512;
            }
            blueOutMantissa = blueScratch;
            blueScratch = 31;
            blueHalf = blueOutMantissa | (blueSign << 15 | blueScratch << 10);
        } else {
            blueExponent -= 112;
            if (blueExponent >= 31) {
                blueOutMantissa = 0;
                blueScratch = 31;
                blueHalf = blueOutMantissa | (blueSign << 15 | blueScratch << 10);
            } else if (blueExponent <= 0) {
                if (blueExponent >= -10) {
                    int shifted = (blueMantissa | 0x800000) >> 1 - blueExponent;
                    blueOutMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                } else {
                    blueOutMantissa = 0;
                }
                blueHalf = blueOutMantissa | (blueSign << 15 | blueScratch << 10);
            } else {
                blueOutMantissa = blueMantissa >> 13;
                if ((blueBits & 0x1000) != 0) {
                    blueHalf = (blueExponent << 10 | blueOutMantissa) + 1 | blueSign << 15;
                } else {
                    blueScratch = blueExponent;
                    blueHalf = blueOutMantissa | (blueSign << 15 | blueScratch << 10);
                }
            }
        }
        short blueShort = (short) blueHalf;
        // In this branch clamped is still 0 here, so a negative alpha packs as 0 and a NaN alpha
        // gives 0 through the int cast.
        if (!(alpha < 0.0F)) {
            clamped = alpha;
        }
        // Alpha is scaled to 10 bits: 1.0 gives 1023, which is 0x3FF, stored at bit 6. The id is
        // masked to 6 bits, so only ids 0 to 63 survive.
        long packed = id & 0x3fL | ((redShort & 0xffffL) << 48 | (greenShort & 0xffffL) << 32 | (0xffffL & blueShort) << 16
                | ((int) ((!(clamped > 1.0F) ? clamped : one) * 1023.0F + 0.5F) & 0x3ffL) << 6);
        return packed;
    }

    /**
     * Places the ARGB int in the upper 32 bits; sign extension from the cast is shifted out, so
     * 0xFF000000 gives 0xFF000000_00000000.
     */
    public static final long colorFromArgb(int argb) {
        return (long) argb << 32;
    }

    /**
     * Any bits above the low 32 of the input are shifted out and lost.
     */
    public static final long colorFromLong(long argb) {
        return argb << 32;
    }

    /**
     * Each channel is masked to 8 bits and alpha is forced to 255: (255, 128, 0) gives 0xFFFF8000,
     * and a red of 257 is read as 1.
     */
    public static long rgbColor(int red, int green, int blue) {
        return colorFromArgb((red & 0xff) << 16 | 0xff000000 | (green & 0xff) << 8 | blue & 0xff);
    }

    /**
     * The raw float bits go in the upper 32 bits and the flags in bits 0 and 1: (1.0f, true,
     * false) gives 0x3F800000_00000001.
     */
    public static final long packFloatAndFlags(float value, boolean first, boolean second) {
        return ((first ? 1L : 0L) | (second ? 2L : 0L)) & 0xffffffffL | (long) Float.floatToRawIntBits(value) << 32;
    }

    /**
     * Values of 1 or more pass; 0 or any negative number goes to Failures.fail with the number
     * appended to the message.
     */
    public static final void requireParallelism(int parallelism) {
        if (parallelism >= 1) {
            return;
        }
        Failures.fail(HashUtils.describe(parallelism, "Expected positive parallelism level, but got "));
    }

    /**
     * min equal to max is allowed and pins every value to it. A NaN value fails both comparisons
     * and is returned as NaN; only min greater than max throws.
     */
    public static double coerceDouble(double value, double minimum, double maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    public static float coerceFloat(float value, float minimum, float maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    public static int coerceInt(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    /**
     * The same clamp as the numeric versions, ordered by compareTo; it returns one of the three
     * given objects and never makes a new one.
     */
    public static Comparable coerceDp(Dimension value, Dimension minimum, Dimension maximum) {
        if (minimum.compareTo(maximum) > 0) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        }
        if (value.compareTo(minimum) < 0) {
            return minimum;
        }
        if (value.compareTo(maximum) > 0) {
            return maximum;
        }
        return value;
    }

    /**
     * The lower bound is fixed at 0 and the upper bound is range.endInclusive. An end below 0 or
     * NaN throws, since 0 <= NaN is false.
     */
    public static Comparable coerceInFloatRange(Float value, FloatRangeOps range) {
        float endInclusive = range.endInclusive;
        Float start = 0.0F;
        if (!(0.0F <= endInclusive)) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
        }
        // Returns 0 only when value ≤ 0 holds but 0 ≤ value does not, both under FloatRangeOps
        // ordering; the end is chosen the same way on the other side, and anything else returns
        // the value object itself.
        if (FloatRangeOps.lessThanOrEquals(value, start) && !FloatRangeOps.lessThanOrEquals(start, value)) {
            return start;
        }
        return FloatRangeOps.lessThanOrEquals(Float.valueOf(endInclusive), value)
                && !FloatRangeOps.lessThanOrEquals(value, Float.valueOf(endInclusive)) ? Float.valueOf(endInclusive) : value;
    }

    /**
     * Like withDrawCallback, the new element is appended after the existing chain.
     */
    public static final Modifier withBlock(Modifier modifier, ModifierBlock block) {
        return modifier.then(new BlockElement(block));
    }

    /**
     * Compares the packed longs bit for bit, with no decoding of what they contain.
     */
    public static final boolean isSameLong(long first, long second) {
        return first == second;
    }

    public static final float fastCbrt(float value) {
        // bit-level first guess, refined by two Newton steps
        float estimate = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(value) & 0x1ffffffffL) / 3L) + 709952852);
        // Each step applies the Newton update for a cube root, y - (y - x / y²) / 3, and two steps
        // refine the bit-level guess.
        float refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334F;
        return refined - (refined - value / (refined * refined)) * 0.33333334F;
    }

    /**
     * Searches the view tree depth first and returns the first view whose hidden accessibility
     * view id matches. A parent is tested before its children, and children are tried in child
     * order. Reflection failures propagate to the caller.
     */
    public static View findViewByAccessibilityId(View view, int accessibilityId) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // On API 29 and later the search is skipped and null is returned at once.
        if (Build.VERSION.SDK_INT < 29) {
            Method method = ReflectionCache.accessibilityViewIdMethod;
            // The reflective Method is looked up once and cached in ReflectionCache, so later
            // calls in the recursion reuse it.
            if (method == null) {
                method = Class.forName("android.view.View").getDeclaredMethod("getAccessibilityViewId", (Class<?>[]) null);
                ReflectionCache.accessibilityViewIdMethod = method;
                method.setAccessible(true);
            }
            // The id comes back boxed from invoke, so the comparison goes through
            // Equality.areEqual and not ==.
            if (Equality.areEqual(method.invoke(view, (Object[]) null), accessibilityId)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View match = findViewByAccessibilityId(group.getChildAt(index), accessibilityId);
                    if (match != null) {
                        return match;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only when value is a JSONArray of exactly length entries and every entry reads as a
     * number through JsonUtils.asDouble. A length of 0 with an empty array gives true, because the
     * index range 0..-1 holds nothing to check.
     */
    public static boolean isNonNullArray(int length, Object value) {
        JSONArray array;
        if (value instanceof JSONArray) {
            array = (JSONArray) value;
        } else {
            array = null;
        }
        // A non-array value or a length mismatch fails before any element is read.
        if (array != null && array.length() == length) {
            IntProgression indices = createIntRange(0, length);
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                Iterator iterator = indices.iterator();
                IntProgressionIterator progression;
                do {
                    progression = (IntProgressionIterator) iterator;
                    if (!progression.hasNext) {
                        return true;
                    }
                } while (JsonUtils.asDouble(array.opt(progression.nextInt())) != null);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The inverse direction of toJsonValue: null or JSONObject.NULL becomes null, objects become
     * HashMaps, arrays become ArrayLists with nulls kept, and other values pass through.
     */
    public static Object jsonToNative(Object value) {
        if (value == null ? true : value.equals(JSONObject.NULL)) {
            return null;
        }
        if (value instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            int length = array.length();
            ArrayList list = new ArrayList<>(length);
            for (int index = 0; index < length; index++) {
                list.add(jsonToNative(array.opt(index)));
            }
            return list;
        }
        return value;
    }

    /**
     * Numbers are accepted only within ±1e8; NaN and infinities fail the Math.abs test and give
     * null, just as values that are not numbers do.
     */
    public static Double asBoundedDouble(Object value) {
        Double number = JsonUtils.asDouble(value);
        if (number != null && Math.abs(number.doubleValue()) <= 1E08) {
            return number;
        }
        return null;
    }

    /**
     * Returns the interop view of the node's nearest owner; when there is no owner or no view it
     * logs a warning and returns null.
     */
    public static final View getInteropView(HeadNode node) {
        InteropOwner owner = Equality.nearestOwner(node.node).owner;
        View interopView;
        if (owner != null) {
            interopView = owner.getInteropView();
        } else {
            interopView = null;
        }
        if (interopView != null) {
            return interopView;
        }
        Errors.warn("Could not fetch interop view");
        return null;
    }

    /**
     * Reads the "debug.layout" system property through reflection with a default of false. The
     * class and method are cached in ReflectionCache after the first lookup.
     */
    public static boolean isLayoutDebugEnabled() {
        try {
            if (ReflectionCache.systemPropertiesClass == null) {
                ReflectionCache.systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            Method method = ReflectionCache.getBooleanMethod;
            Boolean missing = null;
            if (method == null) {
                Class propertiesClass = ReflectionCache.systemPropertiesClass;
                if (propertiesClass != null) {
                    method = propertiesClass.getDeclaredMethod("getBoolean", String.class, boolean.class);
                } else {
                    method = null;
                }
                ReflectionCache.getBooleanMethod = method;
            }
            Object value;
            if (method != null) {
                // A static method, so invoke gets a null receiver.
                value = method.invoke(null, "debug.layout", Boolean.FALSE);
            } else {
                value = null;
            }
            // Only a Boolean TRUE result counts; null or any other type falls back to missing and
            // compares unequal.
            return Equality.areEqual(value instanceof Boolean ? (Boolean) value : missing, Boolean.TRUE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps KeyEvent actions to small codes: ACTION_DOWN (0) gives 2, ACTION_UP (1) gives 1, and
     * any other action gives 0.
     */
    public static final int classifyKeyAction(KeyEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    /**
     * Offers the exception to every registered handler first, then always delivers it to the
     * current thread's uncaught-exception handler with a diagnostic entry added as suppressed. A
     * handler that throws does not stop the handlers after it.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        for (ExceptionHandler handler : (List<ExceptionHandler>) ServiceRegistry.handlers) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable handlerException) {
                Throwable reported;
                // A handler that rethrows the same exception reports it as is; a different
                // exception is wrapped, and the original is attached as suppressed so neither is
                // lost.
                if (exception == handlerException) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    ThreadContextUtils.addSuppressed(reported, exception);
                }
                // Handler failures go straight to the thread's uncaught handler, and any error
                // thrown while doing so is ignored, so the loop always moves on to the next
                // handler.
                Thread thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
                try {
                    uncaughtExceptionHandler.uncaughtException(thread, reported);
                } catch (Throwable ignored) {}
            }
        }
        // Both the suppressed attachment and the final delivery are guarded, so this method does
        // not throw even when a step fails.
        try {
            ThreadContextUtils.addSuppressed(exception, new DiagnosticCoroutine(context));
        } catch (Throwable ignored) {}
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
        try {
            uncaughtExceptionHandler.uncaughtException(thread, exception);
        } catch (Throwable ignored) {}
    }

    /**
     * When the SharedFunction predicate matches any element, the modifier is returned as is with
     * no group opened. Otherwise the chain is folded from EmptyModifier inside a group, with
     * ComposeOperation combining each element.
     */
    public static final Modifier rememberComposed(Composer composer, Modifier modifier) {
        if (modifier.any(new SharedFunction((byte) 17))) {
            return modifier;
        }
        composer.start(1219399079, 0, null, null);
        Modifier result = (Modifier) modifier.foldIn(new ComposeOperation(composer, (byte) 3), EmptyModifier.INSTANCE);
        composer.end(false);
        return result;
    }

    /**
     * Same result as rememberComposed, wrapped in a replaceable group so the caller's slot layout
     * stays stable.
     */
    public static final Modifier rememberComposedInGroup(Composer composer, Modifier modifier) {
        composer.startReplaceableGroup(439770924);
        Modifier result = rememberComposed(composer, modifier);
        composer.end(false);
        return result;
    }

    /**
     * Every key is copied and every value converted through jsonToNative, so nested objects and
     * arrays become nested maps and lists; JSONObject.NULL values become null entries.
     */
    public static HashMap jsonObjectToMap(JSONObject object) {
        HashMap map = new HashMap<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, jsonToNative(object.opt(key)));
        }
        return map;
    }

    /**
     * Left to subclasses; none of the static helpers above call or depend on this method or
     * onEvent.
     */
    public abstract void onFailure(Throwable throwable);

    public abstract void onEvent(EventPayload payload);
}
