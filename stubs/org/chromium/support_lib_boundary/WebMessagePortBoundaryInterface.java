// Stand-in for org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface: the app only casts ports to it.
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {
}
