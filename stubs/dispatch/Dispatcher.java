/*
 * Stand-in for a bundled event dispatcher (not served): FileTask hands values to its target.
 */
package dispatch;

import java.util.function.Consumer;

public class Dispatcher {
    public final Consumer<Object> target;

    public Dispatcher(Consumer<Object> target) {
        this.target = target;
    }
}
