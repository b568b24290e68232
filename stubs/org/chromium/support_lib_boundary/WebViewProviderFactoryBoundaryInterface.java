// Stand-in for org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface: only the members this app calls.
package org.chromium.support_lib_boundary;

public interface WebViewProviderFactoryBoundaryInterface {

    String[] getSupportedFeatures();
}
