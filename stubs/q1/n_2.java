/*
 * Stand-in for Flutter's MethodCall (not served): a method name and its arguments.
 */
package q1;

import java.util.Map;

public class n_2 {
    public final String a;
    public final Object b;

    public n_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /**
     * The argument under key when the arguments are a Map, else null.
     */
    public Object a(String key) {
        return b instanceof Map ? ((Map<?, ?>) b).get(key) : null;
    }
}
