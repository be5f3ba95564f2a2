/*
 * Stand-in for Google Play services' connection result (Google Play services is not served): a Parcelable that carries nothing here.
 */
package connection;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionStatus implements Parcelable {
    public static final Creator<ConnectionStatus> CREATOR = new Creator<ConnectionStatus>() {
        @Override
        public ConnectionStatus createFromParcel(Parcel source) {
            return new ConnectionStatus();
        }

        @Override
        public ConnectionStatus[] newArray(int size) {
            return new ConnectionStatus[size];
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
