package com.my.adpoymer.parse.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.http.HttpReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;

import sdkserver.SdkServer;
import testsupport.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class DecryptorTest {

    @Test
    public void ownAdReplyOpensOnlyWithItsTimestampKey() throws Exception {
        SdkServer server = AdTestSupport.startServer();
        try {
            String reply = HttpReporter.getInstance(RuntimeEnvironment.getApplication())
                    .post(AdConfig.serverUrl + "/ad", "{\"imps\":[{\"slotid\":\"my_splash\"}]}");
            JsonObject entry = JsonParser.parseString(reply).getAsJsonObject();
            byte[] key = ("5831" + entry.get("ts").getAsLong()).substring(0, 16).getBytes();
            Decryptor decryptor = CipherFactory.getInstance().getDecryptor(Cipher.AES);

            String plain = decryptor.decrypt(entry.get("data").getAsString(), key, key);

            JsonObject bid = JsonParser.parseString(plain).getAsJsonObject().getAsJsonArray("seatbid").get(0)
                    .getAsJsonObject().getAsJsonArray("bid").get(0).getAsJsonObject();
            assertEquals(300, bid.get("price").getAsInt());
            byte[] wrongKey = ("5831" + (entry.get("ts").getAsLong() + 1000)).substring(0, 16).getBytes();
            try {
                assertNotEquals(plain, decryptor.decrypt(entry.get("data").getAsString(), wrongKey, wrongKey));
            } catch (GeneralSecurityException expected) {
                // a wrong key mostly fails the padding check
            }
        } finally {
            server.stop();
        }
    }
}
