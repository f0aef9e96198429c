/*
 * Encrypts and decrypts strings with AES in GCM mode, keyed from a secret string. Encrypt emits
 * Base64 of a fresh 12-byte random IV followed by ciphertext and tag, and decrypt splits that same
 * layout back apart. Both build their Cipher through cipher(), so the two sides must use the same
 * secret and text encoding.
 */
package com.gd.platform.tool;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密/解密 <br>
 * AES/GCM, 密钥取自 secret 的 SHA-256, 密文 = IV + 数据, Base64 文本
 */
public class AesUtil {
	private static final int IV_LENGTH = 12;

	/**
	 * 加密
	 * @return Base64 密文
	 */
	public static String encrypt(String content, String secret, String encoding) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		byte[] data = cipher(Cipher.ENCRYPT_MODE, secret, iv).doFinal(content.getBytes(encoding));
		// copyOf lengthens the IV array to the full size, then the ciphertext is copied in from
		// index 12. For example, a 1-byte plaintext gives 17 bytes of data (1 plus the 16-byte
		// tag), so out is 29 bytes.
		byte[] out = Arrays.copyOf(iv, IV_LENGTH + data.length);
		System.arraycopy(data, 0, out, IV_LENGTH, data.length);
		return Base64.getEncoder().encodeToString(out);
	}

	/**
	 * 解密, 密钥不对时抛出异常
	 */
	public static String decrypt(String content, String secret, String encoding) throws Exception {
		byte[] in = Base64.getDecoder().decode(content);
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, secret, Arrays.copyOf(in, IV_LENGTH));
		// GCM checks the tag inside doFinal, so a wrong secret or altered text throws here instead
		// of returning wrong text.
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), encoding);
	}

	private static Cipher cipher(int mode, String secret, byte[] iv) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// Only the first 16 of the 32 digest bytes become the key, so AES runs with a 128-bit key
		// and a 128-bit tag.
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
}
