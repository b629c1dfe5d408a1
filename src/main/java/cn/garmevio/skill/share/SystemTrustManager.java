/*
 * Wraps the platform's default X509 trust manager and forwards client and server certificate
 * checks to it. The delegate is looked up once per instance. When none is found, every check
 * throws CertificateException and the issuer list is empty.
 */
package cn.garmevio.skill.share;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认的证书信任库校验证书
 */
class SystemTrustManager implements X509TrustManager
{
    private final X509TrustManager systemTrustManager = findSystemTrustManager();

    private static X509TrustManager findSystemTrustManager()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            e.printStackTrace();
        }
        // Reached when the factory offers no X509 manager or the lookup threw; callers treat null
        // as absent.
        return null;
    }

    private X509TrustManager requireSystemTrustManager() throws CertificateException
    {
        if (systemTrustManager == null)
        {
            // Throwing here makes a missing delegate reject the chain instead of letting the check
            // return normally.
            throw new CertificateException("No default trust manager available");
        }
        return systemTrustManager;
    }

    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException
    {
        requireSystemTrustManager().checkClientTrusted(certs, authType);
    }

    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
    {
        requireSystemTrustManager().checkServerTrusted(certs, authType);
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        // Returns an empty array rather than null when no delegate exists.
        return systemTrustManager != null ? systemTrustManager.getAcceptedIssuers() : new X509Certificate[0];
    }

}
