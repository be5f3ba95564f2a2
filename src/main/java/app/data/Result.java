/*
 * Holds the outcome of an operation: a Failure wrapper means an error, and any other value means
 * success.
 */
package app.data;

import java.io.Serializable;

/**
* @param value 可能是异常{@link app.data.Failure}实例
 */
public final class Result implements Serializable {
    public final Serializable value;
    public Result(Serializable value) {
        this.value = value;
    }


    public final boolean equals(Object other) {
        return other instanceof Result && this.value.equals(((Result)other).value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        // A failure prints through Failure.toString as Failure(e); any other value, for example 5,
        // prints as Success(5).
        if (this.value instanceof Failure) {
            return ((Failure)this.value).toString();
        } else {
            return "Success(" + this.value + ')';
        }
    }
    /**
     * Takes the raw value, not a Result. Anything that is not a Failure, including a Result that
     * holds one, yields null.
     */
    public static final Throwable exceptionOrNull(Object value) {
        Failure result;
        if (value instanceof Failure) {
            result = (Failure)value;
        } else {
            result = null;
        }

        return result != null ? result.exception : null;
    }
}
