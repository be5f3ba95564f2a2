/*
 * Stand-in for Flutter's FlutterEngine (not served): holds the Dart executor.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();
}
