package org.ellaria.confluence.crypto;

/**
 * Encrypts text with a public key and decrypts it with the matching private key.
 */
public interface EncryptDecrypt {

	String encryptText(String data) throws Exception;

	String decryptText(String data) throws Exception;

	/**
	 * The public key, Base64 encoded, for a party that encrypts text for this one.
	 */
	String getPublicKeyBase64String();
}
