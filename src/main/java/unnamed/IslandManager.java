/*
 * Tracks native components shown as overlay views in a host layout, keeping one ComponentRecord
 * per island name in records. createComponent builds a component from its type's SurfacePolicy and
 * places it in the island's overlay. handleCommand applies create and update argument maps,
 * rebuilding the component when the remote instance number changes, and then runs updateScheduler.
 * Errors go through reportError, which posts one islandError event per island until prune resets
 * the record. destroyAll tears everything down and empties records.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public final class IslandManager {
    public final HostOwner eventLogger;
    public final Handler mainHandler;
    public final HostCallback viewHost;
    public final HostCallback activityProvider;
    public final LazyFactory updateScheduler;
    /**
     * Island name to ComponentRecord. stateFor creates entries on demand, and only prune and
     * destroyAll remove them.
     */
    public final HashMap records;
    /**
     * When false, new components are marked not resumed instead of being resumed.
     */
    public boolean isActive;

    public IslandManager(HostOwner eventLogger,
                               Handler mainHandler,
                               HostCallback viewHost,
                               HostCallback activityProvider,
                               LazyFactory updateScheduler) {
        this.eventLogger = eventLogger;
        this.mainHandler = mainHandler;
        this.viewHost = viewHost;
        this.activityProvider = activityProvider;
        this.updateScheduler = updateScheduler;
        this.records = new HashMap<>();
    }

    /**
     * Returns null after reporting an error when the type has no policy, the host layout or
     * activity is missing, or the factory throws. Otherwise the component is stored in the
     * island's record, given an IslandCallback and shown in the island's overlay.
     */
    public final NativeComponent createComponent(String island, String islandType) {
        SurfacePolicy policy = SurfacePolicies.INSTANCE.lookup(islandType);
        WebOverlayLayout host = this.viewHost.controller.nativeHost;
        Activity activity = (Activity) this.activityProvider.get();
        
        if (policy == null || host == null || activity == null) {
            reportError(island, "unknown_type: ".concat(islandType));
            return null;
        }
        
        NativeComponent component;
        try {
            component = (NativeComponent) policy.factory.invoke(host.getViewContext(), activity);
        } catch (Exception e) {
            String name = e.getClass().getSimpleName();
            // getSimpleName is empty for anonymous classes, so the report then names plain
            // Exception.
            reportError(island, "handler_failed: factory for " + islandType + " threw " + (name.length() == 0 ? "Exception" : name));
            return null;
        }
        
        // The record holds the component before any view work, so a failure further down still
        // leaves it reachable by getActiveViews and destroyAll.
        this.stateFor(island).component = component;
        
        component.listener = new IslandCallback(island, this, component, (byte) 0);
        
        View content = component.view;
        boolean interactive = policy.interactive;
        Objects.requireNonNull(content);
        
        LinkedHashMap islandViews = host.islandViews;
        ClipOverlayView overlay = (ClipOverlayView) islandViews.get(island);
        
        // An existing overlay for the island drops any touch in progress and is reused with the new
        // content.
        if (overlay != null) {
            host.touchDispatcher.cancelFor(overlay);
            overlay.replaceContent(content, interactive);
        } else {
            Context context = Objects.requireNonNull(host.getContext());
            overlay = new ClipOverlayView(context, content, interactive);
            islandViews.put(island, overlay);
            host.addView(overlay, 0, new FrameLayout.LayoutParams(1, 1));
        }
        
        // New components follow the manager's active state: resumed now, or explicitly marked not
        // resumed.
        if (this.isActive) {
            component.resume();
        } else {
            component.lifecycle.resumed = false;
        }
        
        return component;
    }

    /**
     * Any command other than create or update fails and returns before updateScheduler runs.
     */
    public final void handleCommand(String island, NativeComponent component, String command, HashMap args, Integer remoteInstance) {
        switch (command) {
            case "create": {
                // create requires remoteInstance; null throws NullPointerException here.
                remoteInstance.getClass();
                int version = remoteInstance.intValue();
                ComponentRecord history = this.stateFor(island);
                // A copy of args replaces the stored full argument set, discarding updates merged
                // earlier.
                history.lastArgs = new HashMap<>(args);
                Integer storedVersion = history.instance;
                history.instance = remoteInstance;
                
                // skipInstanceCheck lets exactly one create skip the instance comparison; the flag
                // is cleared when used.
                if (!history.skipInstanceCheck) {
                    if (storedVersion == null) {
                        component.apply(args);
                    } else {
                        // Stored 3 and remote 3 apply args to the current component; stored 3 and
                        // remote 4 rebuild it below.
                        if (storedVersion.intValue() == version) {
                            component.apply(args);
                        } else {
                            // The old component loses its callback before the rebuild and is
                            // destroyed only after createComponent has reused the island's overlay
                            // for the replacement.
                            component.listener = null;
                            String type = history.type;
                            type.getClass();
                            
                            // On failure createComponent has already reported, and the report
                            // carries the remote instance set above. Then the overlay and the
                            // record's component and args are cleared.
                            NativeComponent newComponent = this.createComponent(island, type);
                            if (newComponent == null) {
                                WebOverlayLayout layout = this.viewHost.controller.nativeHost;
                                if (layout != null) {
                                    layout.removeItem(island);
                                }
                                history.component = null;
                                history.lastArgs = null;
                            }
                            component.destroy();
                            if (newComponent != null) {
                                newComponent.apply(args);
                            }
                        }
                    }
                } else {
                    history.skipInstanceCheck = false;
                    component.apply(args);
                }
                break;
            }
            case "update": {
                // Merges args into the stored set, creating it if absent, but applies only the new
                // args; stored {a:1} plus {b:2} stores {a:1, b:2} and applies {b:2}.
                ComponentRecord history = this.stateFor(island);
                Map currentArgs = history.lastArgs;
                if (currentArgs == null) {
                    currentArgs = new HashMap<>();
                    history.lastArgs = currentArgs;
                }
                currentArgs.putAll(args);
                component.apply(args);
                break;
            }
            default:
                Failures.fail(HashUtils.concat("unsupported native component command '", command, "'"));
                return;
        }
        
        this.updateScheduler.run();
    }

    /**
     * The snapshot of components is taken from records before they are cleared, so each one is
     * still destroyed.
     */
    public final void destroyAll() {
        WebOverlayLayout viewHostView = this.viewHost.controller.nativeHost;
        if (viewHostView != null) {
            viewHostView.reset();
        }
        
        Iterator iterator = this.getActiveViews().iterator();
        while (iterator.hasNext()) {
            ((NativeComponent) iterator.next()).destroy();
        }
        this.records.clear();
    }

    /**
     * Get-or-create, so even an error report for an unknown island leaves a record behind.
     */
    public final ComponentRecord stateFor(String island) {
        HashMap records = this.records;
        Object state = records.get(island);
        if (state == null) {
            state = new ComponentRecord();
            records.put(island, state);
        }
        return (ComponentRecord) state;
    }

    /**
     * The record drops the component first; overlay removal and destroy sit in separate catches so
     * one failing does not skip the other, and the error is reported either way.
     */
    public final void onHandlerFailure(String island, Throwable throwable) {
        ComponentRecord history = (ComponentRecord) this.records.get(island);
        NativeComponent component = (history != null) ? history.component : null;
        
        if (history != null && component != null) {
            history.component = null;
            try {
                component.listener = null;
                WebOverlayLayout viewHostView = this.viewHost.controller.nativeHost;
                if (viewHostView != null) {
                    viewHostView.removeItem(island);
                }
            } catch (Throwable ignored) {
                // Ignored exception
            }
            try {
                component.destroy();
            } catch (Throwable ignored) {
                // Ignored exception
            }
        }
        
        String message = throwable.getMessage();
        if (message == null) {
            message = "native command handler failed";
        }
        this.reportError(island, "handler_failed: ".concat(message));
    }

    /**
     * Builds a new list, so callers may change records while walking it.
     */
    public final ArrayList getActiveViews() {
        Collection records = this.records.values();
        records.getClass();
        ArrayList views = new ArrayList<>();
        for (ComponentRecord record : (Iterable<ComponentRecord>) records) {
            NativeComponent component = record.component;
            if (component != null) {
                views.add(component);
            }
        }
        return views;
    }

    /**
     * Every call clears the island's pending commands and instance, but only the first error since
     * prune last reset failed posts an islandError event.
     */
    public final void reportError(String island, String reason) {
        try {
            ComponentRecord history = this.stateFor(island);
            ArrayList pendingCommands = history.pendingCommands;
            Integer instance = history.instance;
            
            // With no current instance, the newest pending command carrying one supplies it;
            // pending instances null, 5, 7, null give 7.
            if (instance == null) {
                ListIterator iterator = pendingCommands.listIterator(pendingCommands.size());
                Object command = null;
                while (iterator.hasPrevious()) {
                    NativeCommand cmd = (NativeCommand) iterator.previous();
                    if (cmd.instance != null) {
                        command = cmd;
                        break;
                    }
                }
                NativeCommand latestCreate = (NativeCommand) command;
                instance = latestCreate != null ? latestCreate.instance : null;
            }
            
            pendingCommands.clear();
            history.instance = null;
            
            if (history.failed) return;
            
            history.failed = true;
            JSONObject json = new JSONObject()
                .put("island", island)
                .put("reason", reason);
            
            if (instance != null) {
                json.put("instance", instance.intValue());
            }
            
            this.eventLogger.postEvent("islandError", json);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Islands missing from activeIslandNames get type, pending commands, failed flag and instance
     * reset, which re-enables error reports; the record is removed through the iterator only when
     * isUnused agrees. Listed islands are untouched.
     */
    public final void prune(HashSet activeIslandNames) {
        Iterator iterator = this.records.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            entry.getClass();
            String island = (String) entry.getKey();
            ComponentRecord history = (ComponentRecord) entry.getValue();
            
            if (!activeIslandNames.contains(island)) {
                history.type = null;
                history.pendingCommands.clear();
                history.failed = false;
                history.instance = null;
                if (history.isUnused()) {
                    iterator.remove();
                }
            }
        }
    }

    // The host's visibility listener: an island scrolled into or out of the viewport.
    public final void setViewportVisible(String island, boolean visible) {
        ComponentRecord record = (ComponentRecord) this.records.get(island);
        if (record != null && record.component != null) {
            record.component.setViewportVisible(visible);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
