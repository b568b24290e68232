/*
 * Wraps a WebView reply-proxy boundary object and passes each posted string to it unchanged.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ReplyProxy {
    public final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public final void postMessage(String message) {
        boundary.postMessage(message);
    }
}
