/*
 * Keeps one RSA key pair on disk per folder and file prefix, and uses it to turn text into Base64
 * ciphertext and back. The constructor creates both key files only when neither exists, then loads
 * them into two ciphers held for the instance's life. It then reads the public key file's Base64
 * text for callers. Encryption uses the public key and decryption the private key. Blank or null
 * input is returned unchanged by both.
 */
package org.ellaria.confluence.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class EncryptDecryptImpl implements EncryptDecrypt{

	private static final String ALGORITHM = "RSA";
    private static final int ENCRYPTION_KEY_LENGTH = 2048;
    private static final String PRIVATE_KEY_FILE_SUFFIX = "_private.key";
    private static final String PUBLIC_KEY_FILE_SUFFIX = "_public.key";
    private static final String UTF8_CHARSET = StandardCharsets.UTF_8.name();

    private Cipher cipherWithPublicKey = null;
    private Cipher cipherWithPrivateKey = null;
    /**
     * Holds the public key file's contents as stored, which is Base64 of the X.509 encoding, not
     * the raw key bytes.
     */
    private String publicKeyBase64String = null;

	public EncryptDecryptImpl(String pluginFolderPath, String filePrefix) throws Exception {
        // Must run before the ciphers are set up, because initializeCipher reads the files this
        // call may create.
        generateAndStoreKeys(pluginFolderPath,filePrefix);
        initializeCipher(pluginFolderPath,filePrefix);
        if( this.publicKeyBase64String == null ){
            Path publicKeyFilePath = Paths.get(pluginFolderPath, filePrefix + PUBLIC_KEY_FILE_SUFFIX);
            byte[] keyBytes =  Files.readAllBytes(publicKeyFilePath);
            this.publicKeyBase64String =new String( keyBytes, UTF8_CHARSET);

        }
    }

	@Override
	public String encryptText(String data)throws Exception {
		if(StringUtils.isNotBlank(data)){
            // The whole UTF-8 text goes through one doFinal, so it must fit one RSA block, or
            // doFinal throws. A 2048-bit key always gives 256 bytes of ciphertext, which Base64
            // turns into 344 characters.
            return Base64.encodeBase64String(this.cipherWithPublicKey.doFinal(data.getBytes(UTF8_CHARSET)));
		}
        return  data;

	}

	@Override
	public String decryptText(String data) throws Exception {
		if(StringUtils.isNotBlank(data)){
            // The input must be Base64 of ciphertext made with the matching public key. The
            // decrypted bytes are read as UTF-8.
            return new String(this.cipherWithPrivateKey.doFinal(Base64.decodeBase64(data)), UTF8_CHARSET);
		}
        return  data;
	}

	@Override
	public String getPublicKeyBase64String() {
		return this.publicKeyBase64String;
	}

	private void generateAndStoreKeys(String pluginFolderPath, String filePrefix) throws Exception {
        Path privateKeyFilePath = Paths.get(pluginFolderPath, filePrefix+PRIVATE_KEY_FILE_SUFFIX);
        Path publicKeyFilePath = Paths.get(pluginFolderPath, filePrefix+PUBLIC_KEY_FILE_SUFFIX);
        // Existing keys are never overwritten. If only one of the two files exists, nothing is
        // generated, and reading the missing file later throws.
        if(Files.notExists(privateKeyFilePath) && Files.notExists(publicKeyFilePath)){
            KeyPair keyPair = generateKeyPair(ENCRYPTION_KEY_LENGTH);
            // Both files hold Base64 text of the encoded key, which getPrivateKey and getPublicKey
            // decode before parsing.
            writeToFile(privateKeyFilePath.toFile(), Base64.encodeBase64(keyPair.getPrivate().getEncoded()));
            writeToFile(publicKeyFilePath.toFile(), Base64.encodeBase64(keyPair.getPublic().getEncoded()));
        }
    }

	private void initializeCipher(String pluginFolderPath, String filePrefix) throws Exception {
        // The null checks mean each cipher is built and keyed only once per instance.
        if(this.cipherWithPublicKey == null){
            this.cipherWithPublicKey = Cipher.getInstance(ALGORITHM);
            PublicKey publicKey = getPublicKey(pluginFolderPath,filePrefix);
            this.cipherWithPublicKey.init(Cipher.ENCRYPT_MODE, publicKey);
        }
        if(this.cipherWithPrivateKey == null){
            this.cipherWithPrivateKey = Cipher.getInstance(ALGORITHM);
            PrivateKey privateKey = getPrivateKey(pluginFolderPath,filePrefix);
            this.cipherWithPrivateKey.init(Cipher.DECRYPT_MODE, privateKey);
        }
    }

	private KeyPair generateKeyPair(int keylength) throws NoSuchAlgorithmException, NoSuchProviderException {
        final KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM);
        keyGen.initialize(keylength);
        return keyGen.generateKeyPair();
    }

	private PrivateKey getPrivateKey(String pluginFolderPath, String filePrefix ) throws Exception {
        Path privateKeyFilePath = Paths.get(pluginFolderPath, filePrefix+PRIVATE_KEY_FILE_SUFFIX);
        byte[] keyBytes =  Files.readAllBytes(privateKeyFilePath);
        // Decodes the Base64 text first, since the file holds PKCS#8 bytes in Base64 form.
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decodeBase64(keyBytes));
        KeyFactory kf = KeyFactory.getInstance(ALGORITHM);
        return kf.generatePrivate(spec);
    }

	private PublicKey getPublicKey(String pluginFolderPath, String filePrefix) throws Exception {
        Path publicKeyFilePath = Paths.get(pluginFolderPath, filePrefix+PUBLIC_KEY_FILE_SUFFIX);
        byte[] keyBytes =  Files.readAllBytes(publicKeyFilePath);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decodeBase64(keyBytes));
        KeyFactory kf = KeyFactory.getInstance(ALGORITHM);
        return kf.generatePublic(spec);
    }

	private void writeToFile(File keyFile, byte[] key) throws IOException {
        FileOutputStream fos = null;
        try {
            // Creates any missing parent folders before opening the stream, which would otherwise
            // fail.
            keyFile.getParentFile().mkdirs();
            fos = new FileOutputStream(keyFile);
            fos.write(key);
            fos.flush();
            fos.close();
        } finally {
            // Closes the stream if write or flush threw. After the normal close in the try block,
            // this second close does nothing.
            IOUtils.closeQuietly(fos);
        }
    }
}
