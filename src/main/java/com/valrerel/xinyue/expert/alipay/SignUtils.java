/*
 * Signs a text with an RSA private key. sign decodes the Base64 key, builds a PKCS8 key with
 * KeyFactory, signs the UTF-8 bytes of the content with SHA1WithRSA, and returns the signature in
 * Base64.
 */
package com.valrerel.xinyue.expert.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单签名：RSA（SHA1WithRSA），私钥为 Base64 的 PKCS8
 */
public class SignUtils {

    /** 签名失败返回 null */
    public static String sign(String content, String privateKey) {
        // Any failure is caught and turns into null. This includes bad Base64, a key that is not
        // PKCS8 RSA, and a null content or key, so callers must check the result.
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
