/*
 * Turns a certificate stream into a socket factory and trust manager pair that accept only servers
 * chaining to those certificates. The certificates go into a fresh in-memory key store, a trust
 * manager factory is built on it, and a TLS context is initialised with its single X.509 trust
 * manager. IO and security failures come out as IllegalStateException.
 */
package com.dalvivik.lib.net.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 只信任给定证书的 SSL 配置
 */
public class SslUtils {

    private SslUtils() {
    }

    /**
     * Builds an SSL configuration that trusts only the X.509 certificates in the stream (PEM or
     * DER, one or more). The stream is closed.
     *
     * @return {SSLSocketFactory, X509TrustManager}
     */
    public static Object[] getSslConfig(InputStream certificate) {
        try {
            Collection<? extends Certificate> certificates;
            try (InputStream in = certificate) {
                // Reads every certificate in the stream; the try block closes the stream even on
                // failure.
                certificates = CertificateFactory.getInstance("X.509").generateCertificates(in);
            }
            if (certificates.isEmpty()) {
                throw new IllegalArgumentException("no certificate in stream");
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, which is needed before entries can be set.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate cert : certificates) {
                // The distinct aliases ca0, ca1, and so on keep each certificate; a repeated alias
                // would replace the earlier one.
                keyStore.setCertificateEntry("ca" + index++, cert);
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected trust managers: " + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered; a null random source uses
            // the default.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            // Index 0 is the SSLSocketFactory and index 1 the X509TrustManager; callers cast by
            // position.
            return new Object[]{socketFactory, trustManager};
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("invalid certificate", e);
        }
    }
}
