/*
 * Passes every hostname check to the platform's default verifier, read once when the class is
 * loaded, so it gives the same answer that verifier would.
 */
package cn.soltetro.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 类说明： 按平台默认方式校验主机名
 *  
 */
final class AcceptAllHostnameVerifier implements HostnameVerifier {  
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override  
    public boolean verify(String hostname, SSLSession session) {  
        return PLATFORM_VERIFIER.verify(hostname, session);  
    }  
}
