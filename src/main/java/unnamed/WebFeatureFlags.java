/*
 * Checks whether the installed WebView supports a named support-library feature. The supported
 * feature names are read once by reflection through the WebView's class loader. They are cached in
 * a static set shared by every flag, so isSupportedByWebView only tests membership in that set.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class WebFeatureFlags {
    public static final WebFeatureFlags MESSAGE_PAYLOAD = new WebFeatureFlags("WEB_MESSAGE_ARRAY_BUFFER");

    private static Set<String> webViewFeatures;

    public final String name;

    public WebFeatureFlags(String name) {
        this.name = name;
    }

    public final boolean isSupportedByWebView() {
        return webViewFeatures().contains(name);
    }

    // The WebView package lists its features through its support-library glue, read once. A
    // WebView without that glue supports none of them.
    private static synchronized Set<String> webViewFeatures() {
        // The method is synchronized on the class, so concurrent first calls build the set only
        // once.
        if (webViewFeatures == null) {
            Set<String> features = new HashSet<>();
            try {
                Object factory = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, WebView.getWebViewClassLoader())
                        .getDeclaredMethod("createWebViewProviderFactory").invoke(null);
                WebViewProviderFactoryBoundaryInterface boundary = (WebViewProviderFactoryBoundaryInterface) BoundaryCasts.cast(
                        WebViewProviderFactoryBoundaryInterface.class, (InvocationHandler) factory);
                features.addAll(Arrays.asList(boundary.getSupportedFeatures()));
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Names added before a failure are dropped, so a partial list is never cached.
                features.clear();
            }
            // An empty set is cached too, so a failed lookup is not retried on later calls.
            webViewFeatures = features;
        }
        return webViewFeatures;
    }
}
