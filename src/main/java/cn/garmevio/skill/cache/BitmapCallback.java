/*
 * Receives a loaded bitmap along with the URL it was requested for.
 */
package cn.garmevio.skill.cache;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap, String url);

}
