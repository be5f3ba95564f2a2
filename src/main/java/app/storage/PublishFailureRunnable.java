package app.storage;

import io.flutter.plugin.common.MethodChannel;

/**
 * Reports to callback. kind 0 passes null to success; kind 1 and any other report publish_failed,
 * each with its own message. PublishTask posts this runnable through runOnUiThread.
 */
public final class PublishFailureRunnable implements Runnable {
    
    public final int kind;
    public final MethodChannel.Result callback;
    
    public PublishFailureRunnable(MethodChannel.Result callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
    
    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                callback.success(null);
                break;
            }
                
            case 1: {
                callback.error("publish_failed", "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5b58\u50a8\u7a7a\u95f4\u548c\u6743\u9650\u540e\u91cd\u8bd5", null);
                break;
            }
                
            default: {
                callback.error("publish_failed", "\u6587\u4ef6\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5b58\u50a8\u7a7a\u95f4\u548c\u6743\u9650\u540e\u91cd\u8bd5", null);
            }
        }
    }
}
