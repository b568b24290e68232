/*
 * Callback that receives an install result code with its data, and can be asked to log a
 * compressed profile.
 */
package unnamed;

public interface InstallDiagnostics {

    void onInstallResult(int resultCode, Object resultData);

    void logCompressedProfile();
}
