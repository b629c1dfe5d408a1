package cn.garmevio.skill.http;

import android.os.Handler;
import android.os.Message;

import cn.garmevio.skill.cache.DiskCache;
import cn.garmevio.skill.cache.NetworkStreams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Worker job of FileDownloader: takes the body from the cache or the network and posts it to the
 * handler as what 1 with the text, or what 0 with the exception.
 */
class FetchTask implements Runnable {
    private final DiskCache cache;
    private final String url;
    private final long maxAge;
    private final Handler handler;

    FetchTask(DiskCache cache, String url, long maxAge, Handler handler) {
        this.cache = cache;
        this.url = url;
        this.maxAge = maxAge;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg;
        try {
            String path = cache.getCachedFile(url, maxAge);
            if (path == null) {
                // The fresh body goes through the cache file, which is then read back.
                cache.writeToCache(url, NetworkStreams.openUrlStream(url));
                path = cache.getCachedFile(url, Long.MAX_VALUE);
            }
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int size;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            in.close();
            msg = handler.obtainMessage(1, out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            msg = handler.obtainMessage(0, e);
        }
        handler.sendMessage(msg);
    }
}
