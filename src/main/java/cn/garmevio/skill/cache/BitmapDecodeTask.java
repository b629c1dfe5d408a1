/*
 * Runs on a loader pool thread to turn one URL into a bitmap. It fetches the file through the
 * remote file cache, decodes it, and optionally transforms it. It then keeps a soft reference in
 * the loader's memory cache keyed by URL and posts the bitmap to the handler as message 0.
 */
package cn.garmevio.skill.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class BitmapDecodeTask implements Runnable {
    final BitmapLoader loader;

    private String url;
    private String key;
    private Handler handler;

    public BitmapDecodeTask(BitmapLoader loader, String url, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String filePath = new RemoteFileCache(loader.context, key).fetchFile(url);
            Bitmap bitmap = null;
            // sampleSize is read from the loader when the task runs, so a later loadBitmap call
            // can change it; nonzero takes the two-pass path, zero decodes the file in one call.
            if (loader.sampleSize != 0) {
                BitmapDecoder decoder = new BitmapDecoder();
                File file = new File(filePath);
                if (file.exists()) {
                    InputStream boundsStream = new FileInputStream(file);
                    InputStream pixelStream = new FileInputStream(file);
                    bitmap = decoder.decodeSampled(boundsStream, pixelStream, loader.sampleSize);
                    bitmap = BitmapRotator.rotate(bitmap, loader.sampleSize);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(filePath);
            }

            if (bitmap != null) {

                if (loader.transformEnabled) {
                    bitmap = BitmapTransform.transform(bitmap);
                }
                //cache in memory
                loader.memoryCache.put(url, new SoftReference<Bitmap>(
                        bitmap));
                //send handler
                Message msg = handler.obtainMessage(0, bitmap);
                handler.sendMessage(msg);
            } else {//解码失败，删除缓存文件

                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }

        } catch (Exception ex) {
            // Any failure here, such as a download error, is only printed; no message is sent, so
            // the callback does not fire for this request.
            ex.printStackTrace();
        }
    }

}
