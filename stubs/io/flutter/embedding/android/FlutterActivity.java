/*
 * Stand-in for Flutter's FlutterActivity (Flutter's embedding is not served): an Activity that
 * makes the engine in onCreate and hands it to the engine hook, as Flutter does.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public abstract class FlutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(new FlutterEngine());
    }

    /**
     * Where the app registers its channels on the new engine.
     */
    public abstract void configureFlutterEngine(FlutterEngine flutterEngine);
}
