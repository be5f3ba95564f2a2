/*
 * Stand-in for a Flutter plugin's result type (not served); MethodResultWrapper is one.
 */
package plugin;

public interface PluginResult {
}
