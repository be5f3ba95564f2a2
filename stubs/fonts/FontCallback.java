/*
 * Stand-in for AndroidX's font request callback (AndroidX is not served as jars); the caller hands
 * one in.
 */
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypefaceLoaded(Typeface typeface);
}
