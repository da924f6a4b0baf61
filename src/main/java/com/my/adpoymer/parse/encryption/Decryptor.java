package com.my.adpoymer.parse.encryption;

public class Decryptor {
}
