/*
 * Stand-in for Flutter's DartExecutor (not served): holds the binary messenger.
 */
package host;

import channel.MessageSender;

public class MessageHost {
    public final MessageSender sender = new MessageSender();
}
