/*
 * Carries a bitmap posted by a decode task to the callback on the thread that created this
 * handler, adding the URL fixed at construction.
 */
package cn.garmevio.skill.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final BitmapLoader loader;
    private final BitmapCallback listener;
    private final String url;

    CallbackHandler(BitmapLoader loader, BitmapCallback listener, String key) {
        this.loader = loader;
        this.listener = listener;
        this.url = key;
    }

    @Override
    public void handleMessage(Message msg) {
        listener.onBitmapLoaded((Bitmap) msg.obj, url);
    }

}
