/*
 * Stand-in for a Flutter plugin's result wrapper (not served): holds the wrapped reply.
 */
package plugin;

import io.flutter.plugin.common.MethodChannel;

public class MethodResultWrapper implements PluginResult {
    public final MethodChannel.Result result;

    public MethodResultWrapper(MethodChannel.Result wrapped) {
        this.result = wrapped;
    }
}
