/*
 * Stand-in for Flutter's FlutterActivity (Flutter's embedding is not served): an Activity that
 * makes the engine in onCreate and hands it to the engine hook, as Flutter does.
 */
package f1;

import android.app.Activity;
import android.os.Bundle;

import work.PendingTask;

public abstract class d_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(new PendingTask());
    }

    /**
     * Where the app registers its channels on the new engine.
     */
    public abstract void configureFlutterEngine(PendingTask flutterEngine);
}
