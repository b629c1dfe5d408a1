package cn.garmevio.skill.http;

import android.content.Context;

import cn.garmevio.skill.cache.DiskCache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Fetches a URL's body as text on a worker thread and hands it to a DownloadCallback on the main
 * thread. Bodies are kept in the DiskCache under the URL.
 */
public class FileDownloader {

    /**
     * A cached body younger than maxAgeMillis is used without the network; otherwise the URL is
     * fetched and the cache rewritten. 2592000000L keeps a body 30 days.
     */
    public void request(Context context, String url, long maxAgeMillis, DownloadCallback callback) {
        new Thread(new FetchTask(new DiskCache(context), url, maxAgeMillis, new FetchHandler(callback))).start();
    }

    /**
     * The same fetch; a maxAgeMillis of 0 never accepts the cached copy, so the URL is fetched anew.
     */
    public void download(Context context, String url, long maxAgeMillis, DownloadCallback callback) {
        request(context, url, maxAgeMillis, callback);
    }

    /**
     * The UTF-8 bytes of text, for parsers that read a stream.
     */
    public static InputStream stringToStream(String text) throws UnsupportedEncodingException {
        return new ByteArrayInputStream(text.getBytes("UTF-8"));
    }
}
