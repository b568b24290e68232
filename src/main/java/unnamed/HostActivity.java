/*
 * An Activity that drives its own LifecycleRegistry from the platform callbacks and hosts one
 * WebView page with its plugins. onCreate builds the view and the back controller, then loads each
 * listed plugin before it loads the page. onResume, onPause and onDestroy pass on to every loaded
 * plugin in load order, while onStart and onStop only move the registry.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class HostActivity extends Activity implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final ContextAwareHelper contextAwareHelper = new ContextAwareHelper();
    /**
     * Keyed models for the activity; getViewModelStore returns this same map.
     */
    public final HashMap<String, Object> viewModelStore = new HashMap<>();
    public final DrawCompletionTracker reportExecutor = new DrawCompletionTracker(this);
    /**
     * Plugins in load order; each lifecycle callback walks the list in this order.
     */
    public final ArrayList<Plugin> plugins = new ArrayList<>();
    // The back controller's lazy value, built and registered once the activity is created.
    public LazyValue backController;
    public WebView webView;

    public HostActivity() {
        // Pending input is cancelled on stop; on destroy the context and the models go.
        lifecycleRegistry.addObserver(new LifecycleCallback(this, (byte) 0));
        lifecycleRegistry.addObserver(new LifecycleCallback(this, (byte) 1));
    }

    public final LifecycleOwner getOwner() {
        return this;
    }

    @Override
    public final LifecycleRegistry getRegistry() {
        return lifecycleRegistry;
    }

    public final HashMap<String, Object> getViewModelStore() {
        return viewModelStore;
    }

    /**
     * The page's WebView fills a FrameLayout, beside which the islands host lays its views. Each
     * plugin that assets/capacitor.plugins.json lists is loaded on it before the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextAwareHelper.context = this;
        backController = (LazyValue) new ActivityLazyFactory(this, (byte) 4).run();
        // ON_CREATE is dispatched only after backController has been set.
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        // JavaScript is on before any plugin loads or the page is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        // -1 is MATCH_PARENT for both width and height, so the WebView fills the root.
        root.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        TaggedHolder pluginList = new TaggedHolder((byte) 0, false);
        pluginList.value = getAssets();
        try {
            for (Object pluginClass : pluginList.loadPluginClasses()) {
                // Each plugin class needs an accessible no-argument constructor; without one,
                // newInstance throws a ReflectiveOperationException, which the catch below
                // handles.
                Plugin plugin = ((Class<? extends Plugin>) pluginClass).getDeclaredConstructor().newInstance();
                plugin.load(this, webView);
                // A plugin joins the list only once load returns without throwing.
                plugins.add(plugin);
            }
        } catch (ReflectiveOperationException | PluginLoadException e) {
            // Any reflection or load failure ends onCreate with an unchecked exception, so the
            // page is never loaded.
            throw new IllegalStateException(e);
        }
        // The page loads last, once every plugin is attached to the WebView.
        webView.loadUrl("file:///android_asset/index.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plugins hear of resume after the registry has moved; onPause reverses this, and plugins
        // go first.
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
        for (Plugin plugin : plugins) {
            plugin.handleOnResume();
        }
    }

    @Override
    protected void onPause() {
        for (Plugin plugin : plugins) {
            plugin.handleOnPause();
        }
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (Plugin plugin : plugins) {
            plugin.handleOnDestroy();
        }
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override
    protected void onStop() {
        // ON_STOP is dispatched before super.onStop, which mirrors onStart sending ON_START after
        // super.
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        super.onStop();
    }
}
