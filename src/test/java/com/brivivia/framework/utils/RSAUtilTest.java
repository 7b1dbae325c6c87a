package com.brivivia.framework.utils;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void serverPrivateKeyDecryptsWhatTheAppEncrypts() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/rsa_private_key.txt")), StandardCharsets.UTF_8).trim();
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);

        String encrypted = RSAUtil.getRASEncrypt("密码abc123");
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted));
        assertEquals("密码abc123", new String(plain, StandardCharsets.UTF_8));
    }
}
