/*
 * Computes the HMAC-SHA256 of a message under a text key, encoding both as UTF-8, and returns the
 * 32-byte result as 64 lowercase hex digits.
 */
package com.galnevel.preview;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs push requests: the HMAC-SHA256 of a message under a key, as lowercase hex.
 */
public class GenerateHash {

	private static final String ALGORITHM = "HmacSHA256";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String generateHash(String message, String key) {
		try {
			Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(key.getBytes(UTF_8), ALGORITHM));
			byte[] hash = mac.doFinal(message.getBytes(UTF_8));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// The mask maps the signed byte to 0..255, so -1 prints as ff rather than a
				// negative value, and %02x pads 10 to 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(ALGORITHM + " is not available", e);
		}
	}
}
