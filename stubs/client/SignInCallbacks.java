/*
 * Stand-in for Google Play services' sign-in callbacks binder (not served): takes the responses
 * that BinderStub posts to its handler.
 */
package client;

import android.os.Handler;

import app.binder.BinderStub;

import signin.SignInResponse;

public class SignInCallbacks extends BinderStub {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";
    public final Handler handler;
    public SignInResponse response;

    public SignInCallbacks(Handler handler) {
        super();
        this.handler = handler;
        attachInterface(this, DESCRIPTOR);
    }

    public void onSignInResponse(SignInResponse response) {
        this.response = response;
    }
}
