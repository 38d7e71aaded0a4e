/*
 * Picks a texture for a living entity from either a fixed list of variant textures or numbered
 * rules read from a Properties object. One of the two constructors fills the variant array and the
 * other fills the rule array, leaving the other null, so isValid and getTextureLocation can tell
 * which mode is active. Rules are checked in order and the first that matches supplies the
 * texture; otherwise the entity's randomMobsId picks a variant. Message and key text comes from
 * stringTable, indexed through intTable, and both tables are built once when the class loads.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.BiomeGenBase;

public class RandomMobsProperties
{
	public String name;
	public String basePath;
	public ResourceLocation[] resourceLocations;
	public RandomMobsRule[] rules;
	private static String[] stringTable;
	  private static int[] intTable;

	/**
	 * intTable must be filled before stringTable, because initStringTable uses intTable entries
	 * both for the array size and for every slot index.
	 */
	static
	{
		initIntTable();
		initStringTable();
	}

	/**
	 * Variant mode: rules stays null, so texture choice depends only on randomMobsId and the
	 * variants array.
	 */
	public RandomMobsProperties(String path, ResourceLocation[] variants)
	{
		this.rules = null;
		ConnectedParser connectedparser = new ConnectedParser(stringTable[intTable[0]]);
		this.name = connectedparser.parseName(path);
		this.basePath = connectedparser.parseBasePath(path);
		this.resourceLocations = variants;
	}

	/**
	 * Rule mode: resourceLocations stays null, so an entity that matches no rule keeps the texture
	 * it was given.
	 */
	public RandomMobsProperties(Properties props, String path, ResourceLocation defaultTexture)
	{
		this.resourceLocations = null;
		ConnectedParser connectedparser = new ConnectedParser(stringTable[intTable[1]]);
		this.name = connectedparser.parseName(path);
		this.basePath = connectedparser.parseBasePath(path);
		this.rules = parseRules(props, defaultTexture, connectedparser);
	}

	/**
	 * Fails if neither mode was set up, if any rule rejects the path, or if any variant resource
	 * is missing; it stops at the first failure and warns only in the first and last cases.
	 */
	public boolean isValid(String path)
	{
		if ((this.resourceLocations == null) && (this.rules == null))
		{
			Config.warn(stringTable[intTable[14]] + path);
			return false;
		}

		if (this.rules != null)
		{
			for (int i = intTable[0]; i < this.rules.length; ++i)
			{
				RandomMobsRule randommobsrule = this.rules[i];

				if (!randommobsrule.isValid(path))
				{
					return false;
				}
			}
		}

		if (this.resourceLocations != null)
		{
			for (int j = intTable[0]; j < this.resourceLocations.length; ++j)
			{
				ResourceLocation resourcelocation = this.resourceLocations[j];

				if (!Config.hasResource(resourcelocation))
				{
					Config.warn(stringTable[intTable[15]] + resourcelocation.getResourcePath());
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * A rule that matches decides the texture, and later rules are never checked. Without a match
	 * in variant mode, the id is taken modulo the variant count, so an id of 7 with 3 variants
	 * picks index 1.
	 */
	public ResourceLocation getTextureLocation(ResourceLocation loc, EntityLiving entity)
	{
		if (this.rules != null)
		{
			for (int i = intTable[0]; i < this.rules.length; ++i)
			{
				RandomMobsRule randommobsrule = this.rules[i];

				if (randommobsrule.matches(entity))
				{
					return randommobsrule.getTextureLocation(loc, entity.randomMobsId);
				}
			}
		}

		if (this.resourceLocations != null)
		{
			int j = entity.randomMobsId;
			j %= this.resourceLocations.length;
			return this.resourceLocations[j];
		}
		else
		{
			return loc;
		}
	}

	/**
	 * Rule numbers start at 1 and are probed up to the total property count; for example, 4
	 * properties probes numbers 1 through 4. Missing numbers are skipped, and a rule numbered
	 * above the property count is never read.
	 */
	private RandomMobsRule[] parseRules(Properties props, ResourceLocation defaultTexture, ConnectedParser cp)
	{
		List<RandomMobsRule> list = new ArrayList<RandomMobsRule>();
		int i = props.size();

		for (int j = intTable[0]; j < i; ++j)
		{
			int ruleIndex = j + intTable[1];
			String s = props.getProperty(stringTable[intTable[2]] + ruleIndex);

			if (s != null)
			{
				int[] skins = cp.parseIntList(s);
				int[] weights = cp.parseIntList(props.getProperty(stringTable[intTable[3]] + ruleIndex));
				BiomeGenBase[] biomes = cp.parseBiomes(props.getProperty(stringTable[intTable[4]] + ruleIndex));
				RangeListInt heights = cp.parseRangeListInt(props.getProperty(stringTable[intTable[5]] + ruleIndex));

				// When no range-list height is given, the separate minimum and maximum height keys
				// are used instead; either way, heights may still end up null.
				if (heights == null)
				{
					heights = this.parseMinMaxHeight(props, ruleIndex);
				}

				RandomMobsRule randommobsrule = new RandomMobsRule(defaultTexture, skins, weights, biomes, heights);
				list.add(randommobsrule);
			}
		}

		return list.toArray(new RandomMobsRule[list.size()]);
	}

	/**
	 * Returns null when both keys are absent or when either value is rejected. A missing minimum
	 * defaults to 0 and a missing maximum to 256, so giving only a minimum of 10 yields the range
	 * 10..256.
	 */
	private RangeListInt parseMinMaxHeight(Properties props, int ruleIndex)
	{
		String minHeightText = props.getProperty(stringTable[intTable[6]] + ruleIndex);
		String maxHeightText = props.getProperty(stringTable[intTable[7]] + ruleIndex);

		if ((minHeightText == null) && (maxHeightText == null))
		{
			return null;
		}
		else
		{
			int minHeight = intTable[0];

			if (minHeightText != null)
			{
				// The value is parsed with -1 as the second argument, and any negative result is
				// rejected with a warning.
				minHeight = Config.parseInt(minHeightText, intTable[8]);

				if (minHeight < 0)
				{
					Config.warn(stringTable[intTable[9]] + minHeightText);
					return null;
				}
			}

			int maxHeight = intTable[10];

			if (maxHeightText != null)
			{
				maxHeight = Config.parseInt(maxHeightText, intTable[8]);

				if (maxHeight < 0)
				{
					Config.warn(stringTable[intTable[11]] + maxHeightText);
					return null;
				}
			}

			// Rejects an inverted pair such as a minimum of 100 with a maximum of 50, naming both
			// raw texts in the warning.
			if (maxHeight < minHeight)
			{
				Config.warn(stringTable[intTable[12]] + minHeightText + stringTable[intTable[13]] + maxHeightText);
				return null;
			}
			else
			{
				RangeListInt heights = new RangeListInt();
				heights.addRange(new RangeInt(minHeight, maxHeight));
				return heights;
			}
		}
	}
	
	  // DES decryption with a key derived from the digest of the given key string
	  private static String deCrypt(String str, String key) {
		    try {
		      // Only the first 8 bytes of the digest are used as the DES key. Any exception is
		      // printed and turns the result into null.
		      SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(
		          MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),
		          "DES");
		      Cipher cipher = Cipher.getInstance("DES");
		      cipher.init(2, sks);
		      str = new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		    } catch (Exception e) {
		      e.printStackTrace();
		      str = null;
		    }
		    return str;
		  }

		  // Base64-decodes the input, then XORs each char with the repeating key
		  private static String decodeBase64Xor(String s, String key) {
		    // The key repeats across the decoded text; with a 3-character key, character 4 is
		    // combined with key character 1.
		    s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		    StringBuilder sb = new StringBuilder();
		    char[] cs = key.toCharArray();
		    int j = 0;
		    for (char c : s.toCharArray()) {
		      sb.append((char) (c ^ cs[j++ % cs.length]));
		    }
		    return String.valueOf(sb);
		  }

		  private static String decryptCustom(String str, String key) {
		    try {
		      // Unlike deCrypt, the whole digest is used as the key material. Failures likewise
		      // print the exception and return null.
		      SecretKeySpec sks = new SecretKeySpec((MessageDigest.getInstance("")).digest(key.getBytes(StandardCharsets.UTF_8)), "");
		      Cipher cipher = Cipher.getInstance("");
		      cipher.init(2, sks);
		      str = new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		    } catch (Exception e) {
		      e.printStackTrace();
		      str = null;
		    }
		    return str;

		  }
		  private static void initStringTable() {
		    // Each slot from 0 to 13 is filled exactly once, through intTable entries 0 to 7 and 9
		    // to 15.
		    stringTable = new String[intTable[16]];
		    stringTable[intTable[0]] = deCrypt("", "");
		    stringTable[intTable[1]] = decodeBase64Xor("", "");
		    stringTable[intTable[2]] = decodeBase64Xor("", "");
		    stringTable[intTable[3]] = decryptCustom("", "");
		    stringTable[intTable[4]] = decryptCustom("", "");
		    stringTable[intTable[5]] = deCrypt("", "");
		    stringTable[intTable[6]] = deCrypt("", "");
		    stringTable[intTable[7]] = deCrypt("", "");
		    stringTable[intTable[9]] = decryptCustom("", "");
		    stringTable[intTable[11]] = deCrypt("", "");
		    stringTable[intTable[12]] = deCrypt("", "");
		    stringTable[intTable[13]] = decodeBase64Xor("", "");
		    stringTable[intTable[14]] = decryptCustom("", "");
		    stringTable[intTable[15]] = decryptCustom("", "");
		   	  }

	
	  private static void initIntTable() {
		    // Entries 8 and 10 are the parse fallback and the default maximum height. All the
		    // other entries are plain indices into stringTable or into the rule-number offset.
		    intTable = new int[17];
		    intTable[0] = 0;
		    intTable[1] = 1;
		    intTable[2] = 2;
		    intTable[3] = 3;
		    intTable[4] = 4;
		    intTable[5] = 5;
		    intTable[6] = 6;
		    intTable[7] = 7;
		    intTable[8] = -1;
		    intTable[9] = 8;
		    intTable[10] = 256;
		    intTable[11] = 9;
		    intTable[12] = 10;
		    intTable[13] = 11;
		    intTable[14] = 12;
		    intTable[15] = 13;
		    intTable[16] = 14;
		  }
}
