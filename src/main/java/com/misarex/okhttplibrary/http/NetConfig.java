/*
 * Builds an SSLSocketFactory whose trust store holds only the certificates passed in, so
 * connections accept servers signed by those certificates, self-signed ones included, rather than
 * by the platform's default roots. Each stream is parsed as X.509 into an empty in-memory key
 * store and then closed. A trust manager factory is built from that store and combined with key
 * managers into a TLS context. Any exception is printed and turns into a null result, so callers
 * must check for null before installing the factory.
 */
package com.misarex.okhttplibrary.http;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/** 网络初始化配置 */

public class NetConfig {

    /**
     * 设置证书
     * 将传入的证书加入信任库，可以支持多个证书及自签名证书
     *
     * @param application
     * @param certificates 证书输入流，读取后关闭
     * @return SSLSocketFactory，失败时返回 null
     */
    public static SSLSocketFactory setCertificates(Application application, InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509"); // 获取证书工厂实例
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            // 将证书加入信任库
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are just positions: three streams are stored as "0", "1" and "2".
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null) certificate.close();
                } catch (IOException e) {
                }
            }
            //1.创建 SSLContext 对象
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 2.创建信任证书工厂
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // 3.给信任证书工厂加载证书
            trustManagerFactory.init(keyStore);
            // 获取客户端keyStore
            KeyStore clientKey = KeyStore.getInstance("PKCS12");
            // The client store is created empty, so the key managers built from it hold no client
            // key and no client certificate is sent.
            clientKey.load(null, null);
            // 创建密钥管理工厂
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());

            keyManagerFactory.init(clientKey, "111111".toCharArray());
            // 获取证书数组
            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // 给sslcontext对象初始化
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            /// 获取 socket 工厂
            return sslContext.getSocketFactory();
        } catch (Exception e) {

            e.printStackTrace();
        }


        return null;

    }


}
