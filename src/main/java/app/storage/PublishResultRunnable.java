package app.storage;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Passes the saved result unchanged to success. kind 0 and every other value behave the same.
 * PublishTask posts this runnable through runOnUiThread.
 */
public final class PublishResultRunnable implements Runnable {
    public final Object result;
    public final MethodChannel.Result callback;
    public final int kind;

    public PublishResultRunnable(MethodChannel.Result callback, Map result, int opt) {
        this.kind = opt;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                callback.success(result);
                break;
            }

            default: {
                callback.success(result);
            }
        }
    }
}
