package cn.garmevio.skill.util;

import java.util.Map;

public class UrlBuilder {
    /**
     * The path already ends in '?'; the params are appended as k=v joined by '&', their values
     * taken as already encoded.
     */
    public static String buildUrl(String path, Map<String, String> params) {
        StringBuilder sb = new StringBuilder("https://upload.example/");
        sb.append(path);
        String separator = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = "&";
        }
        return sb.toString();
    }
}
