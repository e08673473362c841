/*
 * Checks that text encrypted with a folder's key pair decrypts back, and that a second instance on
 * the same folder and prefix reuses the keys instead of making new ones. Each test gets its own
 * empty temporary folder.
 */
package org.ellaria.confluence.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptDecryptImplTest {

    @Test
    void encryptedTextDecryptsBack(@TempDir Path folder) throws Exception {
        EncryptDecrypt crypto = new EncryptDecryptImpl(folder.toString(), "app");
        String secret = crypto.encryptText("a secret");
        assertNotEquals("a secret", secret);
        assertEquals("a secret", crypto.decryptText(secret));
    }

    @Test
    void aSecondInstanceOnTheFolderReusesTheKeys(@TempDir Path folder) throws Exception {
        EncryptDecrypt first = new EncryptDecryptImpl(folder.toString(), "app");
        EncryptDecrypt second = new EncryptDecryptImpl(folder.toString(), "app");
        // Equal public keys and a round trip across the two instances show that both share one
        // pair.
        assertEquals(first.getPublicKeyBase64String(), second.getPublicKeyBase64String());
        assertEquals("shared", second.decryptText(first.encryptText("shared")));
    }
}
