/*
 * Inventory keeps Item objects in insertion order and prints them beneath a header line. The
 * class-load block builds intConstants before strings, because initStrings, the cipher mode and
 * the DES key length all come from it. strings[0], the header, is decrypted with a full-digest
 * key. strings[1], the indent for each item, is decrypted with DES. dump prints the header, then
 * has every item print itself with the extended offset.
 */
package org.newdawn.slick.tests.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Inventory
{
	/**
	 * Raw list; only add fills it, so each element is an Item when dump casts it.
	 */
	private ArrayList items = new ArrayList();

	public void dump(String offset)
	{
		System.out.println(offset+strings[intConstants[0]]);
		// Visits items from index intConstants[0] upward in steps of intConstants[1] (1), in the
		// order they were added.
		for (int i=intConstants[0];Inventory.isLessThan(i, items.size());i+=intConstants[1])
		{
			Item item = (Item) items.get(i);
			
			item.dump(offset+strings[intConstants[1]]);
		}
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	private static int[] intConstants;
	private static String[] strings;

	static {
		Inventory.initIntConstants();
		Inventory.initStrings();
	}

	private static void initIntConstants() {
		// Entries 1 and 2 are string lengths, 1 and 2. Entry 2 sizes strings and is passed to
		// Cipher.init as DECRYPT_MODE, and entry 3 sets the DES key length.
		intConstants = new int[4];
		intConstants[0] = (0x32 ^ 0x25) & ~(0x18 ^ 0xf);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = (0x3a ^ 0x5e) ^ (0xfa ^ 0x96);
	}

	private static void initStrings() {
		strings = new String[intConstants[2]];
		strings[intConstants[0]] = decryptWithHashKey("", "");
		strings[intConstants[1]] = decryptDes("", "");
	}

	/**
	 * Uses the whole digest of the password as the key and decrypts the Base64 payload. Any
	 * exception is printed and gives null.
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
	 * The digest is truncated or zero-padded to intConstants[3] bytes by Arrays.copyOf before
	 * becoming the DES key. Failures print a stack trace and return null.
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


	private void add(Item e)
	{
		items.add(e);
	}
}
