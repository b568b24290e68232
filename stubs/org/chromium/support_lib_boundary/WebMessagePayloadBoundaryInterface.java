// Stand-in for org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface: only the members this app calls.
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {

    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
