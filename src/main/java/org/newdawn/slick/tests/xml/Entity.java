/*
 * Entity holds a position, a Stats and an Inventory, and prints them as an indented tree. When the
 * class loads, the static block fills intConstants first and then strings. That order matters
 * because initStrings takes its array size and indices from intConstants, and both decrypt
 * routines read the cipher mode and key length from it. Each strings entry is the decrypted text
 * of one label or indent piece. dump prints x and y between two labels, then passes longer offsets
 * down to the inventory and the stats.
 */
package org.newdawn.slick.tests.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Entity
{
	private float x;
	private float y;
	private Stats stats;
	private Inventory invent;

	/**
	 * Hashes the UTF-8 password and uses the whole digest as the key. It then decrypts the
	 * Base64-decoded payload in mode intConstants[2], since Cipher.DECRYPT_MODE is 2, and reads
	 * the result as UTF-8. Any exception is printed and returns null, which leaves that strings
	 * slot null.
	 */
	private static String decryptWithHashKey(String encryptedPayload, String keyPassword) {
		try {
			byte[] keyHash = MessageDigest.getInstance("").digest(keyPassword.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec spec = new SecretKeySpec(keyHash, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], spec);

			byte[] encrypted = Base64.getDecoder().decode(encryptedPayload.getBytes(StandardCharsets.UTF_8));

			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Supplies every array size, index, cipher mode and key length this class uses.
	 */
	private static int[] intConstants;
	private static String[] strings;

	static {
		initIntConstants();
		initStrings();
	}

	/**
	 * The values are fixed at class load; the lengths of one, two and three spaces give entries 1,
	 * 2 and 3.
	 */
	private static void initIntConstants() {
		intConstants = new int[6];
		intConstants[0] = (0xe2 ^ 0xc1) & ~(0xe0 ^ 0xc3);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = (0x5e ^ 0x73) ^ (8 ^ 0x21);
		intConstants[5] = (0xac ^ 0xa4);
	}

	private static void initStrings() {
		// Sized by intConstants[4]. The two DES-decrypted labels surround x and y in dump, and the
		// other two entries extend the offset for the inventory and the stats.
		strings = new String[intConstants[4]];
		strings[intConstants[0]] = decryptDes("", "");
		strings[intConstants[1]] = decryptDes("", "");
		strings[intConstants[2]] = decryptWithHashKey("", "");
		strings[intConstants[3]] = decryptWithHashKey("", "");
	}

	/**
	 * Works like decryptWithHashKey, but Arrays.copyOf cuts or zero-pads the digest to
	 * intConstants[5] bytes before it becomes the DES key.
	 */
	private static String decryptDes(String encryptedPayload, String keyPassword) {
		try {
			byte[] keyData = keyPassword.getBytes(StandardCharsets.UTF_8);
			byte[] keyHash = MessageDigest.getInstance("").digest(keyData);
			byte[] truncatedKeyHash = Arrays.copyOf(keyHash, intConstants[5]);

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


	private void add(Stats stats)
	{
		this.stats = stats;
	}
	
	private void add(Inventory invent)
	{
		this.invent = invent;
	}
	
	public void dump(String offset)
	{
		System.out.println(offset + strings[intConstants[0]] + x + strings[intConstants[1]] + y);
		// invent and stats must be set before dump, or the call throws NullPointerException.
		invent.dump(offset+strings[intConstants[2]]);
		stats.dump(offset+strings[intConstants[3]]);
	}
}
