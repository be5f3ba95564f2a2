/*
 * Stand-in for Google Play services' stored sign-in record (Google Play services is not served): a Parcelable that carries nothing here.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInRecord implements Parcelable {
    public static final Creator<SignInRecord> CREATOR = new Creator<SignInRecord>() {
        @Override
        public SignInRecord createFromParcel(Parcel source) {
            return new SignInRecord();
        }

        @Override
        public SignInRecord[] newArray(int size) {
            return new SignInRecord[size];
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
