/*
 * Mirrors a web page's island layout as native views placed beside a WebView, driven by JSON
 * commands, layouts and scroll-offset requests. The static parse methods turn JSON into
 * NativeCommand, NILayout and DragInput values; on bad input they report through an ErrorCallback
 * and return null. handleCommand, applyLayout and applyScrollOffsets then apply those values to
 * the IslandManager registry, the OffsetTracker and the WebOverlayLayout host. applyLayout first
 * calls attachHost, which builds the host once the WebView has a ViewGroup parent. Scroll requests
 * that arrive before a host, or before their layout, are held in SessionState and applied by the
 * next applyLayout that installs a matching layout sequence. Within three seconds of the first
 * layout, the mounted islands are saved as a launch snapshot, and dispose, attachHost and
 * setResumed re-post themselves to the main looper when called from another thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeIslandsController {
    /**
     * Main-looper handler used to re-post work that arrives on other threads; every post in this
     * class goes through it.
     */
    public final Handler mainHandler;
    /**
     * Handed to IslandManager at construction; the controller itself does not read it again.
     */
    public final HostOwner owner;
    /**
     * Both references start empty and are only read with get(), so a null result means the view or
     * activity was never set or has been collected; attachHost does nothing while this yields
     * null.
     */
    public WeakReference webViewRef;
    public WeakReference activityRef;
    /**
     * Starts at zero.
     */
    public final AtomicLong nextRequestId;

    public final IslandManager registry;
    public final SessionState sessionState;
    public final OffsetTracker offsetTracker;
    public final CacheStore cacheStore;
    public final FrameClock frameClock;
    /**
     * Set the first time applyLayout finds the snapshot fresh and is never cleared here, so
     * applyLayout posts the snapshot task at most once per controller.
     */
    public boolean launchSnapshotSaved;
    /**
     * Starts as LaunchCacheIdle. attachHost starts the launch-cache read only in that state, and
     * applyLayout replaces any state that is not a LaunchTimestamp with one. When it equals
     * LaunchCacheLoaded, the next layout may hand restored islands over to new ids.
     */
    public LaunchCacheState launchCacheState;

    /**
     * Null until attachHost finds the WebView inside a ViewGroup, and null again after dispose.
     */
    public WebOverlayLayout nativeHost;
    /**
     * Last value given to setResumed, starting at true; attachHost copies it onto each new host.
     */
    public boolean resumed;
    /**
     * Volatile so that checks made from any thread see the flag; only dispose sets it, and only on
     * the main thread.
     */
    public volatile boolean disposed;
    /**
     * The layout as last installed: the islands that were kept and the scroll containers after
     * offset adjustment, not the layout the page sent. The snapshot save reads it.
     */
    public NILayout lastLayout;

    public NativeIslandsController(HostOwner owner) {
        this.owner = owner;
        Handler handler;
        // On API 28 and later, createAsync gives a handler whose messages are not held back by
        // synchronization barriers in the main queue.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = Handler.createAsync(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        mainHandler = handler;
        webViewRef = new WeakReference<>(null);
        activityRef = new WeakReference<>(null);
        // The two HostCallback instances differ only in their tag byte; applyLayout later reaches
        // this controller's host through the registry's viewHost callback.
        HostCallback viewHostCallback = new HostCallback(this, (byte) 0);
        HostCallback viewTapCallback = new HostCallback(this, (byte) 1);
        // A reference to saveLaunchSnapshotIfNeeded, given to the registry so it can trigger a
        // snapshot save.
        NoArgFunctionReference saveSnapshot = new NoArgFunctionReference(0, this, NativeIslandsController.class,
                "saveLaunchSnapshotIfNeeded", "saveLaunchSnapshotIfNeeded()V", 0, (byte) 3);
        registry = new IslandManager(owner, mainHandler, viewHostCallback, viewTapCallback, saveSnapshot);
        lastLayout = NILayout.DEFAULT;
        launchCacheState = LaunchCacheIdle.INSTANCE;
        FrameClock c = new FrameClock();
        // Positive infinity is also the value resetSession restores, so it marks a clock with no
        // recorded time.
        c.lastTime = Double.POSITIVE_INFINITY;
        frameClock = c;
        cacheStore = new CacheStore();
        OffsetCallback markAppliedCallback = new OffsetCallback(this, (byte) 1);
        // The tracker shares the same FrameClock and CacheStore that attachHost later passes to
        // the host.
        offsetTracker = new OffsetTracker(frameClock, cacheStore, markAppliedCallback);
        OffsetCallback openPayloadCallback = new OffsetCallback(this, (byte) 0);
        RefusedOffsetsCallback refusedCallback = new RefusedOffsetsCallback(this, (byte) 0);
        // The session starts empty. Its scroll callback and refused-offsets callback are the
        // controller-bound instances built just above.
        SessionState s = new SessionState();
        s.scrollCallback = openPayloadCallback;
        s.callback = refusedCallback;
        s.payload = SessionStateEmpty.INSTANCE;
        sessionState = s;
        resumed = true;
        nextRequestId = new AtomicLong();
    }

    /**
     * Builds the wire form of an error. For example, id 7, code "invalid_request" and message
     * "bad" give {"id":7,"error":{"code":"invalid_request","message":"bad"}}. A null id leaves out
     * the "id" key.
     */
    public static String errorJson(Long id, String code, String message) {
        try {
            JSONObject object = new JSONObject();
            if (id != null) {
                object.put("id", id.longValue());
            }
            object.put("error", new JSONObject().put("code", code).put("message", message));
            return object.toString();
        } catch (Throwable thrown) {
            // JSONObject.put declares JSONException; rethrowUnchecked lets it escape without a
            // throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Runs the command validator (tag 0) first, and reports only the first error it finds. On
     * success it reads island, islandType, method, params and the request instance into a
     * NativeCommand.
     */
    public static NativeCommand parseCommand(JSONObject jsonObject, ErrorCallback errors) {
        CommandError commandError = CommandArgs.firstError(new CommandValidator(jsonObject, (byte) 0));
        if (commandError != null) {
            errors.reportError(commandError.code, commandError.message);
            return null;
        }
        String island = (String) jsonObject.opt("island");
        String islandType = (String) jsonObject.opt("islandType");
        String method = (String) jsonObject.opt("method");
        Object rawParams = jsonObject.opt("params");
        // Any params value that is not a JSON object, including a missing one, becomes an empty
        // map, so the command always carries a non-null parameter map.
        JSONObject params = null;
        if (rawParams instanceof JSONObject) {
            params = (JSONObject) rawParams;
        }
        HashMap paramMap = LayoutUtils.jsonObjectToMap(params == null ? new JSONObject() : params);
        // The instance number comes from CommandArgs.positiveInstance and is passed through to the
        // component handler with the command.
        Integer requestId = CommandArgs.positiveInstance(jsonObject);
        return new NativeCommand(island, islandType, method, paramMap, requestId);
    }

    /**
     * Validator errors are reported first, and null is returned. Malformed islands, regions,
     * containers or motions inside the layout are reported the same way.
     */
    public static NILayout parseLayout(JSONObject jsonObject, ErrorCallback errors) {
        CommandError commandError = CommandArgs.firstError(new CommandValidator(jsonObject, (byte) 1));
        if (commandError != null) {
            errors.reportError(commandError.code, commandError.message);
            return null;
        }
        try {
            // getJSONArray throws when "components" or "scrollContainers" is missing or not an
            // array. That exception, like any thrown by the nested parsers, lands in the catch
            // below and is reported as a malformed applyLayout.
            JSONArray componentsJson = jsonObject.getJSONArray("components");
            ArrayList components = new ArrayList<>(componentsJson.length());
            for (int i = 0; i < componentsJson.length(); i++) {
                components.add(parseIsland(componentsJson.getJSONObject(i)));
            }
            JSONArray containersJson = jsonObject.getJSONArray("scrollContainers");
            ArrayList containers = new ArrayList<>(containersJson.length());
            for (int i = 0; i < containersJson.length(); i++) {
                containers.add(parseScrollContainer(containersJson.getJSONObject(i)));
            }
            // Keyed by motion id in input order. If two motions share an id, the later one
            // replaces the earlier but keeps the earlier one's position.
            LinkedHashMap motions = new LinkedHashMap<>();
            // Motions are optional: a missing array leaves the map empty.
            JSONArray motionsJson = jsonObject.optJSONArray("motions");
            for (int i = 0; motionsJson != null && i < motionsJson.length(); i++) {
                JSONObject motion = motionsJson.getJSONObject(i);
                motions.put(motion.getString("id"), parseMotion(motion));
            }
            // A missing sentAt stays null, and applyLayout then skips recording a clock pair.
            Object sentAt = jsonObject.opt("sentAt");
            return new NILayout(components, EasingParser.parseStrings(jsonObject.opt("order")),
                    parseRegions(jsonObject.optJSONObject("exclusions")), parseRegions(jsonObject.optJSONObject("cutouts")),
                    parseRegions(jsonObject.optJSONObject("tints")), parseRegions(jsonObject.optJSONObject("blurs")),
                    containers, motions, JsonUtils.optNonEmptyString(jsonObject, "canvasColor"),
                    readSequence(jsonObject, "layoutSeq"), readSequence(jsonObject, "offsetSeq"),
                    sentAt == null ? null : JsonUtils.asSafeDouble(sentAt), readScrollRange(jsonObject));
        } catch (JSONException | RuntimeException failure) {
            errors.reportError("invalid_request", "applyLayout is malformed: " + failure.getMessage());
            return null;
        }
    }

    /**
     * Validator errors are reported first, and null is returned. The request's sequence numbers
     * both the request and its offsets; sentAt is also the frame time of the offsets.
     */
    public static DragInput parseScrollRequest(JSONObject jsonObject, ErrorCallback errors) {
        // Validator tag 2 holds the scroll-offset request rules.
        CommandError commandError = CommandArgs.firstError(new CommandValidator(jsonObject, (byte) 2));
        if (commandError != null) {
            errors.reportError(commandError.code, commandError.message);
            return null;
        }
        long sequence = CommandArgs.asSafeLong(jsonObject.opt("sequence"));
        JSONArray offsetsJson = jsonObject.optJSONArray("offsets");
        ArrayList offsets = new ArrayList<>(offsetsJson.length());
        for (int i = 0; i < offsetsJson.length(); i++) {
            JSONObject offset = offsetsJson.optJSONObject(i);
            // An offset without an "id" gets the empty string from optString.
            offsets.add(new ScrollOffset(offset.optString("id"), JsonUtils.asSafeDouble(offset.opt("x")).floatValue(),
                    JsonUtils.asSafeDouble(offset.opt("y")).floatValue()));
        }
        Object sentAtValue = jsonObject.opt("sentAt");
        Double sentAt = sentAtValue == null ? null : JsonUtils.asSafeDouble(sentAtValue);
        Double scale = JsonUtils.asSafeDouble(jsonObject.opt("scale"));
        // Only "sequence" is read here; "layoutSeq" is read separately and is -1 when absent.
        // "settled" defaults to false.
        return new DragInput(sequence, readSequence(jsonObject, "layoutSeq"), sequence, offsets, sentAt, sentAt,
                scale == null ? null : scale.floatValue(), readScrollRange(jsonObject), jsonObject.optBoolean("settled"));
    }

    // -1 when the key is absent.
    private static long readSequence(JSONObject json, String key) {
        // A layout or request with no sequence gets -1, and the >= 0 checks in applyLayout and
        // applyScrollOffsets use that to tell an unsequenced session from a sequenced one.
        Long value = CommandArgs.asSafeLong(json.opt(key));
        return value == null ? -1L : value;
    }

    private static ScrollRange readScrollRange(JSONObject json) {
        JSONObject range = json.optJSONObject("documentScrollRange");
        // optDouble yields NaN for a missing coordinate, so a range object without "x" or "y"
        // carries NaN in that axis.
        return range == null ? null : new ScrollRange((float) range.optDouble("x"), (float) range.optDouble("y"));
    }

    /**
     * An island may lack a rect, or have one that LayoutUtils.isValidRect rejects; either way it
     * gets a null rect.
     */
    private static FloatRect readRect(JSONObject json) {
        JSONObject rect = json.optJSONObject("rect");
        return rect != null && LayoutUtils.isValidRect(rect) ? JsonUtils.parseRect(rect) : null;
    }

    // Regions and scroll containers cannot go without a rect, as islands can.
    private static FloatRect requireRect(JSONObject json, String owner) throws JSONException {
        // The message names the owner, for example "scroll container main has an invalid rect",
        // which parseLayout then prefixes with "applyLayout is malformed: ".
        FloatRect rect = readRect(json);
        if (rect == null) {
            throw new JSONException(owner + " has an invalid rect");
        }
        return rect;
    }

    private static IslandComponent parseIsland(JSONObject json) throws JSONException {
        // A transform is optional. When present, it must have "matrix", "width" and "height", or
        // getJSONArray or getDouble throws.
        JSONObject transformJson = json.optJSONObject("transform");
        Origin transform = transformJson == null ? null
                : new Origin(readMatrix(transformJson.getJSONArray("matrix")), (float) transformJson.getDouble("width"),
                        (float) transformJson.getDouble("height"));
        JSONArray clipsJson = json.optJSONArray("clips");
        ArrayList clips = new ArrayList<>();
        // Each clip goes through parseRegion, so a clip without a valid rect fails the whole
        // layout.
        for (int i = 0; clipsJson != null && i < clipsJson.length(); i++) {
            clips.add(parseRegion(clipsJson.getJSONObject(i)));
        }
        // Defaults when a key is missing: "interactive" false, "active" true, opacity 1. Any plane
        // other than "overlay" becomes UNDERLAY. Opacity is passed through LayoutUtils.coerceFloat
        // with the bounds 0 and 1.
        return new IslandComponent(json.getString("id"), json.getString("type"), readRect(json),
                json.optBoolean("interactive"), json.optBoolean("active", true), EasingParser.parseStrings(json.opt("scrollPath")),
                "overlay".equals(json.opt("plane")) ? SurfaceKind.OVERLAY : SurfaceKind.UNDERLAY,
                EnumCompanion.coordinateSpaceOf(json.optString("coordinateSpace")),
                LayoutUtils.coerceFloat((float) json.optDouble("opacity", 1.0), 0.0F, 1.0F),
                EasingParser.parseStrings(json.opt("motionPath")), JsonUtils.optNonEmptyString(json, "portal"),
                JsonUtils.optNonEmptyString(json, "transitionTag"), EasingParser.parseFloatPairs(json.opt("motionOrigins")),
                transform, parseSticky(json), clips);
    }

    private static NIScrollContainer parseScrollContainer(JSONObject json) throws JSONException {
        JSONArray linear = json.optJSONArray("linear");
        String id = json.getString("id");
        // "contentWidth" and "contentHeight" are required, while scroll offsets default to 0. The
        // id comes first so that a rect error can name the container.
        return new NIScrollContainer(id, requireRect(json, "scroll container " + id),
                (float) json.getDouble("contentWidth"), (float) json.getDouble("contentHeight"), (float) json.optDouble("scrollX", 0.0),
                (float) json.optDouble("scrollY", 0.0), EasingParser.parseStrings(json.opt("scrollPath")),
                EnumCompanion.coordinateSpaceOf(json.optString("coordinateSpace")),
                EasingParser.parseStrings(json.opt("motionPath")), EasingParser.parseFloatPairs(json.opt("motionOrigins")),
                linear == null ? Interpolator.IDENTITY
                        : new Interpolator((float) linear.getDouble(0), (float) linear.getDouble(1), (float) linear.getDouble(2),
                                (float) linear.getDouble(3), 0.0F, 0.0F, 240),
                parseSticky(json));
    }

    // [a, b, c, d, e, f] of a 2-D affine transform.
    private static Interpolator readMatrix(JSONArray m) throws JSONException {
        return new Interpolator((float) m.getDouble(0), (float) m.getDouble(1), (float) m.getDouble(2),
                (float) m.getDouble(3), (float) m.getDouble(4), (float) m.getDouble(5), 192);
    }

    // Island id to its list of regions.
    private static Map parseRegions(JSONObject json) throws JSONException {
        // A missing object gives an empty map rather than null, so later lookups by island id only
        // need to handle a missing key.
        LinkedHashMap regions = new LinkedHashMap<>();
        if (json == null) {
            return regions;
        }
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String id = (String) keys.next();
            // Each key must map to an array of region objects, or getJSONArray throws.
            JSONArray list = json.getJSONArray(id);
            ArrayList parsed = new ArrayList<>(list.length());
            for (int i = 0; i < list.length(); i++) {
                parsed.add(parseRegion(list.getJSONObject(i)));
            }
            regions.put(id, parsed);
        }
        return regions;
    }

    // One exclusion, cutout, tint, blur or clip: a rect on a path, with a tint's "color" (#RRGGBB)
    // and "alpha", its alpha "shapes" (none: a solid tint), and a blur's "radius".
    private static LayoutRequest parseRegion(JSONObject json) throws JSONException {
        String hex = JsonUtils.optNonEmptyString(json, "color");
        RgbaColor color = null;
        if (hex != null) {
            // The first character is dropped and the rest is read as hex. For example, "#FF8000"
            // gives 0xFF8000, so red is 255, green 128 and blue 0. A non-hex value throws
            // NumberFormatException.
            int rgb = Integer.parseInt(hex.substring(1), 16);
            // Alpha defaults to 1 when the region gives a colour but no "alpha".
            color = new RgbaColor((float) json.optDouble("alpha", 1.0), (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
        }
        Double radius = JsonUtils.asSafeDouble(json.opt("radius"));
        // "shapes" is null when absent but parsed when present, so a present empty list stays
        // distinct from no shapes.
        return new LayoutRequest(requireRect(json, "region"), parseSticky(json), EasingParser.parseStrings(json.opt("motionPath")),
                EasingParser.parseFloatPairs(json.opt("motionOrigins")), EasingParser.parseStrings(json.opt("scrollPath")),
                EnumCompanion.coordinateSpaceOf(json.optString("coordinateSpace")), color,
                json.has("shapes") ? EasingParser.parseFloatPairs(json.opt("shapes")) : null, radius == null ? null : radius.floatValue());
    }

    // CSS sticky: the element's "natural" rect, its containing "bounds", the top/right/bottom/left
    // thresholds and the "scroller" id (none: the page). LayoutUtils.validateSticky checks it
    // against the item's coordinate space and scrollPath.
    private static ItemRef parseSticky(JSONObject item) throws JSONException {
        if (!item.has("sticky")) {
            return null;
        }
        // The sticky value is validated before it is read. A "viewport" coordinate space is passed
        // as "viewport", and every other space as "document". Any error string becomes a
        // JSONException.
        String error = LayoutUtils.validateSticky(item.opt("sticky"),
                EnumCompanion.coordinateSpaceOf(item.optString("coordinateSpace")) == CoordinateSpace.VIEWPORT ? "viewport" : "document",
                new ArrayList(EasingParser.parseStrings(item.opt("scrollPath"))));
        if (error != null) {
            throw new JSONException(error);
        }
        JSONObject json = item.getJSONObject("sticky");
        Float[] edges = new Float[4];
        String[] names = {"top", "right", "bottom", "left"};
        // Edges are read in the order top, right, bottom, left, and an edge is null wherever
        // JsonUtils.asDouble yields null for it.
        for (int i = 0; i < 4; i++) {
            Double edge = JsonUtils.asDouble(json.opt(names[i]));
            edges[i] = edge == null ? null : edge.floatValue();
        }
        return new ItemRef(JsonUtils.optNonEmptyString(json, "scroller"), JsonUtils.parseRect(json.getJSONObject("natural")),
                JsonUtils.parseRect(json.getJSONObject("bounds")), edges[0], edges[1], edges[2], edges[3]);
    }

    // One element's motion: its animations, each driving "scale", "translate" or "opacity" from
    // "base" values through keyframes, by time or along a scroll "timeline", and an optional
    // pointer "anchor".
    private static ElementState parseMotion(JSONObject json) throws JSONException {
        String id = json.getString("id");
        // One slot per property: scale in 0, translate in 1, and every other property name in 2. A
        // later animation of the same property replaces the slot, but both stay in the animations
        // list.
        Pair[] tracks = new Pair[3];
        ArrayList animations = new ArrayList<>();
        JSONArray animationsJson = json.getJSONArray("animations");
        for (int i = 0; i < animationsJson.length(); i++) {
            JSONObject animation = animationsJson.getJSONObject(i);
            JSONArray keyframesJson = animation.getJSONArray("keyframes");
            String direction = animation.optString("direction", "normal");
            // Fewer than two keyframes, or a direction outside EasingParser.directions, fails the
            // whole layout with a message naming the motion id.
            if (keyframesJson.length() < 2) {
                throw new JSONException("motion " + id + " needs at least two keyframes");
            }
            if (!EasingParser.directions.contains(direction)) {
                throw new JSONException("motion " + id + " has an invalid direction");
            }
            ArrayList keyframes = new ArrayList<>(keyframesJson.length());
            for (int k = 0; k < keyframesJson.length(); k++) {
                JSONObject keyframe = keyframesJson.getJSONObject(k);
                // Each keyframe needs "offset" and a "values" array, and may carry its own easing,
                // which is validated the same way as the animation's.
                keyframes.add(new Keyframe(keyframe.getDouble("offset"), readDoubles(keyframe.getJSONArray("values")),
                        readEasing(keyframe, id)));
            }
            JSONObject timeline = animation.optJSONObject("timeline");
            String property = animation.getString("property");
            // Defaults when a key is missing: direction "normal", delay 0, iterations 1,
            // iterationStart 0, startTime 0, playbackRate 1, scrollProgress 0. "duration" and
            // "property" are required.
            Keyframes parsed = new Keyframes(new KeyframeInfo(animation.optString("id"), property), keyframes,
                    readEasing(animation, id), animation.optDouble("delay", 0.0),
                    animation.getDouble("duration"), animation.optDouble("iterations", 1.0),
                    animation.optDouble("iterationStart", 0.0), direction,
                    animation.optDouble("startTime", 0.0), animation.optDouble("playbackRate", 1.0),
                    animation.optDouble("scrollProgress", 0.0),
                    timeline == null ? null : new KeyframeSet(JsonUtils.optNonEmptyString(timeline, "containerId"),
                            timeline.optBoolean("vertical", true), timeline.getDouble("min"), timeline.getDouble("max")));
            // endDelay is set after construction and defaults to 0.
            parsed.endDelay = animation.optDouble("endDelay", 0.0);
            animations.add(parsed);
            int slot = property.equals("scale") ? 0 : property.equals("translate") ? 1 : 2;
            // Each animation must carry a "base" array alongside its keyframes.
            tracks[slot] = new Pair(readDoubles(animation.getJSONArray("base")), parsed);
        }
        JSONObject anchor = json.optJSONObject("anchor");
        return new ElementState(tracks[0], tracks[1], tracks[2], anchor == null ? null
                : new Anchor(anchor.optBoolean("vertical"), anchor.optDouble("verticalOffset", 0.0),
                        anchor.optDouble("horizontalOffset", 0.0)), animations);
    }

    // An easing, where one is given, must pass EasingParser's validation before it is parsed.
    private static TimingFunction readEasing(JSONObject json, String motionId) throws JSONException {
        // An easing that is present but fails validation is reported with its motion id, for
        // example "motion m1 " followed by the validator's message.
        String error = json.has("easing") ? EasingParser.validateEasing(json.opt("easing")) : null;
        if (error != null) {
            throw new JSONException("motion " + motionId + " " + error);
        }
        return EasingParser.parseEasing(json.optJSONObject("easing"));
    }

    private static double[] readDoubles(JSONArray json) throws JSONException {
        double[] values = new double[json.length()];
        for (int i = 0; i < values.length; i++) {
            // getDouble throws on a non-numeric element, which fails the surrounding motion.
            values[i] = json.getDouble(i);
        }
        return values;
    }

    /**
     * Checks run in this order: disposal, then a clash with the island's registered type, then
     * empty id, method and type, then the method name, then the parameter values. Only the first
     * failure is reported. A valid command runs at once if the island has a mounted component, and
     * is otherwise queued.
     */
    public final void handleCommand(NativeCommand command, ErrorCallback errors, SuccessCallback success) {
        if (disposed) {
            errors.reportError("internal_error", "Native Islands controller is disposed.");
            return;
        }
        IslandManager manager = registry;
        String type = command.islandType;
        String id = command.islandId;
        // records.get does not add a record, so the type check only applies to islands the
        // registry already knows.
        ComponentRecord registered = (ComponentRecord) manager.records.get(id);
        String registeredType = registered != null ? registered.type : null;
        if (registeredType != null && !registeredType.equals(type)) {
            errors.reportError("invalid_request", "component type does not match its registered layout type");
            return;
        }
        String commandName = command.method;
        HashMap commandParams = command.params;
        CommandError commandError = null;
        if (id.length() == 0) {
            commandError = new CommandError("invalid_request", "malformed native component id");
        } else if (commandName.length() == 0) {
            commandError = new CommandError("invalid_request", "malformed command");
        } else if (type.length() == 0) {
            commandError = new CommandError("invalid_request", "malformed native component type");
        } else if (!commandName.equals("create") && !commandName.equals("update")) {
            commandError = new CommandError("unknown_command",
                    HashUtils.concat("'", commandName, "' is not a supported native component command"));
        } else {
            Iterator iterator = commandParams.values().iterator();
            while (iterator.hasNext()) {
                // Checking stops at the first value JsonUtils.isJsonCompatible rejects.
                if (!JsonUtils.isJsonCompatible(0, iterator.next())) {
                    commandError = new CommandError("invalid_request", "command params must be JSON-compatible");
                    break;
                }
            }
        }
        if (commandError != null) {
            errors.reportError(commandError.code, commandError.message);
            return;
        }
        ComponentRecord state = manager.stateFor(id);
        String stateType = state.type;
        // The first command or layout to name a type fixes it on the island's record; later ones
        // must match it.
        if (stateType == null) {
            state.type = type;
            stateType = type;
        }
        stateType.equals(type);
        state = manager.stateFor(id);
        NativeComponent component = state.component;
        // With a mounted component the command is dispatched now. An exception goes to
        // onHandlerFailure and is reported as handler_failed, using its message or a default when
        // the message is null.
        if (component != null) {
            try {
                manager.handleCommand(id, component, command.method, command.params, command.instance);
            } catch (Throwable cause) {
                manager.onHandlerFailure(id, cause);
                String message = cause.getMessage();
                errors.reportError("handler_failed", message == null ? "native command handler failed" : message);
                return;
            }
        } else {
            // Without a component, an island whose mount failed refuses the command. Otherwise the
            // command is queued, and applyLayout replays it once the component is created.
            if (state.failed) {
                errors.reportError("handler_failed", "native component failed to mount");
                return;
            }
            state.pendingCommands.add(command);
        }
        success.onSuccess();
    }

    /**
     * Installs a layout in stages: it records the clock pair, attaches the host, and checks the
     * generation, sequence and host placement. It then hands mounted views over to new ids, mounts
     * or replaces islands, destroys mounted islands that were dropped, and rebuilds the scroll
     * tracks. Finally it installs the result, applies a held scroll request that matches it, and
     * reports the clock sample. Any failed check before the handover returns without changing
     * state.
     */
    public final void applyLayout(NILayout layout, long timestamp, ErrorCallback errors, ResultCallback result) {
        if (this.disposed) {
            errors.reportError("internal_error", "Native Islands controller is disposed.");
            return;
        }
        Number sentAt = layout.sentAt;
        if (sentAt != null) {
            double sent = sentAt.doubleValue();
            // Pairs the page's send time with the native timestamp, so that frameClock.sample can
            // later give a page-relative time.
            this.frameClock.record(sent, timestamp);
        }
        // attachHost only posts itself when called off the main thread, so nativeHost may still be
        // null after this call.
        attachHost();
        // Passes whether this layout carries a sequence (layoutSeq >= 0). SessionState decides
        // whether that matches the format the session already uses, and a mismatch is rejected
        // before anything changes.
        if (!this.sessionState.acceptsGeneration(layout.layoutSeq >= 0L)) {
            errors.reportError("invalid_request", "layout generation format does not match the rest of this session");
            return;
        }
        WebOverlayLayout currentHost = this.nativeHost;
        if (currentHost != null) {
            long layoutSeq = layout.layoutSeq;
            // A sequenced layout no newer than the installed one is answered with a null result
            // and changes nothing. For example, layoutSeq 7 is skipped when the host has 7 or 9
            // installed. An unsequenced layout (-1) never takes this path.
            if (layoutSeq >= 0L && layoutSeq <= currentHost.getInstalledLayoutSeq()) {
                result.invoke(CollectionFactory.resultOf(null));
                return;
            }
        }
        List components = layout.components;
        // If any island is active, the host must exist and share its parent with the WebView.
        // Otherwise the whole layout is refused with an internal_error.
        if (!components.isEmpty()) {
            Iterator iterator = components.iterator();
            while (iterator.hasNext()) {
                if (((IslandComponent) iterator.next()).active) {
                    // Active islands need the native host to sit beside the WebView.
                    View hostView = this.nativeHost;
                    if (hostView != null) {
                        View webView = (WebView) this.webViewRef.get();
                        if (webView != null && hostView.getParent() != null
                                && hostView.getParent() == webView.getParent()) {
                            break;
                        }
                    }
                    errors.reportError("internal_error",
                            "Native Islands could not install its native host because the WebView is not attached.");
                    return;
                }
            }
        }

        // This must be read before the next statement. That statement turns LaunchCacheLoaded into a
        // LaunchTimestamp, so only the first layout after the restore sees true here.
        boolean firstLayoutAfterRestore = Equality.areEqual(this.launchCacheState, LaunchCacheLoaded.INSTANCE);
        // The timestamp is set by the first layout and kept by all later ones, so
        // isLaunchSnapshotFresh measures from that first layout.
        if (!(this.launchCacheState instanceof LaunchTimestamp)) {
            this.launchCacheState = new LaunchTimestamp(System.nanoTime());
        }
        IslandManager manager = this.registry;
        EmptyList emptyList = EmptyList.INSTANCE;
        HostCallback hostCallback = manager.viewHost;
        List allComponents = layout.components;
        HashMap islands = manager.records;

        ArrayList activeComponents = new ArrayList<>();
        for (Object entry : allComponents) {
            if (((IslandComponent) entry).active) {
                activeComponents.add(entry);
            }
        }
        HashSet activeIds = new HashSet<>();
        for (Object entry : activeComponents) {
            activeIds.add(((IslandComponent) entry).componentId);
        }

        // Hand native views of islands that left the layout over to new islands of the same type.
        HashSet takenSources = new HashSet<>();
        // A view is handed over only to an active island that has no mounted component yet. The
        // donor must be mounted, absent from the layout's active ids, not taken earlier in this
        // pass, and of the same type.
        for (IslandComponent item : (List<IslandComponent>) allComponents) {
            String targetId = item.componentId;
            if (!item.active) {
                continue;
            }
            ComponentRecord existing = (ComponentRecord) islands.get(targetId);
            if ((existing != null ? existing.component : null) != null) {
                continue;
            }
            LinkedHashMap candidates = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) islands.entrySet()) {
                String key = (String) entry.getKey();
                ComponentRecord value = (ComponentRecord) entry.getValue();
                if (value.component != null && !activeIds.contains(key) && !takenSources.contains(key)
                        && Equality.areEqual(value.type, item.type)) {
                    candidates.put(entry.getKey(), entry.getValue());
                }
            }
            Collection keys = candidates.keySet();
            List sortedKeys;
            // Candidate ids are sorted, so the choice does not depend on map order. With donors
            // "b" and "a", "a" is tried first.
            if (keys.size() <= 1) {
                sortedKeys = CollectionUtils.toList(keys);
            } else {
                Comparable[] array = (Comparable[]) keys.toArray(new Comparable[0]);
                Arrays.sort(array);
                sortedKeys = Arrays.asList((Object[]) array);
            }

            String sourceId = null;
            String portal = item.portal;
            // A non-empty portal wins first: the first sorted candidate whose record has the same
            // portal becomes the source.
            if (portal != null && portal.length() > 0) {
                for (Object key : sortedKeys) {
                    ComponentRecord candidate = (ComponentRecord) islands.get((String) key);
                    if (Equality.areEqual(candidate != null ? candidate.portal : null, portal)) {
                        sourceId = (String) key;
                        break;
                    }
                }
            }
            if (sourceId == null) {
                for (Object key : sortedKeys) {
                    // Islands restored from the cache are handed over only on the layout that moved the
                    // state away from LaunchCacheLoaded. Otherwise only a portal match can hand a
                    // view over.
                    if (!firstLayoutAfterRestore) {
                        continue;
                    }
                    ComponentRecord candidate = (ComponentRecord) islands.get((String) key);
                    if (candidate != null && candidate.restoredFromCache) {
                        sourceId = (String) key;
                        break;
                    }
                }
                if (sourceId == null) {
                    continue;
                }
            }

            // The donor's record is removed and the target record takes over its component, with a
            // new listener bound to the target id so the component's callbacks report under the
            // new id.
            ComponentRecord takenState = (ComponentRecord) islands.remove(sourceId);
            if (takenState == null) {
                continue;
            }
            NativeComponent takenNative = takenState.component;
            if (takenNative == null) {
                continue;
            }
            takenSources.add(sourceId);
            ComponentRecord target = manager.stateFor(targetId);
            target.component = takenNative;
            takenNative.listener = new IslandCallback(targetId, manager, takenNative, (byte) 0);
            String takenType = takenState.type;
            if (takenType != null) {
                target.type = takenType;
            }
            // The donor's queued commands are placed ahead of any already queued for the target,
            // so commands keep the order in which they arrived.
            target.pendingCommands.addAll(0, takenState.pendingCommands);
            if (takenState.failed) {
                target.failed = true;
            }
            // The target keeps its own anchor if it has one. The donor's failed flag, last
            // arguments, cache origin and portal carry over.
            if (target.anchor == null) {
                target.anchor = takenState.anchor;
            }
            Map takenParams = takenState.lastArgs;
            if (takenParams != null) {
                target.lastArgs = takenParams;
            }
            if (takenState.restoredFromCache) {
                target.restoredFromCache = true;
            }
            target.portal = takenState.portal;
            // The host's view is re-keyed from the donor id to the target id, so the same native
            // view stays on screen. removeIsland then clears the donor id from the host.
            WebOverlayLayout takenHost = hostCallback.controller.nativeHost;
            if (takenHost != null) {
                LinkedHashMap islandViews = takenHost.islandViews;
                if (!sourceId.equals(targetId)) {
                    ClipOverlayView view = (ClipOverlayView) islandViews.remove(sourceId);
                    if (view != null) {
                        islandViews.put(targetId, view);
                    }
                    takenHost.removeIsland(sourceId);
                }
            }
        }

        // Every island in the layout, active or not, counts for this first prune.
        HashSet allIds = new HashSet<>();
        for (IslandComponent item : (Iterable<IslandComponent>) allComponents) {
            allIds.add(item.componentId);
        }
        manager.prune(allIds);

        // Each island is dropped (type clash), kept as given (inactive, or mounted with its queue
        // replayed), or replaced by an inactive placeholder.
        ArrayList keptComponents = new ArrayList<>();
        for (IslandComponent item : (Iterable<IslandComponent>) allComponents) {
            String id = item.componentId;
            SurfaceKind plane = item.plane;
            String type = item.type;
            ComponentRecord state = manager.stateFor(id);
            String registeredType = state.type;
            if (registeredType == null) {
                state.type = type;
                registeredType = type;
            }
            handled: {
                if (!registeredType.equals(type)) {
                    manager.reportError(id, "invalid_request: component type does not match its registered layout type");
                    item = null;
                } else if (item.active) {
                    List cutouts = (List) layout.cutouts.get(id);
                    if (cutouts == null) {
                        cutouts = emptyList;
                    }
                    // Protected surfaces may only be shown as overlays whose exclusions are all cut out.
                    SurfacePolicy policy = SurfacePolicies.INSTANCE.lookup(type);
                    boolean blocked = false;
                    // For example, a protected type on the underlay plane is always blocked. On
                    // the overlay plane with exclusions [A, B] and cutouts [A], B is not cut out,
                    // so it is blocked. With no exclusions it is allowed. The cutout check relies
                    // on LayoutRequest equality.
                    if (policy != null && policy.isProtected) {
                        blocked = true;
                        if (plane == SurfaceKind.OVERLAY) {
                            List exclusions = (List) layout.exclusions.get(id);
                            if (exclusions == null) {
                                exclusions = emptyList;
                            }
                            blocked = false;
                            for (Object exclusion : exclusions) {
                                if (!cutouts.contains((LayoutRequest) exclusion)) {
                                    blocked = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (blocked) {
                        manager.reportError(id,
                                "unsupported_surface: protected native surface is below the WebView or shown where it cannot take touches");
                    }
                    replay: {
                        if (!blocked) {
                            String componentId = item.componentId;
                            ComponentRecord current = (ComponentRecord) islands.get(componentId);
                            // A record whose mount failed is not retried. A missing component is
                            // created here, and a null result from createComponent leads to a
                            // placeholder.
                            if (current == null || !current.failed) {
                                NativeComponent nativeComponent;
                                if (current == null || (nativeComponent = current.component) == null) {
                                    nativeComponent = manager.createComponent(componentId, type);
                                }
                                if (nativeComponent != null) {
                                    ComponentRecord pendingState = (ComponentRecord) islands.get(componentId);
                                    if (pendingState != null) {
                                        ArrayList pending = pendingState.pendingCommands;
                                        // The queue is copied and cleared before replay, so
                                        // commands queued during the replay go into the fresh
                                        // list.
                                        List queued = CollectionUtils.toList(pending);
                                        pending.clear();
                                        for (NativeCommand queuedCommand : (List<NativeCommand>) queued) {
                                            ComponentRecord commandState = (ComponentRecord) islands.get(componentId);
                                            if (commandState == null) {
                                                // Replay stops if the record or component disappears
                                                // or a handler throws. The rest of the copied
                                                // commands are not queued again, and leaving the
                                                // block this way turns the island into a placeholder
                                                // for this layout.
                                                break replay;
                                            }
                                            NativeComponent commandTarget = commandState.component;
                                            if (commandTarget == null) {
                                                break replay;
                                            }
                                            try {
                                                manager.handleCommand(componentId, commandTarget, queuedCommand.method,
                                                        queuedCommand.params, queuedCommand.instance);
                                            } catch (Throwable cause) {
                                                manager.onHandlerFailure(componentId, cause);
                                                break replay;
                                            }
                                        }
                                    }
                                    // Only an island whose replay ran to the end skips the
                                    // placeholder and is kept as the layout gave it.
                                    break handled;
                                }
                            }
                        }
                    }
                    // The island could not be mounted, so it is kept as an inactive placeholder.
                    item = new IslandComponent(id, type, null, item.interactive, false, item.scrollPath, plane,
                            item.coordinateSpace, item.opacity, item.motionPath, item.portal, item.transitionTag,
                            item.motionOrigins, item.transform, item.sticky, item.clips);
                }
            }
            if (item != null) {
                keptComponents.add(item);
            }
        }

        HashSet keptIds = new HashSet<>();
        for (Object entry : keptComponents) {
            keptIds.add(((IslandComponent) entry).componentId);
        }
        // The loop runs over a copy of the entries because it removes records while it runs. Every
        // mounted component whose id was not kept, such as an untaken donor or a type clash, is
        // removed from the host, destroyed and dropped.
        for (Map.Entry entry : (List<Map.Entry>) CollectionUtils.toList(islands.entrySet())) {
            String key = (String) entry.getKey();
            NativeComponent component = ((ComponentRecord) entry.getValue()).component;
            if (component == null || keptIds.contains(key)) {
                continue;
            }
            WebOverlayLayout removingHost = hostCallback.controller.nativeHost;
            if (removingHost != null) {
                removingHost.removeItem(key);
            }
            component.destroy();
            islands.remove(key);
        }
        manager.prune(keptIds);
        for (Object entry : keptComponents) {
            IslandComponent item = (IslandComponent) entry;
            ComponentRecord state = (ComponentRecord) islands.get(item.componentId);
            if (state == null) {
                continue;
            }
            // Storing the portal on the record lets the next layout's portal matching find this
            // island as a donor.
            state.portal = item.portal;
        }

        OffsetTracker tracker = this.offsetTracker;
        SessionPayload payload = (SessionPayload) this.sessionState.payload;
        HeldLayout heldPayload;
        if (payload instanceof HeldLayout) {
            heldPayload = (HeldLayout) payload;
        } else {
            heldPayload = null;
        }
        // When a scroll request is held, the reported offsets must not reset the tracks, because
        // the held offsets are still to be applied below.
        boolean hasHeldRequest = (heldPayload != null ? heldPayload.request : null) != null;
        HashMap tracks = (HashMap) tracker.tracks;
        Double layoutSentAt = layout.sentAt;
        Iterable frames = layout.scrollContainers;
        int capacity = MapSizing.mapCapacity(CollectionUtils.sizeOf(frames));
        // Maps each container id to its getLeftEdge and getTopEdge values, floored at zero, with a
        // map capacity of at least 16.
        Map targets = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (NIScrollContainer frame : (Iterable<NIScrollContainer>) frames) {
            float width = frame.getLeftEdge();
            float height = frame.getTopEdge();
            targets.put(frame.id, new Pair(width < 0.0F ? 0.0F : width, height < 0.0F ? 0.0F : height));
        }
        tracker.targets = targets;
        // The sample may be null, and then no track is treated as animating.
        Double now = ((FrameClock) tracker.clock).sample(System.nanoTime());
        ArrayList adjustedFrames = new ArrayList<>(CollectionUtils.sizeOf(frames));
        for (NIScrollContainer frame : (Iterable<NIScrollContainer>) frames) {
            String id = frame.id;
            float scrollY = frame.offsetY;
            float scrollX = frame.offsetX;
            ScrollTrack track = (ScrollTrack) tracks.get(id);
            // If a track is still animating and the layout reports the same offset as its latest
            // sample, the container takes the projected position instead. For example, with a
            // latest sample of (0, 120) and a report of (0, 120), the projection is used; a report
            // of (0, 300) starts a fresh track instead.
            if (now != null && track != null && track.isAnimating() && track.latest().scrollX == scrollX
                    && track.latest().scrollY == scrollY) {
                // Keep an ongoing animation instead of jumping to the reported offset.
                ArrayList projected = OffsetMath.project(now, tracks, (Map) tracker.targets, CollectionUtils.listOf(id));
                // Projecting a single id must give exactly one offset; anything else fails rather
                // than choosing one.
                int size = projected.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    Failures.fail("List has more than one element.");
                    return;
                }
                ScrollOffset offset = (ScrollOffset) projected.get(0);
                frame = NIScrollContainer.copy(frame, null, offset.x, offset.y, 4047);
            } else if (!hasHeldRequest) {
                // A fresh track's only sample is timed by the layout's sentAt, else by the old
                // track's latest sample, else by 0.
                double time;
                if (layoutSentAt != null) {
                    time = layoutSentAt;
                } else {
                    ScrollSample sample;
                    Double sampleTime;
                    if (track != null && (sample = track.latest()) != null) {
                        sampleTime = sample.time;
                    } else {
                        sampleTime = null;
                    }
                    time = sampleTime != null ? sampleTime.doubleValue() : 0.0;
                }
                tracks.put(id, new ScrollTrack(CollectionUtils.listOf(new ScrollSample(time, scrollX, scrollY)), 0.0F, 0.0F));
            }
            adjustedFrames.add(frame);
        }
        // Tracks of containers missing from this layout are dropped, but only when no request is
        // held.
        if (!hasHeldRequest) {
            Set trackedIds = tracks.keySet();
            HashSet frameIds = new HashSet<>();
            for (NIScrollContainer frame : (Iterable<NIScrollContainer>) frames) {
                frameIds.add(frame.id);
            }
            trackedIds.retainAll(frameIds);
        }

        // The installed copy carries the kept islands and the adjusted containers. lastLayout and
        // the host both see that copy, not the page's original.
        NILayout installed = this.lastLayout = NILayout.copy(layout, keptComponents, null, null, null, null, adjustedFrames, 8126);
        WebOverlayLayout installingHost = this.nativeHost;
        if (installingHost != null) {
            installingHost.applyLayout(installed);
        }

        // The first layout to find the snapshot fresh posts a ControllerTask (tag 0) to the main
        // handler.
        if (!this.launchSnapshotSaved && isLaunchSnapshotFresh()) {
            this.launchSnapshotSaved = true;
            this.mainHandler.post(new ControllerTask(this, (byte) 0));
        }

        long layoutSeq = layout.layoutSeq;
        int sdk = Build.VERSION.SDK_INT;
        // Trace.isEnabled needs API 29, so the marker section is only emitted there.
        if (sdk >= 29 && Trace.isEnabled()) {
            Trace.beginSection("NI.layout#" + layoutSeq + "=installed");
            Trace.endSection();
        }

        // Apply scroll offsets that were held until this layout was installed.
        WebOverlayLayout heldHost = this.nativeHost;
        if (heldHost != null) {
            SessionState session = this.sessionState;
            SessionPayload heldSessionPayload = (SessionPayload) session.payload;
            HeldLayout held;
            if (heldSessionPayload instanceof HeldLayout) {
                held = (HeldLayout) heldSessionPayload;
            } else {
                held = null;
            }
            if (held != null) {
                DragInput request = held.request;
                if (request != null) {
                    long installedLayoutSeq = heldHost.getInstalledLayoutSeq();
                    long requestSeq = request.layoutSeq;
                    // A held request is released once the installed sequence reaches it, but is
                    // applied only on an exact match. With 9 installed, a held request for 8 is
                    // dropped, one for 9 is applied, and one for 10 stays held.
                    if (requestSeq <= installedLayoutSeq) {
                        held.request = null;
                        if (requestSeq >= installedLayoutSeq) {
                            long requestId = request.id;
                            if (sdk >= 29 && Trace.isEnabled()) {
                                Trace.beginSection("NI.held#" + requestId + "@" + installedLayoutSeq);
                                Trace.endSection();
                            }
                            ApplyResult outcome = heldHost.applyUpdate(request, new SessionHoldCallback(session, request));
                            // A refusal reports the ids of all offsets in the request, with the
                            // host's reason.
                            if (outcome instanceof ApplyRefused) {
                                RefusedOffsetsCallback refusedCallback = (RefusedOffsetsCallback) session.callback;
                                Iterable offsets = request.offsets;
                                ArrayList refusedIds = new ArrayList<>(CollectionUtils.sizeOf(offsets));
                                for (ScrollOffset offset : (Iterable<ScrollOffset>) offsets) {
                                    refusedIds.add(offset.id);
                                }
                                refusedCallback.onRefused(refusedIds, ((ApplyRefused) outcome).reason);
                            }
                        }
                    }
                }
            }
        }

        // The result carries the clock's page-relative time now, or null when the sample has none.
        result.invoke(CollectionFactory.resultOf(this.frameClock.sample(System.nanoTime())));
    }

    /**
     * Applies one scroll-offset request. Without a host the request is held and success is
     * reported. With a host, applied and stale outcomes succeed, a held outcome is stored in the
     * session and succeeds, and a refusal is reported as invalid_request. The two branches below
     * differ only in the trace section around the tracing path.
     */
    public final void applyScrollOffsets(DragInput scrollRequest, long timestamp, ErrorCallback errors, SuccessCallback success) {
        long id = scrollRequest.id;
        long layoutSeq = scrollRequest.layoutSeq;
        if (Equality.isTracing()) {
            Trace.beginSection("NI.offsets#" + id + "@" + layoutSeq + "=dequeued");
            Trace.endSection();
        }
        if (this.disposed) {
            errors.reportError("internal_error", "Native Islands controller is disposed.");
            return;
        }
        Number sentAt = scrollRequest.sentAt;
        if (sentAt != null) {
            double sent = sentAt.doubleValue();
            // Scroll requests update the same clock pairing as layouts.
            this.frameClock.record(sent, timestamp);
        }
        SessionState session = this.sessionState;
        WebOverlayLayout host = this.nativeHost;
        ApplyHeld held = ApplyHeld.INSTANCE;
        ApplyStale stale = ApplyStale.INSTANCE;
        ApplyApplied applied = ApplyApplied.INSTANCE;
        long requestId = scrollRequest.id;
        long requestSeq = scrollRequest.layoutSeq;
        // Same session-format rule as applyLayout: an unsequenced request (-1) is refused in a
        // sequenced session, and the other way round, as SessionState decides.
        if (!session.acceptsGeneration(requestSeq >= 0L)) {
            errors.reportError("invalid_request", "scroll offsets must use the same generation format as this session");
            return;
        }
        if (host == null) {
            // A request held before the host exists waits for a later applyLayout to install a
            // layout with the same sequence.
            session.hold(scrollRequest);
            success.onSuccess();
            return;
        }
        if (!Equality.isTracing()) {
            // SessionHoldCallback is bound to this request, so the host can report back to the
            // session about this request later.
            ApplyResult outcome = host.applyUpdate(scrollRequest, new SessionHoldCallback(session, scrollRequest));
            if (outcome.equals(applied)) {
                Equality.traceOutcome("applied", requestId);
                success.onSuccess();
                return;
            }
            if (outcome.equals(stale)) {
                Equality.traceOutcome("stale", requestId);
                success.onSuccess();
                return;
            }
            if (outcome.equals(held)) {
                Equality.traceOutcome("held", requestId);
                session.hold(scrollRequest);
                success.onSuccess();
                return;
            }
            if (outcome instanceof ApplyRefused) {
                Equality.traceOutcome("refused", requestId);
                errors.reportError("invalid_request", ((ApplyRefused) outcome).reason);
            }
            return;
        }
        // On the tracing path the whole apply runs inside one trace section, and the finally block
        // closes it even when applyUpdate throws.
        Trace.beginSection("NI.offsets#" + requestId + "@" + requestSeq);
        try {
            ApplyResult outcome = host.applyUpdate(scrollRequest, new SessionHoldCallback(session, scrollRequest));
            if (outcome.equals(applied)) {
                Equality.traceOutcome("applied", requestId);
                success.onSuccess();
            } else if (outcome.equals(stale)) {
                Equality.traceOutcome("stale", requestId);
                success.onSuccess();
            } else if (outcome.equals(held)) {
                Equality.traceOutcome("held", requestId);
                session.hold(scrollRequest);
                success.onSuccess();
            } else if (outcome instanceof ApplyRefused) {
                Equality.traceOutcome("refused", requestId);
                errors.reportError("invalid_request", ((ApplyRefused) outcome).reason);
            }
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Returns the scroll side to its starting state: no held payload, no tracks, a stopped ticker,
     * and a clock with no recorded time. Islands and the host are left as they are.
     */
    public final void resetSession() {
        sessionState.payload = SessionStateEmpty.INSTANCE;
        OffsetTracker tracker = this.offsetTracker;
        ((HashMap) tracker.tracks).clear();
        ((FrameTicker) tracker.ticker).stop();
        FrameClock clock = this.frameClock;
        // The clock field is written under the clock's own monitor.
        synchronized (clock) {
            clock.lastTime = Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Tears the controller down on the main thread. A call from another thread only posts the
     * work, so disposed is still false when it returns. Later calls do nothing. Islands are
     * destroyed and the session is reset before the host is taken apart, and nativeHost is null
     * afterwards.
     */
    public final void dispose() {
        if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            mainHandler.post(new ControllerTask(this, (byte) 2));
            return;
        }
        if (disposed) {
            return;
        }
        disposed = true;
        this.registry.destroyAll();
        resetSession();
        WebOverlayLayout host = this.nativeHost;
        if (host != null) {
            View underlay = host.coverView;
            TaggedHolder touchTracker = host.velocityState;
            VelocitySample velocityHolder = (VelocitySample) touchTracker.value;
            // The host's pending velocity tracker is recycled and cleared, and the gesture is set
            // back to idle with its settler cancelled.
            if (velocityHolder != null) {
                ((VelocityTracker) velocityHolder.tracker).recycle();
            }
            touchTracker.value = null;
            DragController gestureState = host.gestureController;
            gestureState.state = DragState.IDLE;
            gestureState.settler.cancel();
            WebViewHolder binding = host.webViewHolder;
            if (binding != null) {
                View webView = binding.webView;
                ViewTreeObserver viewTreeObserver = webView.getViewTreeObserver();
                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException, hence the check.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(binding.preDrawListener);
                }
                // Restores the background the WebView had when attachHost built the holder.
                webView.setBackground(binding.background);
            }
            host.webViewHolder = null;
            WeakHashMap viewCompatState = ViewCompatState.VIEW_MAP;
            InsetsCompat.setListener(host, null);
            host.reset();
            TouchDispatcher router = host.touchDispatcher;
            // The touch router loses its target and recycles any held MotionEvents, so no event is
            // used after this point.
            router.gestureState.value = NoTarget.INSTANCE;
            MotionEvent pendingEvent = router.lastEvent;
            if (pendingEvent != null) {
                pendingEvent.recycle();
            }
            router.lastEvent = null;
            PendingTouch downEvent = router.pending;
            if (downEvent != null) {
                ((MotionEvent) downEvent.down).recycle();
            }
            router.pending = null;
            // The cover view and the host are detached from whatever ViewGroups hold them.
            underlay.setBackground(null);
            ViewParent underlayParent = underlay.getParent();
            ViewGroup underlayGroup;
            if (underlayParent instanceof ViewGroup) {
                underlayGroup = (ViewGroup) underlayParent;
            } else {
                underlayGroup = null;
            }
            if (underlayGroup != null) {
                underlayGroup.removeView(underlay);
            }
            ViewParent hostParent = host.getParent();
            ViewGroup hostGroup;
            if (hostParent instanceof ViewGroup) {
                hostGroup = (ViewGroup) hostParent;
            } else {
                hostGroup = null;
            }
            if (hostGroup != null) {
                hostGroup.removeView(host);
            }
        }
        this.nativeHost = null;
    }

    /**
     * Builds the host lazily. It does nothing when disposed, when a host already exists, or while
     * the WebView is gone or has no ViewGroup parent; in those cases a later call, such as the
     * next applyLayout, tries again.
     */
    public final void attachHost() {
        if (!disposed) {
            if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                mainHandler.post(new ControllerTask(this, (byte) 1));
                return;
            }
            if (this.nativeHost == null) {
                WebView view = (WebView) webViewRef.get();
                if (view != null) {
                    int hostMarker = WebOverlayLayout.STABLE;
                    FrameClock clock = this.frameClock;
                    CacheStore store = this.cacheStore;
                    OffsetTracker tracker = this.offsetTracker;
                    // Bound to the registry's setViewportVisible, so the holder can report an
                    // island's viewport visibility by id.
                    TwoArgFunctionReference viewportVisible = new TwoArgFunctionReference(2, registry, IslandManager.class,
                            "setViewportVisible", "setViewportVisible(Ljava/lang/String;Z)V", 0, (byte) 3);
                    boolean attached = view.getParent() instanceof ViewGroup;
                    Context context = null;
                    WebOverlayLayout host;
                    if (!attached) {
                        host = null;
                    } else {
                        host = new WebOverlayLayout(view.getContext(), store, tracker);
                        HostPreDrawListener preDrawListener = new HostPreDrawListener(host, view);
                        // The holder keeps the WebView's current background and scale, so dispose
                        // can restore the background.
                        host.webViewHolder = new WebViewHolder(view, clock, viewportVisible, view.getBackground(),
                                WebOverlayLayout.scaleOf(view), preDrawListener);
                        // The host is placed next to the WebView in its parent before the pre-draw
                        // and insets listeners are attached.
                        host.reorderWithWebView(view);
                        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                        HostInsetsListener insetsListener = new HostInsetsListener(host, (byte) 5);
                        WeakHashMap viewCompatState = ViewCompatState.VIEW_MAP;
                        InsetsCompat.setListener(host, insetsListener);
                        host.requestApplyInsets();
                    }
                    if (host != null) {
                        this.nativeHost = host;
                        host.setResumed(resumed);
                        // The launch cache is read only once, while the state is still idle and an
                        // activity is reachable. The read runs on its own thread with the
                        // application context.
                        if (Equality.areEqual(launchCacheState, LaunchCacheIdle.INSTANCE)) {
                            Context activity = (Activity) activityRef.get();
                            if (activity != null) {
                                context = activity.getApplicationContext();
                            }
                            if (context != null) {
                                new Thread(new DispatchTask(context, this, (byte) 8), "NativeIslandsLaunchCache").start();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only after the first layout has set a LaunchTimestamp, and only for three seconds from
     * it. For example, a check 2.5 s after that layout is true, and one at 3.1 s is false.
     */
    public final boolean isLaunchSnapshotFresh() {
        LaunchCacheState state = this.launchCacheState;
        LaunchTimestamp launchTimestamp;
        if (state instanceof LaunchTimestamp) {
            launchTimestamp = (LaunchTimestamp) state;
        } else {
            launchTimestamp = null;
        }
        if (launchTimestamp == null) {
            return false;
        }
        long startNanos = launchTimestamp.startNanos;
        // Within three seconds of the first layout.
        return System.nanoTime() - startNanos <= 3000000000L;
    }

    /**
     * While the launch snapshot is fresh, stores the mounted islands of the last layout with their
     * applied properties, in the format the launch-cache read (DispatchTask op 8) parses.
     */
    public final void saveLaunchSnapshotIfNeeded() {
        // Nothing is saved after disposal, without an activity, or once the three-second window
        // has passed.
        Activity activity = (Activity) activityRef.get();
        if (disposed || activity == null || !isLaunchSnapshotFresh()) {
            return;
        }
        try {
            NILayout layout = this.lastLayout;
            JSONArray entries = new JSONArray();
            HashSet savedIds = new HashSet<>();
            for (IslandComponent item : (List<IslandComponent>) layout.components) {
                ComponentRecord record = (ComponentRecord) registry.records.get(item.componentId);
                FloatRect rect = item.getVisibleRect();
                // Only islands with a mounted component and a visible rect are saved. Placeholders
                // and unmounted islands are left out.
                if (record == null || record.component == null || rect == null) {
                    continue;
                }
                CornerRadii radii = rect.radii;
                // For example, a rect at (10, 20), 100 by 50, with corner radius 8 is stored as
                // {"x":10,"y":20,"w":100,"h":50,"r":[8,8,8,8]}. The radii go top-left, top-right,
                // bottom-right, bottom-left.
                JSONObject rectJson = new JSONObject().put("x", rect.left).put("y", rect.top)
                        .put("w", rect.width).put("h", rect.height)
                        .put("r", new JSONArray().put(radii.topLeft).put(radii.topRight).put(radii.bottomRight).put(radii.bottomLeft));
                Map properties = record.lastArgs;
                entries.put(new JSONObject().put("id", item.componentId).put("type", item.type).put("rect", rectJson)
                        .put("plane", item.plane == SurfaceKind.OVERLAY ? "overlay" : "underlay")
                        .put("coordinateSpace", item.coordinateSpace.name().toLowerCase(Locale.ROOT))
                        .put("opacity", item.opacity).put("portal", item.portal).put("transitionTag", item.transitionTag)
                        .put("properties", LayoutUtils.toJsonValue(properties == null ? new HashMap() : properties)));
                savedIds.add(item.componentId);
            }
            JSONArray order = new JSONArray();
            // The saved order keeps the layout's order but only the ids that were saved.
            for (Object id : (List) layout.order) {
                if (savedIds.contains(id)) {
                    order.put(id);
                }
            }
            JSONObject snapshot = new JSONObject().put("version", 1).put("order", order).put("entries", entries)
                    .put("canvasColor", layout.canvasColor);
            // Written to private preferences (mode 0) under the key "snapshot". apply() queues the
            // write instead of blocking the caller.
            activity.getApplicationContext().getSharedPreferences("io.ionic.nativeislands.launch_cache_v1", 0).edit()
                    .putString("snapshot", snapshot.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores the flag and pushes it to the registry, each active view and the host. A call from
     * another thread only posts the work. When pausing, a component's lifecycle flag is cleared
     * and no pause method is called on it.
     */
    public final void setResumed(boolean resumed) {
        if (!disposed) {
            if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                mainHandler.post(new BooleanTask(this, resumed, (byte) 1));
                return;
            }
            this.resumed = resumed;
            IslandManager manager = this.registry;
            manager.isActive = resumed;
            ArrayList components = manager.getActiveViews();
            int size = components.size();
            int i = 0;
            while (i < size) {
                Object entry = components.get(i);
                i++;
                NativeComponent component = (NativeComponent) entry;
                if (resumed) {
                    component.resume();
                    continue;
                }
                component.lifecycle.resumed = false;
            }
            WebOverlayLayout host = this.nativeHost;
            if (host != null) {
                host.setResumed(resumed);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
