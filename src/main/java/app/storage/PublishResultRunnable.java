package app.storage;

import com.ixredex.toolbox.MainActivity;

import java.util.Map;

import p1.k_2;

/**
 * Passes the saved result unchanged to callback.c. kind 0 and every other value behave the same.
 * PublishTask posts this runnable through runOnUiThread.
 */
public final class PublishResultRunnable implements Runnable {
    public final Object result;
    public final k_2 callback;
    public final int kind;

    public PublishResultRunnable(k_2 callback, Map result, int opt) {
        this.kind = opt;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        Object value;
        k_2 callback;
        switch (kind) {
            case 0: {
                callback = this.callback;
                value = this.result;
                int flag = MainActivity.NO_FLAG;
                callback.c(value);
                break;
            }

            default: {
                callback = this.callback;
                value = this.result;
                int flag = MainActivity.NO_FLAG;
                callback.c(value);
            }
        }
    }
}
