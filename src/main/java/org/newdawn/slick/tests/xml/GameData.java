/*
 * GameData keeps Entity objects in insertion order and prints them under a header line. The static
 * block fills intConstants before strings, because initStrings, xorDecode and the cipher mode all
 * read intConstants. Of its two labels, strings[0] comes from hash-key decryption and strings[1]
 * from xorDecode. dump prints the header and then each entity with its offset extended by
 * strings[1].
 */
package org.newdawn.slick.tests.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GameData
{
	/**
	 * Raw list; add only accepts Entity, which keeps the cast in dump valid.
	 */
	private ArrayList entities = new ArrayList();

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key char at loopIndex modulo the key
	 * length. loopIndex and i advance together. For example, with key "ab", data chars c0, c1 and
	 * c2 become c0^'a', c1^'b' and c2^'a'.
	 */
	private static String xorDecode(String encodedData, String key) {
		encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int loopIndex = intConstants[0];
		char[] encodedChars = encodedData.toCharArray();
		int l = encodedChars.length;
		int i = intConstants[0];
		while (GameData.isLessThan(i, l)) {
			char encodedChar = encodedChars[i];
			result.append((char)(encodedChar ^ keyChars[loopIndex % keyChars.length]));
			++loopIndex;
			++i;
		}
		return String.valueOf(result);
	}

	private static int[] intConstants;
	private static String[] strings;

	static {
		GameData.initIntConstants();
		GameData.initStrings();
	}

	private static void initIntConstants() {
		// Entry 2, from a two-space length, is both the strings size and the decrypt mode.
		intConstants = new int[3];
		intConstants[0] = (0xdb ^ 0x9e) & ~(0xc0 ^ 0x85);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
	}

	private void add(Entity e)
	{
		entities.add(e);
	}

	/**
	 * Works like Entity's version: it hashes the password into a key, decrypts in mode
	 * intConstants[2], and returns null after printing any exception.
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

	private static void initStrings() {
		strings = new String[intConstants[2]];
		strings[intConstants[0]] = decryptWithHashKey("", "");
		strings[intConstants[1]] = GameData.xorDecode("", "");
	}

	public void dump(String offset)
	{
		System.out.println(offset+strings[intConstants[0]]);
		// Walks the entities from index intConstants[0], stepping by intConstants[1] (1).
		for (int i=intConstants[0];GameData.isLessThan(i, entities.size());i+=intConstants[1])
		{
			Entity entity = (Entity) entities.get(i);

			entity.dump(offset+strings[intConstants[1]]);
		}
	}
}
