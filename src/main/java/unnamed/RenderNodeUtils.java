/*
 * Static wrappers over platform graphics and content-info calls; each method forwards its
 * arguments to a single platform call and adds no checks of its own. The ContentInfo helpers
 * create a builder and then set its extras, source or link URI. The caller finishes that builder.
 */
package unnamed;

import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

// Calls into platform classes newer than the app's minimum API, kept apart so callers check the API
// level first.
public abstract class RenderNodeUtils {
    public static void setRenderEffect(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    public static RenderEffect createBlurEffect(float radiusX, float radiusY) {
        // CLAMP tiling extends the edge pixels outward, so the blur does not pull in transparent
        // pixels from past the bounds.
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP);
    }

    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void applyExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void applySource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void applyLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }
}
