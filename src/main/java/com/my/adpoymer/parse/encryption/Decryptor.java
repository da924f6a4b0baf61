package com.my.adpoymer.parse.encryption;

/**
 * Turns the Base64 data of a server reply back into its text.
 */
public interface Decryptor {
    String decrypt(String data, byte[] key, byte[] iv) throws Exception;
}
