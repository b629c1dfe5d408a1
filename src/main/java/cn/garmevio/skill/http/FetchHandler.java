/*
 * Runs the callback of a fetch on the main thread. A message with what 0 is a failure carrying a
 * Throwable; any other what carries a body that must pass onHttpVerify before onHttpSuccess.
 */
package cn.garmevio.skill.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers a FetchTask result to its callback on the main thread.
 */
class FetchHandler extends Handler {
    private final DownloadCallback callback;

    FetchHandler(DownloadCallback callback) {
        // Binding to the main looper makes the callbacks run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            callback.onHttpFailure((Throwable) msg.obj, null);
        } else if (callback.onHttpVerify((String) msg.obj)) {
            callback.onHttpSuccess((String) msg.obj);
        } else {
            callback.onHttpFailure(new Throwable("verify"), (String) msg.obj);
        }
    }
}
