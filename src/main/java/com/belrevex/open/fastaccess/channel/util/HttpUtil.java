/*
 * Opens HttpURLConnection objects for HttpTask with timeouts, method, output flag and headers
 * applied, and connects them before returning. For HTTPS, the hostname check is delegated to the
 * platform default verifier. When the static certificate list holds entries, the connection also
 * gets a socket factory that trusts only those certificates. That list is built from named
 * certificate files, and any file that cannot be opened or parsed is skipped.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtil {


    /**
     * Consulted by createHttpConn; while empty, HTTPS connections keep the platform's default
     * trust settings.
     */
    private static List<X509Certificate> x509Certificates = new ArrayList<X509Certificate>();

    public static void createSSLSocketFactory(Context context) {

    }

    /**
     * Settings must be applied before connect(), which is why it comes last. Callers get an open
     * connection on which they can write the body and then read the response. URL, I/O and timeout
     * exceptions propagate to the caller.
     */
    public static HttpURLConnection createHttpConn(String url, String method, int readTimeout, int connectTimeout, boolean doOutput, Map<String, String> headers) throws Exception {
        URL dataUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) dataUrl.openConnection();

        conn.setReadTimeout(readTimeout);
        conn.setConnectTimeout(connectTimeout);
        conn.setRequestMethod(method);
        conn.setDoInput(true);
        // Output is enabled only when the caller has a body to send.
        conn.setDoOutput(doOutput);
        fillProperties(conn, headers);

        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection connection = (HttpsURLConnection) conn;
            connection.setHostnameVerifier(verifier);
            if (x509Certificates != null && x509Certificates.size() > 0) {
                connection.setSSLSocketFactory(createSSLSocketFactory(x509Certificates));
            }
        }
        conn.connect();
        return conn;
    }

    /**
     * addRequestProperty adds values rather than replacing them; a null or empty map adds nothing.
     */
    private static void fillProperties(HttpURLConnection conn, Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

    }

    private static List<X509Certificate> addX509Certificate(Context context, String... crts) {
        return convertToX509CertificateList(context, crts);
    }

    /**
     * Puts each certificate into an empty in-memory key store, with its hash code as alias. It
     * then builds an SSLContext whose trust managers come from that store and which has no client
     * keys. Any listed exception is logged and null is returned.
     */
    private static SSLSocketFactory createSSLSocketFactory(List<X509Certificate> x509CertificateList) {
        SSLSocketFactory ssfac = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with null initializes an empty store, which must happen before entries can
            // be set.
            keyStore.load(null);
            for (X509Certificate x509Certificate : x509CertificateList) {
                keyStore.setCertificateEntry(x509Certificate.hashCode() + "", x509Certificate);
            }

            SSLContext ctx = SSLContext.getInstance("SSL");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            ctx.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            ssfac = ctx.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(e.getMessage(), e);
        } catch (KeyManagementException e) {
            LogUtil.e(e.getMessage(), e);
        } catch (CertificateException e) {
            LogUtil.e(e.getMessage(), e);
        } catch (KeyStoreException e) {
            LogUtil.e(e.getMessage(), e);
        } catch (IOException e) {
            LogUtil.e(e.getMessage(), e);
        }
        return ssfac;
    }

    /**
     * Certificates come back in the order of the names; a name that cannot be opened or parsed is
     * skipped, so the list may be shorter than the input.
     */
    private static List<X509Certificate> convertToX509CertificateList(Context context, String... crts) {
        List<X509Certificate> x509CertificateList = new ArrayList<X509Certificate>();
        for (String crt : crts) {
            InputStream inputStream = getInputStream(context, crt);
            if (inputStream != null) {
                try {
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
                    x509CertificateList.add(x509Certificate);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
        }
        return x509CertificateList;
    }

    /**
     * Opens the named file from the application's assets; a failure is logged and null is
     * returned, which convertToX509CertificateList treats as a skip.
     */
    private static InputStream getInputStream(Context context, String fileName) {
        InputStream inputStream = null;
        try {
            boolean isAssets = true;
            if (isAssets) {
                // assets
                inputStream = context.getAssets().open(fileName);
            } else {
                // sd
                String path = Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
                File file = new File(path);
                if (file.exists()) {
                    inputStream = new FileInputStream(file);
                } else {
                    LogUtil.w("ca file not found! path=" + path);
                }
            }

        } catch (Exception e) {
            LogUtil.w("ca getInputStream fail!", e);
        }

        return inputStream;
    }

    /**
     * Applies the platform's default hostname check to every HTTPS connection opened by
     * createHttpConn.
     */
    private static HostnameVerifier verifier = new HostnameVerifier() {

        @Override
        public boolean verify(String urlHostName, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHostName, session);
        }
    };


    public static class miTM implements TrustManager, X509TrustManager {
        List<X509Certificate> x509CertificateList;

        private miTM(List<X509Certificate> x509CertificateList) {
            this.x509CertificateList = x509CertificateList;
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        public boolean isServerTrusted(X509Certificate[] certs) {
            return true;
        }

        public boolean isClientTrusted(X509Certificate[] certs) {
            return true;
        }

        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            if (x509CertificateList == null || x509CertificateList.isEmpty()) {
                return;
            }

            for (X509Certificate cert : certs) {
                for (X509Certificate ceratificate : x509CertificateList) {
                    try {
                        cert.verify(ceratificate.getPublicKey());
                        LogUtil.v("checkServerTrusted 成功");
                    } catch (Exception e) {
                        throw new CertificateException();
                    }
                }
            }

        }

        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        }
    }

}
