/*
 * Stand-in for Google Play services' sign-in auth result (Google Play services is not served): a Parcelable that carries nothing here.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthResult implements Parcelable {
    public static final Creator<AuthResult> CREATOR = new Creator<AuthResult>() {
        @Override
        public AuthResult createFromParcel(Parcel source) {
            return new AuthResult();
        }

        @Override
        public AuthResult[] newArray(int size) {
            return new AuthResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
