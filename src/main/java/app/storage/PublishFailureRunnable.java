package app.storage;

import com.ixredex.toolbox.MainActivity;

import p1.k_2;

/**
 * Reports to callback. kind 0 passes null to c. kind 1 and any other value report publish_failed,
 * each with its own message. PublishTask posts this runnable through runOnUiThread.
 */
public final class PublishFailureRunnable implements Runnable {
    
    public final int kind;
    public final k_2 callback;
    
    public PublishFailureRunnable(k_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
    
    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                k_2 callback = this.callback;
                int flag = MainActivity.NO_FLAG;
                callback.c(null);
                break;
            }
                
            case 1: {
                k_2 callback = this.callback;
                int flag = MainActivity.NO_FLAG;
                callback.b("publish_failed", "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5b58\u50a8\u7a7a\u95f4\u548c\u6743\u9650\u540e\u91cd\u8bd5", null);
                break;
            }
                
            default: {
                k_2 callback = this.callback;
                int flag = MainActivity.NO_FLAG;
                callback.b("publish_failed", "\u6587\u4ef6\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5b58\u50a8\u7a7a\u95f4\u548c\u6743\u9650\u540e\u91cd\u8bd5", null);
            }
        }
    }
}
