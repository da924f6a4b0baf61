package com.my.adpoymer.parse.encryption;

import android.util.Base64;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hands out the Decryptor of a cipher. AES is AES/CBC/PKCS5Padding over Base64 data, with the key
 * and iv the caller gives.
 */
public class CipherFactory {
    private static final CipherFactory INSTANCE = new CipherFactory();

    public static CipherFactory getInstance() {
        return INSTANCE;
    }

    public Decryptor getDecryptor(Cipher cipher) {
        return new Decryptor() {
            @Override
            public String decrypt(String data, byte[] key, byte[] iv) throws Exception {
                javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                return new String(aes.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
            }
        };
    }
}
