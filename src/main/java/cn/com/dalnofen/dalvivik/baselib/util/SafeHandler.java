package cn.com.dalnofen.dalvivik.baselib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler for activities. Queued messages reach the callback only through a weak
 * reference, so a pending delayed message does not keep the activity alive; the callback itself
 * lives as long as this SafeHandler (keep it in a field of its owner).
 */
public class SafeHandler {

    private final Handler.Callback callback;
    private final ExecHandler handler;

    public SafeHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(new WeakReference<>(callback));
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * A null token removes every pending callback and message.
     */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback target = callback.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}
