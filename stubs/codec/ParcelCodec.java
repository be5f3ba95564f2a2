/*
 * Stand-in for Google Play services' parcel helper (not served).
 */
package codec;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
    private ParcelCodec() {
    }

    /**
     * A presence int, then the object when it is not 0; else null.
     */
    public static Object readParcelable(Parcel data, Parcelable.Creator<?> creator) {
        return data.readInt() == 0 ? null : creator.createFromParcel(data);
    }
}
