/*
 * Item holds a name and a condition value and prints both on one line between two labels. The
 * static block fills intConstants and then strings. Both labels are DES-decrypted using a key cut
 * to intConstants[3] bytes, in mode intConstants[2]. The protected fields are readable by
 * subclasses and by classes in this package.
 */
package org.newdawn.slick.tests.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Item
{
	protected String name;
	protected int condition;

	public void dump(String offset)
	{
		// strings[0] precedes the name and strings[1] precedes the condition; a null name prints
		// as "null".
		System.out.println(offset + strings[intConstants[0]] + name + strings[intConstants[1]] + condition);
	}
	
	private static int[] intConstants;
	private static String[] strings;

	static {
		Item.initIntConstants();
		Item.initStrings();
	}

	private static void initIntConstants() {
		// Entry 2 serves as both the strings size and Cipher.DECRYPT_MODE; entry 3 is the key
		// length.
		intConstants = new int[4];
		intConstants[0] = (0x75 ^ 0x70) & ~(0x88 ^ 0x8d);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = (0xc8 ^ 0xc0);
	}

	private static void initStrings() {
		strings = new String[intConstants[2]];
		strings[intConstants[0]] = decryptDes("", "");
		strings[intConstants[1]] = decryptDes("", "");
	}

	/**
	 * Hashes the password, copies the digest to intConstants[3] bytes as the DES key, and decrypts
	 * the Base64 payload. Any exception is printed and returns null.
	 */
	private static String decryptDes(String encryptedPayload, String keyPassword) {
		try {
			byte[] keyData = keyPassword.getBytes(StandardCharsets.UTF_8);
			byte[] keyHash = MessageDigest.getInstance("").digest(keyData);
			byte[] truncatedKeyHash = Arrays.copyOf(keyHash, intConstants[3]);

			SecretKeySpec spec = new SecretKeySpec(truncatedKeyHash, "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], spec);

			byte[] encrypted = Base64.getDecoder().decode(encryptedPayload.getBytes(StandardCharsets.UTF_8));

			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
}
