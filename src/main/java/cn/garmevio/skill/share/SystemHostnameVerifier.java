/*
 * Hands each hostname check to the default verifier that HttpsURLConnection held when this class
 * was loaded; later changes to that default are not seen here.
 */
package cn.garmevio.skill.share;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的主机名校验
 */
class SystemHostnameVerifier implements HostnameVerifier
{
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public boolean verify(String hostname, SSLSession session)
    {
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
}
