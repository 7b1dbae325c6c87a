package com.brivivia.framework.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（服务端持有私钥解密）
 */
public class RSAUtil {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnmeHzSes4cyWJfj8rxrxproGw1qgf5STSvRYny0sT+YA2jz4ltVtJM8NCAo2dauAy0kMvQuVPxlUbso6AD2hwNPVbt/vLugW9wdfMRHyKExIhQkcUWqBCA7hPIarmYqJ6YYVK93k6WakmE37xW4k6AB2HupjY6Hg7GW4puBaaDQIDAQAB";

    /** 公钥加密，结果为 Base64（不换行）；失败返回 null */
    public static String getRASEncrypt(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
