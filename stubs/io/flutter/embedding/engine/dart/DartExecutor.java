/*
 * Stand-in for Flutter's DartExecutor (not served): holds the binary messenger.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    public final BinaryMessenger binaryMessenger = new BinaryMessenger();
}
