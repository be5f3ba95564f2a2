/*
 * Stand-in for Flutter's FlutterEngine (not served): holds the Dart executor.
 */
package work;

import host.MessageHost;

public class PendingTask {
    public final MessageHost host = new MessageHost();
}
