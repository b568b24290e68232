/*
 * A Runnable that carries one of several deferred jobs, chosen by opcode, with two untyped
 * operands that run casts back. Most opcodes forward to a single call: a layout update, a cookie
 * read, an observer registration, setting a listener, evaluating a script or delivering a
 * typeface. Opcodes 7 to 9 manage a launch cache of island components. Opcode 7 strips or destroys
 * the registry, then resets the session and completes a callback. Opcode 8 parses a JSON snapshot
 * from shared preferences and, if it is usable, posts opcode 9 on the controller's main handler.
 * Opcode 9 mounts the cached components only while the controller is idle and unbound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.LongSparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchTask implements Runnable {

    /**
     * Values 0 to 10 have their own cases in run; every other value falls to the DeferredSlot
     * branch.
     */
    public final byte opcode;
    public final Object first;
    public final Object second;

    public DispatchTask(Object first, Object second, byte opcode) {
        this.opcode = opcode;
        // store first argument
        this.first = first;
        // store second argument
        this.second = second;
    }

    @Override
    public final void run() {
        byte op = opcode;
        Object a = first;
        Object b = second;
        switch (op) {
            case 0:
                LayoutUpdater.apply((LayoutUpdate) a, (LongSparseArray) b);
                break;
            // The guard is released in finally, so it is released even when the task throws, and
            // the exception still propagates.
            case 1: {
                ScopeGuard guard = (ScopeGuard) a;
                Runnable task = (Runnable) b;
                try {
                    task.run();
                } finally {
                    guard.release();
                }
                break;
            }
            case 2:
                ((WebViewHolder) a).webView.evaluateJavascript("document.cookie", (CookieCallback) b);
                break;
            case 3: {
                HostActivity host = (HostActivity) a;
                LazyValue value = (LazyValue) b;
                // The LazyValue and host are handed to a ReadyRunnable that is registered as an
                // observer on the host's lifecycle registry.
                host.lifecycleRegistry.addObserver(new ReadyRunnable(value, host));
                break;
            }
            case 4:
                ((ListenerHost) a).setListener((ContentListener) b);
                break;
            case 5: {
                PendingAttachView ps = (PendingAttachView) a;
                NativeComponent ic = (NativeComponent) b;
                // The pending flag is cleared whether or not the view ends up attached.
                ps.attachPending = false;
                View childView = ic.view;
                // Attaches only when the child has no parent, since Android's addView throws for a
                // child that already has one. The host must also be attached and shown, with both
                // sides at least minSize. Example: with minSize 48, a 100 by 30 host is skipped.
                if (childView.getParent() == null && ps.isAttachedToWindow() && ps.isShown()
                        && ps.getWidth() >= ic.minSize() && ps.getHeight() >= ic.minSize()) {
                    ps.addView(childView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                }
                break;
            }
            case 6:
                ((WebView) a).evaluateJavascript((String) b, null);
                break;
            case 7: {
                NativeIslandsController ctl = (NativeIslandsController) a;
                CompletionCallback cb = (CompletionCallback) b;
                // A disposed controller only completes the callback; nothing is torn down or
                // reset.
                if (ctl.disposed) { cb.complete(); break; }
                // If the cache was never loaded, every component is destroyed and the layout falls
                // back to the default. Otherwise the records are kept but stripped.
                if (!Equality.areEqual(ctl.launchCacheState, LaunchCacheLoaded.INSTANCE)) {
                    ctl.registry.destroyAll();
                    ctl.lastLayout = NILayout.DEFAULT;
                } else {
                    IslandManager reg = ctl.registry;
                    HashMap islands = reg.records;
                    // Each record loses its type, pending commands, failed flag and instance. The
                    // saved type is put back only when the record has a portal, so portal-bound
                    // records keep their type.
                    for (ComponentRecord rec : (Collection<ComponentRecord>) islands.values()) {
                        String pendingKey = rec.type;
                        rec.type = null;
                        rec.pendingCommands.clear();
                        rec.failed = false;
                        rec.instance = null;
                        if (rec.portal != null) rec.type = pendingKey;
                    }
                    // drop records that no longer hold anything
                    Iterator it = islands.values().iterator();
                    while (it.hasNext()) {
                        ComponentRecord rec = (ComponentRecord) it.next();
                        // Removal goes through the iterator, so the HashMap is not modified behind
                        // the loop.
                        if (rec.isUnused()) it.remove();
                    }
                }
                // Runs on both branches, always before the callback completes.
                ctl.resetSession();
                cb.complete();
                break;
            }
            case 8: {
                Context ctx = (Context) a;
                NativeIslandsController ctl = (NativeIslandsController) b;
                LaunchSnapshot snap = null;
                // Mode 0 is Context.MODE_PRIVATE. A missing or empty snapshot string means there
                // is no cache, and snap stays null.
                SharedPreferences prefs = ctx.getSharedPreferences("io.ionic.nativeislands.launch_cache_v1", 0);
                String raw = prefs != null ? prefs.getString("snapshot", null) : null;
                if (raw != null && raw.length() != 0) {
                    // Any break out of this labeled block leaves snap null, so nothing is posted.
                    outer: {
                        JSONObject root;
                        try { root = new JSONObject(raw); } catch (Exception e) { break outer; }
                        // Only version 1 is accepted. optInt returns 0 when the key is absent, so
                        // an unversioned snapshot is rejected.
                        if (root.optInt("version") != 1) break outer;
                        JSONArray order = root.optJSONArray("order");
                        if (order == null) break outer;
                        JSONArray entries = root.optJSONArray("entries");
                        if (entries == null) break outer;
                        List<ComponentEntry> parsed = new ArrayList<>();
                        int n = entries.length();
                        for (int ei = 0; ei < n; ei++) {
                            JSONObject e = entries.optJSONObject(ei);
                            // optString returns an empty string for a missing key, so the length
                            // checks turn a missing id or type into a skipped entry; one bad entry
                            // does not reject the rest.
                            if (e == null) continue;
                            String entryId = e.optString("id");
                            if (entryId.length() <= 0) entryId = null;
                            if (entryId == null) continue;
                            String type = e.optString("type");
                            if (type.length() <= 0) type = null;
                            if (type == null) continue;
                            JSONObject rect = e.optJSONObject("rect");
                            if (rect == null) continue;

                            // Entries whose rect fails isNonEmptyRect are skipped before parsing.
                            if (!LayoutUtils.isNonEmptyRect(rect)) continue;
                            FloatRect r = JsonUtils.parseRect(rect);
                            String planeStr = e.optString("plane");
                            // Only the exact string overlay selects OVERLAY; a missing or
                            // different value becomes UNDERLAY.
                            SurfaceKind plane = Equality.areEqual(planeStr, "overlay") ? SurfaceKind.OVERLAY : SurfaceKind.UNDERLAY;
                            String coordStr = e.optString("coordinateSpace");
                            CoordinateSpace coord = EnumCompanion.coordinateSpaceOf(coordStr);
                            // A missing opacity defaults to 1.0 before coerceFloat is applied with
                            // bounds 0 and 1.
                            float opacity = LayoutUtils.coerceFloat((float) e.optDouble("opacity", 1.0), 0.0f, 1.0f);
                            String portal = JsonUtils.optNonEmptyString(e, "portal");
                            String transitionTag = JsonUtils.optNonEmptyString(e, "transitionTag");

                            List empty = EmptyList.INSTANCE;
                            // Restored components start non-interactive and active, with empty
                            // lists and no transform or sticky reference.
                            IslandComponent ic = new IslandComponent(entryId, type, r, false, true, empty, plane, coord, opacity, empty, portal, transitionTag, empty, null, null, empty);
                            JSONObject props = e.optJSONObject("properties");
                            // Missing properties become an empty map rather than skipping the
                            // entry.
                            if (props == null) props = new JSONObject();
                            Map<String, Object> propsMap = LayoutUtils.jsonObjectToMap(props);
                            parsed.add(new ComponentEntry(ic, propsMap));
                        }
                        // The snapshot is dropped if no entry survived.
                        if (parsed.isEmpty()) break outer;
                        Set<String> ids = new HashSet<>();
                        for (ComponentEntry ce : parsed) ids.add(ce.component.componentId);
                        // Keeps only order ids that match a parsed entry, in the order they
                        // appear. Example: order a, x, b with entries a and b gives a, b. Only
                        // membership is checked, so a repeated id stays repeated. Non-string slots
                        // give an empty string, which never matches because empty ids were
                        // skipped.
                        IntRange ir = LayoutUtils.createIntRange(0, order.length());
                        List<String> orderList = new ArrayList<>();
                        IntProgressionIterator its = (IntProgressionIterator) ir.iterator();
                        while (its.hasNext) {
                            String s = order.optString(its.nextInt());
                            String key = ids.contains(s) ? s : null;
                            if (key != null) orderList.add(key);
                        }
                        if (orderList.isEmpty()) break outer;
                        String bg = root.optString("canvasColor");
                        // A missing or empty canvasColor becomes null.
                        String canvasColor = bg.length() <= 0 ? null : bg;
                        snap = new LaunchSnapshot(canvasColor, orderList, parsed);
                    }
                }
                if (snap != null) {
                    // Parsing ends here; mounting is posted as opcode 9 onto the controller's main
                    // handler, so it runs on that handler's thread.
                    ctl.mainHandler.post(new DispatchTask(ctl, snap, (byte) 9));
                }
                break;
            }
            case 9: {
                NativeIslandsController ctl3 = (NativeIslandsController) a;
                LaunchSnapshot snap2 = (LaunchSnapshot) b;
                // The snapshot is dropped if the controller is disposed, has no native host, or is
                // no longer idle; a second opcode 9 therefore stops here once the cache is loaded.
                if (ctl3.disposed) break;
                if (ctl3.nativeHost == null) break;
                if (!Equality.areEqual(ctl3.launchCacheState, LaunchCacheIdle.INSTANCE)) break;
                boolean anyBound = false;
                // Any record that already has a portal blocks the restore entirely.
                for (ComponentRecord rec : (Collection<ComponentRecord>) ctl3.registry.records.values()) if (rec.portal != null) { anyBound = true; break; }
                if (anyBound) break;
                IslandManager reg3 = ctl3.registry;
                List<ComponentEntry> entries = snap2.entries;
                List<IslandComponent> mounted;
                mount: {
                    // every cached type must still be known, or nothing is restored
                    for (ComponentEntry ce : entries) {
                        if (SurfacePolicies.INSTANCE.lookup(ce.component.type) == null) {
                            mounted = EmptyList.INSTANCE;
                            break mount;
                        }
                    }
                    List<IslandComponent> created = new ArrayList<>();
                    for (ComponentEntry ce : entries) {
                        IslandComponent component = ce.component;
                        Map properties = ce.properties;
                        String id = component.componentId;
                        String type = component.type;
                        // A record that has no type yet adopts the cached type.
                        ComponentRecord rec = reg3.stateFor(id);
                        String recordType = rec.type;
                        if (recordType == null) {
                            rec.type = type;
                            recordType = type;
                        }
                        recordType.equals(type);
                        NativeComponent view = reg3.createComponent(id, component.type);
                        // When createComponent returns null, the entry is skipped with no cleanup.
                        if (view == null) continue;
                        try {
                            view.apply(properties);
                        } catch (Exception ex) {
                            // On a failed apply, the listener is detached, the island is removed
                            // from the overlay and its record dropped, and destroy is called with
                            // any throwable swallowed. The remaining entries are still processed.
                            view.listener = null;
                            WebOverlayLayout overlay = reg3.viewHost.controller.nativeHost;
                            if (overlay != null) overlay.removeIsland(id);
                            reg3.records.remove(id);
                            try {
                                view.destroy();
                            } catch (Throwable ignored) {}
                            // a cached entry failed to apply: forget the snapshot
                            Context activity = (Activity) ctl3.activityRef.get();
                            Context appContext = activity != null ? activity.getApplicationContext() : null;
                            if (appContext != null) {
                                SharedPreferences cachePrefs = appContext.getSharedPreferences("io.ionic.nativeislands.launch_cache_v1", 0);
                                if (cachePrefs != null) {
                                    SharedPreferences.Editor editor = cachePrefs.edit();
                                    editor.remove("snapshot");
                                    // Editor.apply writes asynchronously, so the removal may not
                                    // be on disk yet when this run returns.
                                    editor.apply();
                                }
                            }
                            continue;
                        }
                        ComponentRecord applied = reg3.stateFor(id);
                        // The record gets its own copy of the properties, is marked as restored
                        // from cache, and takes the component's portal.
                        applied.lastArgs = new HashMap<>(properties);
                        applied.restoredFromCache = true;
                        applied.portal = component.portal;
                        created.add(component);
                    }
                    mounted = created;
                }
                // If nothing mounted, the state stays idle and lastLayout is untouched.
                if (mounted.isEmpty()) break;
                Set<String> mountedIds = new HashSet<>();
                for (IslandComponent ic : mounted) mountedIds.add(ic.componentId);
                List<String> mountedOrder = new ArrayList<>();
                List<String> snapOrder = snap2.order;
                int on = snapOrder.size();
                // The layout order is the snapshot order restricted to the components actually
                // created.
                for (int i = 0; i < on; i++) {
                    String id = snapOrder.get(i);
                    if (mountedIds.contains(id)) mountedOrder.add(id);
                }
                NILayout layout = new NILayout(mounted, mountedOrder, snap2.canvasColor, 7932);
                ctl3.lastLayout = layout;
                WebOverlayLayout host = ctl3.nativeHost;
                if (host != null) host.applyLayout(layout);
                // Marking the state loaded changes how opcode 7 later tears down the registry.
                ctl3.launchCacheState = LaunchCacheLoaded.INSTANCE;
                break;
            }
            case 10:
                ((TypefaceCallback) a).onTypefaceLoaded((Typeface) b);
                break;
            default: {
                DeferredSlot ds = (DeferredSlot) a;
                Provider p = (Provider) b;
                // The provider is stored and attached only while the slot is unresolved; otherwise
                // p is ignored.
                if (!ds.resolved) {
                    ds.provider = p;
                    p.attach(ds);
                }
                break;
            }
        }
    }
}
