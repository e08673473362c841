package org.ellaria.confluence.scriptutil;

import org.ellaria.confluence.crypto.EncryptDecrypt;
import org.ellaria.confluence.crypto.EncryptDecryptImpl;

/**
 * Prepares the key pair of a plugin folder.
 */
public class EncryptDecryptHelper {

	/**
	 * Makes the key files filePrefix_private.key and filePrefix_public.key in the folder when
	 * neither exists yet, and returns the encryption that uses them.
	 */
	public static EncryptDecrypt initialize(String pluginFolderPath, String filePrefix) throws Exception {
		return new EncryptDecryptImpl(pluginFolderPath, filePrefix);
	}
}
