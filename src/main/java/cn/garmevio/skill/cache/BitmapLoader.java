package cn.garmevio.skill.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 1. 支持网络loading
 * 2. 图像的大小最后是可配置的
 * 3. 支持将bitmap缓存到本地文件
 */

public class BitmapLoader {
    /**
     * Read by BitmapDecodeTask at run time to build the RemoteFileCache, so it is used after
     * loadBitmap has returned.
     */
    Context context;
    private ExecutorService executor;
    public Map memoryCache;
    public String filePath;
    int sampleSize;
    /**
     * Shared by all pending tasks: the settings of the latest call apply to every running task.
     */
    boolean transformEnabled;
    private int reqSize;

    public BitmapLoader(Context context) {
        this.context = context;
        // Synchronized, as the pool threads put into it while the caller reads it.
        memoryCache = Collections.synchronizedMap(new HashMap());
        // A cached pool gives each uncached request a thread, reusing idle ones.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Returns the cached bitmap at once, or returns null and delivers the bitmap later through
     * callback.
     */
    public Bitmap loadBitmap(String url, BitmapCallback callback, boolean transform, boolean needSubmit, int sampleSize, int reqSize) {
        transformEnabled = transform;
        this.sampleSize = sampleSize;
        this.reqSize = reqSize;
        // A cleared soft reference or a recycled bitmap falls through to a fresh load instead of
        // returning a dead bitmap.
        if (memoryCache.containsKey(url)) {
            Bitmap bitmap = ((SoftReference<Bitmap>) memoryCache.get(url)).get();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        Handler handler = new CallbackHandler(this, callback, url);
        executor.execute(new BitmapDecodeTask(this, url, handler));
        return null;
    }

}
