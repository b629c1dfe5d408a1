package cn.garmevio.skill.cache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET. The caller owns the returned stream and must close it.
 */
public class NetworkStreams {

    /**
     * Returns the body of a GET on url; a status of 400 or more throws an IOException.
     */
    public static InputStream openUrlStream(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        return conn.getInputStream();
    }
}
