/*
 * Stand-in for Flutter's renderer (not served): RenderTarget only holds one.
 */
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
}
