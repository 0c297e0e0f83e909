/*
 * updateDatas must run before encrypt, otherwise decoding the null key throws and encrypt returns
 * null. Each call parses the key again, encrypts the UTF-8 bytes in independent blocks and
 * concatenates the ciphertexts. Any failure prints the stack trace and returns null.
 */
package com.zenrevik.authsdk.utils;

import android.util.Base64;

import com.zenrevik.authsdk.JZAuthManager;
import com.zenrevik.authsdk.constant.NetworkKey;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts with the public key of the current environment (NetworkKey holds it as URL-safe Base64
 * X.509), block by block, and gives URL-safe Base64.
 */
public class RSAUtil {
    private static String publicKey;

    public static void updateDatas() {
        // The test environment uses the test key; every other environment type uses the key for
        // one fixed app id type.
        publicKey = JZAuthManager.ENVIRONMENT_TYPE == JZAuthManager.TypeKey.TEST ? NetworkKey.PUBLICKEY_TEST
                : NetworkKey.getPublickey(NetworkKey.AppidType.APPID_ZHANYANWANG);
    }

    public static String encrypt(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.URL_SAFE)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding takes 11 bytes of each block.
            int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For example, 600 bytes in blocks of 245 are encrypted as 245, 245 and 110 bytes,
            // giving 768 output bytes. Empty input skips the loop and returns an empty string.
            for (int i = 0; i < plain.length; i += block) {
                // doFinal resets the cipher, so the same instance is reused for every block.
                out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
