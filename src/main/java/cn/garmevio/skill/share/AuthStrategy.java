/*
 * Base for the OAuth login strategies, plus static HTTP helpers that the share classes call.
 * Subclasses supply the authorize URL and a redirect regex, and handleMatch turns the match into a
 * ShareToken. The shared AuthResultHandler is bound to the thread that constructs the strategy, so
 * that thread needs a Looper for worker results to reach it. httpGet, httpPost and httpUpload each
 * open a connection and install the system-default certificate and hostname checks on HTTPS. They
 * then send the request and return the whole body decoded as UTF-8.
 */
package cn.garmevio.skill.share;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import cn.garmevio.skill.cache.Md5Util;

/**
 * 授权方式基类
 * 子类给出授权页地址和回调地址的正则，OAuthWebView 把匹配到的回调地址交给 handleMatch。
 * 工作线程通过 handler 把 ShareResult 送回创建它的线程。
 */
public abstract class AuthStrategy {

    /**
     * There is one handler per strategy instance. Worker threads post ShareResult messages to it,
     * with what 1 for success and 2 for failure.
     */
    final AuthResultHandler handler = new AuthResultHandler(this);

    public abstract String getAuthUrl();

    public abstract String getRedirectPattern();

    public abstract void handleMatch(Matcher m, ShareCallback listener);

    /**
     * A token is expired once the current time has reached its expiry time (ms).
     */
    public static boolean isExpired(ShareToken token) {
        // With an expiry of T, a clock reading of exactly T already counts as expired because the
        // test is >=. The token must not be null; the share classes check that first.
        return System.currentTimeMillis() >= token.getExpiresTime();
    }

    static String httpGet(String url) throws IOException {
        // The unchecked cast means url must be https; an http URL throws ClassCastException here,
        // whereas httpPost and httpUpload test the type first.
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        trust(conn);
        return readBody(conn);
    }

    /**
     * Posts the form data (already url-encoded) and returns the response body.
     */
    static String httpPost(String url, String data) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            trust((HttpsURLConnection) conn);
        }
        conn.setRequestMethod("POST");
        // setDoOutput must be set before getOutputStream is called, or no request body can be
        // written.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream os = conn.getOutputStream();
        os.write(data.getBytes("utf-8"));
        os.close();
        return readBody(conn);
    }

    /**
     * 请求签名：参数串的 md5
     */
    static String sign(String s) {
        return Md5Util.md5Hex(s);
    }

    /**
     * Posts the fields and the picture file (as fileField) as multipart/form-data and returns the
     * response body.
     */
    static String httpUpload(String url, Map<String, String> params, String fileField, String imagePath) throws IOException {
        // A random UUID as boundary makes it unlikely that the boundary text occurs inside a field
        // value or the image bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            trust((HttpsURLConnection) conn);
        }
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Each text field becomes its own part: a boundary line, a Content-Disposition header, a
        // blank line, the value, then CRLF. The file part's header is built last, so the image
        // bytes follow it directly on the stream.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
            sb.append(entry.getValue()).append("\r\n");
        }
        sb.append("--").append(boundary).append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"").append(fileField)
                .append("\"; filename=\"").append(new File(imagePath).getName()).append("\"\r\n");
        sb.append("Content-Type: application/octet-stream\r\n\r\n");
        // The whole image is read into memory before the connection's stream opens, so memory use
        // grows with the file size.
        InputStream is = new FileInputStream(imagePath);
        byte[] image = readAll(is);
        is.close();
        OutputStream os = conn.getOutputStream();
        os.write(sb.toString().getBytes("utf-8"));
        os.write(image);
        // The leading CRLF ends the image part, and the boundary followed by two dashes closes the
        // multipart body.
        os.write(("\r\n--" + boundary + "--\r\n").getBytes("utf-8"));
        os.close();
        return readBody(conn);
    }

    private static void trust(HttpsURLConnection conn) throws IOException {
        try {
            // Builds a TLS context whose only trust manager delegates to the platform default
            // store. Any failure to obtain or init it is rethrown as IOException, so callers
            // handle a single exception type.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new SystemTrustManager()}, null);
            conn.setSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
        conn.setHostnameVerifier(new SystemHostnameVerifier());
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        // For status 400 and above, getInputStream throws, so such a reply reaches the caller as
        // an IOException rather than a body.
        InputStream is = conn.getInputStream();
        String body = new String(readAll(is), "utf-8");
        is.close();
        conn.disconnect();
        return body;
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until read returns -1; an empty stream yields an empty array.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
