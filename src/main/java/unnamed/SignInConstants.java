/*
 * Holds the default sign-in client key and builds profile and email scopes once when the class
 * loads.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants
{
    public static final SignInClientKey DEFAULT_SIGN_IN_OPTIONS = new SignInClientKey((byte)0);

    static {
        new Scope("profile");
        new Scope("email");
    }
}
