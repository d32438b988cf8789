/*
 * X509 trust manager whose checkClientTrusted accepts every chain without checks.
 * checkServerTrusted rejects null or empty chains, removes the key-usage OID from each
 * certificate's critical-extension set, then delegates to the platform's default X509 trust
 * manager.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array lists no acceptable issuers.
        return new X509Certificate[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty server certificate chain");
        }
        for (X509Certificate cert : chain) {
            // Certificates whose getCriticalExtensionOIDs returns null are skipped.
            if (cert != null && cert.getCriticalExtensionOIDs() != null) {
                Set<String> criticalExtensions = cert.getCriticalExtensionOIDs();
                // Drops the key usage extension (2.5.29.15) from the critical set.
                criticalExtensions.remove("2.5.29.15");
            }
        }
        // Validates the chain against the platform's trusted roots.
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    /**
     * Builds a fresh factory on every call, initialised with a null KeyStore so it uses the
     * platform's default trusted certificates.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509 manager found; if there is none, control falls through to the
            // exception below.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Factory errors are wrapped so that callers only ever see CertificateException.
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }
}
