package com.my.adpoymer.parse.encryption;

/**
 * The ciphers a Decryptor can be had for.
 */
public enum Cipher {
    AES
}
