// Stand-in for org.chromium.support_lib_boundary.WebMessageBoundaryInterface: only the members this app calls.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {

    String getData();

    InvocationHandler[] getPorts();

    InvocationHandler getMessagePayload();
}
