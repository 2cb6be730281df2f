/*
 * Abstract IAuthCallback stub that keeps the AuthListener passed to its constructor.
 */
package sdk.meizu.auth.callback;

import sdk.meizu.auth.IAuthCallback;

public abstract class AuthCallbackDelegate extends IAuthCallback.Stub {

    private AuthListener callback;

    public AuthCallbackDelegate(AuthListener cb) {
        // Stored as given; a null listener is not rejected here.
        callback = cb;
    }

}
