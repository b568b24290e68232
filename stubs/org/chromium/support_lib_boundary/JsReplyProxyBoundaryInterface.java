// Stand-in for org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface: only the members this app calls.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface JsReplyProxyBoundaryInterface {

    Object getOrCreatePeer(Callable<Object> peerCreator);

    void postMessage(String message);
}
