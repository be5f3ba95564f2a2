/*
 * Stand-in for Google Play services' response runnable (not served): hands a sign-in response to
 * the callbacks, on the callbacks' handler.
 */
package tasks;

import client.SignInCallbacks;

import signin.SignInResponse;

public class ResponseTask implements Runnable {
    public final SignInCallbacks callbacks;
    public final SignInResponse response;
    public final int code;

    public ResponseTask(SignInCallbacks callbacks, SignInResponse response, int code) {
        this.callbacks = callbacks;
        this.response = response;
        this.code = code;
    }

    @Override
    public void run() {
        callbacks.onSignInResponse(response);
    }
}
