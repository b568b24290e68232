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
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class NativeIslandsController {
    public final Handler mainHandler;
    public final HostOwner owner;
    public WeakReference webViewRef;
    public WeakReference activityRef;
    public final AtomicLong nextRequestId;

    public final IslandManager registry;
    public final SessionState sessionState;
    public final OffsetTracker offsetTracker;
    public final CacheStore cacheStore;
    public final FrameClock frameClock;
    public boolean launchSnapshotSaved;
    public LaunchCacheState launchCacheState;

    public WebOverlayLayout nativeHost;
    public boolean resumed;
    public volatile boolean disposed;
    public NILayout lastLayout;

    public NativeIslandsController(HostOwner owner) {
        this.owner = owner;
        Handler handler;
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and later, messages from an async handler are not held back by
            // synchronization barriers.
            handler = Handler.createAsync(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        mainHandler = handler;
        webViewRef = new WeakReference<>(null);
        activityRef = new WeakReference<>(null);
        HostCallback viewHostCallback = new HostCallback(this, (byte) 0);
        HostCallback viewTapCallback = new HostCallback(this, (byte) 1);
        NoArgFunctionReference saveSnapshot = new NoArgFunctionReference(0, this, NativeIslandsController.class,
                "saveLaunchSnapshotIfNeeded", "saveLaunchSnapshotIfNeeded()V", 0, (byte) 3);
        registry = new IslandManager(owner, mainHandler, viewHostCallback, viewTapCallback, saveSnapshot);
        lastLayout = NILayout.DEFAULT;
        launchCacheState = LaunchCacheIdle.INSTANCE;
        FrameClock c = new FrameClock();
        // Same starting value that resetSession restores.
        c.lastTime = Double.POSITIVE_INFINITY;
        frameClock = c;
        cacheStore = new CacheStore();
        OffsetCallback markAppliedCallback = new OffsetCallback(this, (byte) 1);
        offsetTracker = new OffsetTracker(frameClock, cacheStore, markAppliedCallback);
        OffsetCallback openPayloadCallback = new OffsetCallback(this, (byte) 0);
        RefusedOffsetsCallback refusedCallback = new RefusedOffsetsCallback(this, (byte) 0);
        SessionState s = new SessionState();
        s.scrollCallback = openPayloadCallback;
        s.callback = refusedCallback;
        s.payload = SessionStateEmpty.INSTANCE;
        sessionState = s;
        // A new controller starts out resumed.
        resumed = true;
        nextRequestId = new AtomicLong();
    }

    /**
     * The id is left out when null. A JSON failure is rethrown unchecked.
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
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Validator errors are reported first, and null is returned. Missing or non-object params
     * become an empty map.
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
        JSONObject params = null;
        if (rawParams instanceof JSONObject) {
            params = (JSONObject) rawParams;
        }
        HashMap paramMap = LayoutUtils.jsonObjectToMap(params == null ? new JSONObject() : params);
        Integer requestId = CommandArgs.readId(jsonObject);
        return new NativeCommand(island, islandType, method, paramMap, requestId);
    }

    /**
     * Only create and update are accepted, and every param value must be JSON-compatible. Success
     * is reported once the command has been run or queued.
     */
    public final void handleCommand(NativeCommand command, ErrorCallback errors, SuccessCallback success) {
        if (disposed) {
            errors.reportError("internal_error", "Native Islands controller is disposed.");
            return;
        }
        IslandManager manager = registry;
        String type = command.islandType;
        String id = command.islandId;
        ComponentState registered = (ComponentState) manager.islands.get(id);
        String registeredType = registered != null ? registered.type : null;
        // The type check runs against the registered state before any other validation, so a
        // mismatch is reported even for an otherwise malformed command.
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
                    HashUtils.join("'", commandName, "' is not a supported native component command"));
        } else {
            Iterator iterator = commandParams.values().iterator();
            while (iterator.hasNext()) {
                if (!JsonValues.isCompatible(0, iterator.next())) {
                    commandError = new CommandError("invalid_request", "command params must be JSON-compatible");
                    break;
                }
            }
        }
        if (commandError != null) {
            errors.reportError(commandError.code, commandError.message);
            return;
        }
        // The first command or layout seen for an id fixes its type.
        ComponentState state = manager.stateFor(id);
        String stateType = state.type;
        if (stateType == null) {
            state.type = type;
            stateType = type;
        }
        stateType.equals(type);
        state = manager.stateFor(id);
        NativeComponent component = state.component;
        if (component != null) {
            try {
                manager.handleCommand(id, component, command.method, command.params, command.requestId);
            } catch (Throwable cause) {
                manager.handleCommandFailure(id, cause);
                String message = cause.getMessage();
                errors.reportError("handler_failed", message == null ? "native command handler failed" : message);
                return;
            }
        } else {
            if (state.failed) {
                errors.reportError("handler_failed", "native component failed to mount");
                return;
            }
            // Commands for a component that is not mounted yet are queued and replayed when a
            // layout mounts it. A component that failed to mount rejects them instead.
            state.pending.add(command);
        }
        success.onSuccess();
    }

    public final void applyLayout(NILayout layout, long timestamp, ErrorCallback errors, ResultCallback result) {
        if (this.disposed) {
            errors.reportError("internal_error", "Native Islands controller is disposed.");
            return;
        }
        Number sentAt = layout.sentAt;
        if (sentAt != null) {
            double sent = sentAt.doubleValue();
            this.frameClock.record(sent, timestamp);
        }
        attachHost();
        // The layout must use the same sequence format, non-negative or negative, as the rest of
        // the session.
        if (!this.sessionState.acceptsGeneration(layout.layoutSeq >= 0L)) {
            errors.reportError("invalid_request", "layout generation format does not match the rest of this session");
            return;
        }
        WebOverlayLayout currentHost = this.nativeHost;
        if (currentHost != null) {
            long layoutSeq = layout.layoutSeq;
            // A non-negative sequence at or below the one the host already shows means this layout
            // is already installed or older. It is answered with a null result and nothing is
            // changed. Negative sequences skip this check.
            if (layoutSeq >= 0L && layoutSeq <= currentHost.getInstalledLayoutSeq()) {
                result.onResult(CollectionFactory.resultOf(null));
                return;
            }
        }
        List components = layout.components;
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

        // This must be read before the next statement. That statement turns None into a
        // LaunchTimestamp, so only the first layout after None sees true here.
        boolean noLaunchCache = Equality.areEqual(this.launchCacheState, LaunchCacheNone.INSTANCE);
        if (!(this.launchCacheState instanceof LaunchTimestamp)) {
            this.launchCacheState = new LaunchTimestamp(System.nanoTime());
        }
        IslandManager manager = this.registry;
        ImmutableEmptyList emptyList = ImmutableEmptyList.INSTANCE;
        HostCallback hostCallback = manager.hostCallback;
        List allComponents = layout.components;
        HashMap islands = manager.islands;

        ArrayList activeComponents = new ArrayList<>();
        for (Object entry : allComponents) {
            if (((IslandComponent) entry).active) {
                activeComponents.add(entry);
            }
        }
        HashSet activeIds = new HashSet<>();
        for (Object entry : activeComponents) {
            activeIds.add(((IslandComponent) entry).id);
        }

        // Hand native views of islands that left the layout over to new islands of the same type.
        HashSet takenSources = new HashSet<>();
        for (IslandComponent item : (List<IslandComponent>) allComponents) {
            String targetId = item.id;
            if (!item.active) {
                continue;
            }
            ComponentState existing = (ComponentState) islands.get(targetId);
            if ((existing != null ? existing.component : null) != null) {
                continue;
            }
            LinkedHashMap candidates = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) islands.entrySet()) {
                String key = (String) entry.getKey();
                ComponentState value = (ComponentState) entry.getValue();
                if (value.component != null && !activeIds.contains(key) && !takenSources.contains(key)
                        && Equality.areEqual(value.type, item.type)) {
                    candidates.put(entry.getKey(), entry.getValue());
                }
            }
            Collection keys = candidates.keySet();
            List sortedKeys;
            // Candidates are sorted by id so the same layout always picks the same source,
            // whatever the map's iteration order.
            if (keys.size() <= 1) {
                sortedKeys = CollectionUtils.toList(keys);
            } else {
                Comparable[] array = (Comparable[]) keys.toArray(new Comparable[0]);
                Arrays.sort(array);
                sortedKeys = Arrays.asList((Object[]) array);
            }

            String sourceId = null;
            String portal = item.portal;
            if (portal != null && portal.length() > 0) {
                for (Object key : sortedKeys) {
                    ComponentState candidate = (ComponentState) islands.get((String) key);
                    if (Equality.areEqual(candidate != null ? candidate.portal : null, portal)) {
                        sourceId = (String) key;
                        break;
                    }
                }
            }
            if (sourceId == null) {
                for (Object key : sortedKeys) {
                    // Islands marked preferred are handed over only on the layout that moved the
                    // state away from LaunchCacheNone. Otherwise only a portal match can hand a
                    // view over.
                    if (!noLaunchCache) {
                        continue;
                    }
                    ComponentState candidate = (ComponentState) islands.get((String) key);
                    if (candidate != null && candidate.preferred) {
                        sourceId = (String) key;
                        break;
                    }
                }
                if (sourceId == null) {
                    continue;
                }
            }

            // Removing the source from the map, together with takenSources, keeps one native view
            // from going to two targets in the same pass.
            ComponentState takenState = (ComponentState) islands.remove(sourceId);
            if (takenState == null) {
                continue;
            }
            NativeComponent takenNative = takenState.component;
            if (takenNative == null) {
                continue;
            }
            takenSources.add(sourceId);
            ComponentState target = manager.stateFor(targetId);
            target.component = takenNative;
            takenNative.listener = new ComponentListener(targetId, manager, takenNative, (byte) 0);
            String takenType = takenState.type;
            if (takenType != null) {
                target.type = takenType;
            }
            // The source's queued commands go ahead of any already queued for the target, so they
            // replay in the order they arrived.
            target.pending.addAll(0, takenState.pending);
            if (takenState.failed) {
                target.failed = true;
            }
            if (target.anchor == null) {
                target.anchor = takenState.anchor;
            }
            Map takenParams = takenState.params;
            if (takenParams != null) {
                target.params = takenParams;
            }
            if (takenState.preferred) {
                target.preferred = true;
            }
            target.portal = takenState.portal;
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

        HashSet allIds = new HashSet<>();
        for (IslandComponent item : (Iterable<IslandComponent>) allComponents) {
            allIds.add(item.id);
        }
        // Runs after the handoff, so states that moved to new ids are already keyed by ids present
        // in this layout.
        manager.prune(allIds);

        ArrayList keptComponents = new ArrayList<>();
        for (IslandComponent item : (Iterable<IslandComponent>) allComponents) {
            String id = item.id;
            SurfaceKind plane = item.plane;
            String type = item.type;
            ComponentState state = manager.stateFor(id);
            String registeredType = state.type;
            if (registeredType == null) {
                state.type = type;
                registeredType = type;
            }
            handled: {
                if (!registeredType.equals(type)) {
                    manager.reportError(id, "invalid_request: component type does not match its registered layout type");
                    // A type mismatch drops the island from the installed layout entirely.
                    item = null;
                } else if (item.active) {
                    List cutouts = (List) layout.cutouts.get(id);
                    if (cutouts == null) {
                        cutouts = emptyList;
                    }
                    // Protected surfaces may only be shown as overlays whose exclusions are all cut out.
                    SurfacePolicy policy = SurfacePolicies.INSTANCE.policyFor(type);
                    boolean blocked = false;
                    if (policy != null && policy.isProtected) {
                        blocked = true;
                        // A protected type is blocked unless it is an overlay and every exclusion
                        // is also a cutout. An overlay with no exclusions is allowed.
                        if (plane == SurfaceKind.OVERLAY) {
                            List exclusions = (List) layout.exclusions.get(id);
                            if (exclusions == null) {
                                exclusions = emptyList;
                            }
                            blocked = false;
                            for (Object exclusion : exclusions) {
                                if (!cutouts.contains((Cutout) exclusion)) {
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
                            String componentId = item.id;
                            ComponentState current = (ComponentState) islands.get(componentId);
                            // A state already marked failed is never recreated here. It goes
                            // straight to the placeholder.
                            if (current == null || !current.failed) {
                                NativeComponent nativeComponent;
                                if (current == null || (nativeComponent = current.component) == null) {
                                    nativeComponent = manager.createComponent(componentId, type);
                                }
                                if (nativeComponent != null) {
                                    ComponentState pendingState = (ComponentState) islands.get(componentId);
                                    if (pendingState != null) {
                                        ArrayList pending = pendingState.pending;
                                        // Copy the queue and clear it before replaying. Commands
                                        // queued during the replay then land in a fresh list, and
                                        // a failed replay cannot run the same commands again.
                                        List queued = CollectionUtils.toList(pending);
                                        pending.clear();
                                        for (NativeCommand queuedCommand : (List<NativeCommand>) queued) {
                                            // Look the state up again for each command, because
                                            // handling the previous one may have removed it or
                                            // cleared its component.
                                            ComponentState commandState = (ComponentState) islands.get(componentId);
                                            if (commandState == null) {
                                                break replay;
                                            }
                                            NativeComponent commandTarget = commandState.component;
                                            if (commandTarget == null) {
                                                break replay;
                                            }
                                            try {
                                                manager.handleCommand(componentId, commandTarget, queuedCommand.method,
                                                        queuedCommand.params, queuedCommand.requestId);
                                            } catch (Throwable cause) {
                                                manager.handleCommandFailure(componentId, cause);
                                                // Leaving the replay block on failure falls through
                                                // to the placeholder below. The island is then kept
                                                // inactive in this layout.
                                                break replay;
                                            }
                                        }
                                    }
                                    // Only a component that exists and replayed its whole queue
                                    // stays as the layout sent it.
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
            keptIds.add(((IslandComponent) entry).id);
        }
        // Iterate over a copy, because entries are removed from the map inside the loop.
        for (Map.Entry entry : (List<Map.Entry>) CollectionUtils.toList(islands.entrySet())) {
            String key = (String) entry.getKey();
            NativeComponent component = ((ComponentState) entry.getValue()).component;
            if (component == null || keptIds.contains(key)) {
                continue;
            }
            WebOverlayLayout removingHost = hostCallback.controller.nativeHost;
            if (removingHost != null) {
                // The island is released from the host before its component is destroyed.
                removingHost.releaseIsland(key);
            }
            component.destroy();
            islands.remove(key);
        }
        manager.prune(keptIds);
        for (Object entry : keptComponents) {
            IslandComponent item = (IslandComponent) entry;
            ComponentState state = (ComponentState) islands.get(item.id);
            if (state == null) {
                continue;
            }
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
        // While a scroll request is held, frame offsets do not reset the tracks, and tracks are
        // not pruned. The held offsets stay authoritative until they are applied.
        boolean hasHeldRequest = (heldPayload != null ? heldPayload.request : null) != null;
        HashMap tracks = (HashMap) tracker.tracks;
        Double layoutSentAt = layout.sentAt;
        Iterable frames = layout.frames;
        int capacity = MapUtils.capacityFor(SizeUtils.sizeOf(frames));
        // The map is sized for the frame count but never below 16 entries.
        Map targets = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (IslandFrame frame : (Iterable<IslandFrame>) frames) {
            float width = frame.contentWidth();
            float height = frame.contentHeight();
            // Negative content sizes are clamped to 0.
            targets.put(frame.id, new FloatPair(width < 0.0F ? 0.0F : width, height < 0.0F ? 0.0F : height));
        }
        tracker.targets = targets;
        Double now = ((FrameClock) tracker.clock).sample(System.nanoTime());
        ArrayList adjustedFrames = new ArrayList<>(SizeUtils.sizeOf(frames));
        for (IslandFrame frame : (Iterable<IslandFrame>) frames) {
            String id = frame.id;
            float scrollY = frame.scrollY;
            float scrollX = frame.scrollX;
            ScrollTrack track = (ScrollTrack) tracks.get(id);
            // The animation is kept only when the reported offset equals the track's latest
            // sample. A different offset replaces the track below.
            if (now != null && track != null && track.isAnimating() && track.latest().scrollX == scrollX
                    && track.latest().scrollY == scrollY) {
                // Keep an ongoing animation instead of jumping to the reported offset.
                ArrayList projected = OffsetMath.project(now, tracks, (Map) tracker.targets, CollectionFactory.listOf(id));
                int size = projected.size();
                // Projection for a single id must return exactly one offset. Zero throws, and more
                // than one fails as an illegal argument.
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    Failures.illegalArgument("List has more than one element.");
                    return;
                }
                IslandOffset offset = (IslandOffset) projected.get(0);
                frame = IslandFrame.copyWithOffsets(frame, null, offset.scrollX, offset.scrollY, 4047);
            } else if (!hasHeldRequest) {
                double time;
                // The sample time is the layout's send time if present, otherwise the track's
                // latest sample time, otherwise 0.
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
                tracks.put(id, new ScrollTrack(CollectionFactory.listOf(new ScrollSample(time, scrollX, scrollY)), 0.0F, 0.0F));
            }
            adjustedFrames.add(frame);
        }
        if (!hasHeldRequest) {
            Set trackedIds = tracks.keySet();
            HashSet frameIds = new HashSet<>();
            for (IslandFrame frame : (Iterable<IslandFrame>) frames) {
                frameIds.add(frame.id);
            }
            // retainAll on the key set removes the map entries themselves, dropping tracks for
            // islands with no frame in this layout.
            trackedIds.retainAll(frameIds);
        }

        NILayout installed = this.lastLayout = NILayout.copyOf(layout, keptComponents, null, null, null, null, adjustedFrames, 8126);
        WebOverlayLayout installingHost = this.nativeHost;
        if (installingHost != null) {
            installingHost.installLayout(installed);
        }

        // The snapshot is saved at most once, and only within three seconds of the first layout.
        // Posting runs it after this call returns.
        if (!this.launchSnapshotSaved && isLaunchSnapshotFresh()) {
            this.launchSnapshotSaved = true;
            this.mainHandler.post(new ControllerTask(this, (byte) 0));
        }

        long layoutSeq = layout.layoutSeq;
        int sdk = Build.VERSION.SDK_INT;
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
                ScrollRequest request = held.request;
                if (request != null) {
                    long installedLayoutSeq = heldHost.getInstalledLayoutSeq();
                    long requestSeq = request.layoutSeq;
                    // A held request at or below the installed sequence leaves the hold. It is
                    // applied only when it matches exactly, and an older request is dropped
                    // without a callback. A newer request stays held for a later layout.
                    if (requestSeq <= installedLayoutSeq) {
                        held.request = null;
                        if (requestSeq >= installedLayoutSeq) {
                            long requestId = request.id;
                            if (sdk >= 29 && Trace.isEnabled()) {
                                Trace.beginSection("NI.held#" + requestId + "@" + installedLayoutSeq);
                                Trace.endSection();
                            }
                            ApplyResult outcome = heldHost.applyUpdate(request, new SessionHoldCallback(session, request));
                            if (outcome instanceof ApplyRefused) {
                                RefusedOffsetsCallback refusedCallback = (RefusedOffsetsCallback) session.callback;
                                Iterable offsets = request.offsets;
                                ArrayList refusedIds = new ArrayList<>(SizeUtils.sizeOf(offsets));
                                for (IslandOffset offset : (Iterable<IslandOffset>) offsets) {
                                    refusedIds.add(offset.id);
                                }
                                refusedCallback.onRefused(refusedIds, ((ApplyRefused) outcome).reason);
                            }
                        }
                    }
                }
            }
        }

        // The result carries the frame clock's current sample.
        result.onResult(CollectionFactory.resultOf(this.frameClock.sample(System.nanoTime())));
    }

    public final void applyScrollOffsets(ScrollRequest scrollRequest, long timestamp, ErrorCallback errors, SuccessCallback success) {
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
            this.frameClock.record(sent, timestamp);
        }
        SessionState session = this.sessionState;
        WebOverlayLayout host = this.nativeHost;
        ApplyHeld held = ApplyHeld.INSTANCE;
        ApplyStale stale = ApplyStale.INSTANCE;
        ApplyApplied applied = ApplyApplied.INSTANCE;
        long requestId = scrollRequest.id;
        long requestSeq = scrollRequest.layoutSeq;
        // A session fixes whether sequences are non-negative or not, and a request of the other
        // kind is rejected.
        if (!session.acceptsGeneration(requestSeq >= 0L)) {
            errors.reportError("invalid_request", "scroll offsets must use the same generation format as this session");
            return;
        }
        // Without a host, offsets are held and reported as successful, to be applied after a later
        // layout installs.
        if (host == null) {
            session.hold(scrollRequest);
            success.onSuccess();
            return;
        }
        // Both branches map outcomes the same way; only the traced one wraps the apply in a trace
        // section. Applied and stale both succeed. Held stores the request and succeeds. Refused
        // reports an error and never calls success.
        if (!Equality.isTracing()) {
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

    public final void resetSession() {
        sessionState.payload = SessionStateEmpty.INSTANCE;
        OffsetTracker tracker = this.offsetTracker;
        ((HashMap) tracker.tracks).clear();
        ((FrameTicker) tracker.ticker).stop();
        FrameClock clock = this.frameClock;
        synchronized (clock) {
            // Puts the clock back to the value set in the constructor.
            clock.lastTime = Double.POSITIVE_INFINITY;
        }
    }

    public final void dispose() {
        // Teardown touches views, so calls from other threads are reposted to the main thread. The
        // disposed flag makes repeat calls no-ops.
        if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            mainHandler.post(new ControllerTask(this, (byte) 2));
            return;
        }
        if (disposed) {
            return;
        }
        disposed = true;
        this.registry.disposeAll();
        resetSession();
        WebOverlayLayout host = this.nativeHost;
        if (host != null) {
            View underlay = host.underlayView;
            TouchTracker touchTracker = host.touchTracker;
            // A recycled VelocityTracker must not be used again, so the reference is cleared right
            // after.
            SessionState velocityHolder = (SessionState) touchTracker.velocity;
            if (velocityHolder != null) {
                ((VelocityTracker) velocityHolder.callback).recycle();
            }
            touchTracker.velocity = null;
            GestureState gestureState = host.gestureState;
            gestureState.handler = GestureHandlers.NONE;
            gestureState.flingAnimation.cancel();
            WebViewBinding binding = host.webViewBinding;
            if (binding != null) {
                View webView = binding.webView;
                ViewTreeObserver viewTreeObserver = webView.getViewTreeObserver();
                // Removing a listener from an observer that is no longer alive throws, so the
                // removal is skipped in that case.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnPreDrawListener(binding.preDrawListener);
                }
                // Restores the background captured when the host was attached.
                webView.setBackground(binding.originalBackground);
            }
            host.webViewBinding = null;
            WeakHashMap viewCompatState = ViewCompatState.VIEW_MAP;
            InsetsCompat.setListener(host, null);
            host.clearIslands();
            TouchRouter router = host.touchRouter;
            router.dispatcher.target = NoTouchTarget.INSTANCE;
            MotionEvent pendingEvent = router.pendingEvent;
            // Recycled MotionEvents must not be touched again, so both references are nulled after
            // recycling.
            if (pendingEvent != null) {
                pendingEvent.recycle();
            }
            router.pendingEvent = null;
            EventHolder downEvent = router.downEvent;
            if (downEvent != null) {
                ((MotionEvent) downEvent.event).recycle();
            }
            router.downEvent = null;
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

    public final void attachHost() {
        if (!disposed) {
            if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                mainHandler.post(new ControllerTask(this, (byte) 1));
                return;
            }
            if (this.nativeHost == null) {
                WebView view = (WebView) webViewRef.get();
                if (view != null) {
                    int hostMarker = WebOverlayLayout.MARKER;
                    FrameClock clock = this.frameClock;
                    CacheStore store = this.cacheStore;
                    OffsetTracker tracker = this.offsetTracker;
                    TwoArgFunctionReference viewportVisible = new TwoArgFunctionReference(2, registry, IslandManager.class,
                            "setViewportVisible", "setViewportVisible(Ljava/lang/String;Z)V", 0, (byte) 3);
                    // The host can only sit beside a WebView that has a ViewGroup parent.
                    // Otherwise nativeHost stays null and the next call tries again.
                    boolean attached = view.getParent() instanceof ViewGroup;
                    Context context = null;
                    WebOverlayLayout host;
                    if (!attached) {
                        host = null;
                    } else {
                        host = new WebOverlayLayout(view.getContext(), store, tracker);
                        HostPreDrawListener preDrawListener = new HostPreDrawListener(host, view);
                        host.webViewBinding = new WebViewBinding(view, clock, viewportVisible, view.getBackground(),
                                WebOverlayLayout.snapshotOf(view), preDrawListener);
                        host.attachTo(view);
                        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                        HostInsetsListener insetsListener = new HostInsetsListener(host, (byte) 5);
                        WeakHashMap viewCompatState = ViewCompatState.VIEW_MAP;
                        InsetsCompat.setListener(host, insetsListener);
                        host.requestApplyInsets();
                    }
                    if (host != null) {
                        this.nativeHost = host;
                        host.setResumed(resumed);
                        // The launch cache is loaded on a background thread only while its state
                        // is idle. The application context keeps the Activity out of that thread.
                        if (Equality.areEqual(launchCacheState, LaunchCacheIdle.INSTANCE)) {
                            Context activity = (Activity) activityRef.get();
                            if (activity != null) {
                                context = activity.getApplicationContext();
                            }
                            if (context != null) {
                                new Thread(new LaunchCacheLoader(context, this, (byte) 8), "NativeIslandsLaunchCache").start();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * False until a layout has recorded the launch timestamp.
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
     * Calls from other threads are reposted to the main thread. Resuming calls resume on each
     * component, but pausing only clears the lifecycle flag.
     */
    public final void setResumed(boolean resumed) {
        if (!disposed) {
            if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                mainHandler.post(new BooleanTask(this, resumed, (byte) 1));
                return;
            }
            this.resumed = resumed;
            IslandManager manager = this.registry;
            manager.resumed = resumed;
            ArrayList components = manager.components();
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

    /**
     * Rethrows any throwable unchanged, checked ones included, because the cast is erased. The
     * return type lets callers write throw at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
