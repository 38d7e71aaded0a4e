/*
 * Holds one random-texture rule for living entities: a base texture, a list of skin numbers,
 * optional weights, and optional biome and spawn-height filters. The constructor only stores
 * these, and isValid must then succeed before getTextureLocation is used, because isValid builds
 * the texture array and the cumulative weight table that the lookup reads. matches decides whether
 * an entity's spawn biome and height fit the rule, and getTextureLocation maps an entity's random
 * id to one of the textures. Warning prefixes come from a static table that the three decoding
 * helpers fill once, when the class loads.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.BiomeGenBase;

public class RandomMobsRule {
   /**
    * Per-skin weights, or null for an even pick; isValid resizes this to one entry per skin.
    */
   private int[] weights;
   /**
    * Built by isValid with one entry per skin, in skin order; null until then.
    */
   private ResourceLocation[] resourceLocations;
   private ResourceLocation baseResLoc;
   private BiomeGenBase[] biomes;
   /**
    * Warning prefixes used by isValid, indexed 0 to 6 and shared by all rules.
    */
   private static String[] messages;
   private RangeListInt heights;
   /**
    * Skin numbers; any value of 1 or less stands for the base texture itself.
    */
   private int[] skins;
   /**
    * Running totals of the weights, so entry i is the sum of weights 0 through i; isValid fills
    * this only when weights are present.
    */
   public int[] sumWeights;
   /**
    * Total of all weights, kept at least 1 so it can serve as a modulo divisor.
    */
   public int sumAllWeights;

   static {
      initMessages();
   }

   public boolean matches(EntityLiving entity) {
      boolean result;
      // An entity fails at once when its spawn biome is not accepted. The height test runs only
      // when both a range and a spawn position exist; otherwise the entity passes.
      if (this.isZero(Matches.biome(entity.spawnBiome, this.biomes) ? 1 : 0)) {
         result = false;
      } else if (this.isNotNull(this.heights) && this.isNotNull(entity.spawnPosition)) {
         result = this.heights.isInRange(entity.spawnPosition.getY());
      } else {
         result = true;
      }
      return result;
   }

   public boolean isValid(String path) {
      // Sized from skins, so skins must be non-null; a false return leaves this array partly
      // filled.
      this.resourceLocations = new ResourceLocation[this.skins.length];
      // Indexed textures are derived from this location, so when it cannot be found no skin above
      // 1 could resolve and the rule is rejected.
      ResourceLocation mcpatcherLoc = RandomMobs.getMcpatcherLocation(this.baseResLoc);
      if (this.isNull(mcpatcherLoc)) {
         Config.warn(String.valueOf(new StringBuilder(messages[0]).append(this.baseResLoc.getResourcePath())));
         return false;
      } else {
         int index = 0;

         while (!this.isAtLeast(index, this.resourceLocations.length)) {
            int skin = this.skins[index];
            if (this.isAtMost(skin, 1)) {
               this.resourceLocations[index] = this.baseResLoc;
            } else {
               // Each indexed texture must both resolve and exist as a resource; the first failure
               // logs a warning and rejects the whole rule.
               ResourceLocation indexedLoc = RandomMobs.getLocationIndexed(mcpatcherLoc, skin);
               if (this.isNull(indexedLoc)) {
                  Config.warn(String.valueOf(new StringBuilder(messages[1]).append(this.baseResLoc.getResourcePath())));
                  return false;
               }

               if (this.isZero(Config.hasResource(indexedLoc) ? 1 : 0)) {
                  Config.warn(String.valueOf(new StringBuilder(messages[2]).append(indexedLoc.getResourcePath())));
                  return false;
               }

               this.resourceLocations[index] = indexedLoc;
            }

            index++;
         }

         if (this.isNotNull(this.weights)) {
            // Weights beyond the skin count are dropped so that each weight lines up with one
            // texture.
            if (this.isGreater(this.weights.length, this.resourceLocations.length)) {
               Config.warn(String.valueOf(new StringBuilder(messages[3]).append(path)));
               int[] truncatedWeights = new int[this.resourceLocations.length];
               System.arraycopy(this.weights, 0, truncatedWeights, 0, truncatedWeights.length);
               this.weights = truncatedWeights;
            }

            // When fewer weights than skins are given, a warning is logged and the missing tail is
            // filled.
            if (this.isLessThan(this.weights.length, this.resourceLocations.length)) {
               Config.warn(String.valueOf(new StringBuilder(messages[4]).append(path)));
               int[] extendedWeights = new int[this.resourceLocations.length];
               System.arraycopy(this.weights, 0, extendedWeights, 0, this.weights.length);
               int averageWeight = MathUtils.getAverage(this.weights);
               int fillIndex = this.weights.length;

               // missing weights are filled with the average of the given ones
               while (!this.isAtLeast(fillIndex, extendedWeights.length)) {
                  extendedWeights[fillIndex] = averageWeight;
                  fillIndex++;
               }

               this.weights = extendedWeights;
            }

            // Builds the cumulative table; for weights {3, 1, 2} it becomes {3, 4, 6}, with a
            // total of 6.
            this.sumWeights = new int[this.weights.length];
            int sum = 0;
            int weightIndex = 0;

            while (!this.isAtLeast(weightIndex, this.weights.length)) {
               // A negative weight would make the running totals non-increasing and break the
               // lookup, so the rule is rejected.
               if (this.isNegative(this.weights[weightIndex])) {
                  Config.warn(String.valueOf(new StringBuilder(messages[5]).append(this.weights[weightIndex])));
                  return false;
               }

               sum += this.weights[weightIndex];
               this.sumWeights[weightIndex] = sum;
               weightIndex++;
            }

            this.sumAllWeights = sum;
            // Resetting the total to 1 keeps the modulo in getTextureLocation from dividing by
            // zero; with all weights 0, every id then maps to index 0.
            if (this.isNotPositive(this.sumAllWeights)) {
               Config.warn(String.valueOf(new StringBuilder(messages[6]).append(sum)));
               this.sumAllWeights = 1;
            }
         }

         return true;
      }
   }

   public RandomMobsRule(
      ResourceLocation baseResLoc, int[] skins, int[] weights, BiomeGenBase[] biomes, RangeListInt heights
   ) {
      this.resourceLocations = null;
      this.sumWeights = null;
      // Starts at 1 so the divisor is never zero before isValid runs.
      this.sumAllWeights = 1;
      this.baseResLoc = baseResLoc;
      this.skins = skins;
      this.weights = weights;
      this.biomes = biomes;
      this.heights = heights;
   }

   public ResourceLocation getTextureLocation(ResourceLocation location, int randomId) {
      int index = 0;
      if (!this.isNull(this.weights)) {
         // Reduces the id into the weight range and picks the first slot whose running total
         // exceeds it. With totals {3, 4, 6}, id 10 gives 10 % 6 = 4, and slot 2 (total 6) is the
         // first above 4. If no slot exceeds the value, index stays 0.
         int weightValue = randomId % this.sumAllWeights;
         int weightIndex = 0;

         while (!this.isAtLeast(weightIndex, this.sumWeights.length)) {
            if (this.isGreater(this.sumWeights[weightIndex], weightValue)) {
               index = weightIndex;
               break;
            }

            weightIndex++;
         }
      } else {
         // Without weights every texture is equally likely: id 7 over three textures gives index
         // 1.
         index = randomId % this.resourceLocations.length;
      }

      return this.resourceLocations[index];
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNotPositive(int value) {
      return value <= 0;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isAtLeast(int value, int bound) {
      return value >= bound;
   }

   private static boolean isAtMost(int value, int bound) {
      return value <= bound;
   }

   private static void initMessages() {
      messages = new String[7];
      // Each entry is decoded once here; an entry from the AES or DES helper is null if its
      // decryption throws.
      messages[0] = decryptAes("", "");
      messages[1] = decryptDes("", "");
      messages[2] = decodeXor("", "");
      messages[3] = decryptAes("", "");
      messages[4] = decryptAes("", "");
      messages[5] = decodeXor("", "");
      messages[6] = decodeXor("", "");
   }

   private static String decodeXor(String encoded, String key) {
      // Base64-decodes the input, then XORs each character with the key, cycling through the key
      // so that character i uses key character i % key length.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] encodedChars = encoded.toCharArray();
      int length = encodedChars.length;
      int charIndex = 0;

      while (isLessThan(charIndex, length)) {
         char encodedChar = encodedChars[charIndex];
         builder.append((char)(encodedChar ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         charIndex++;
      }

      return String.valueOf(builder);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isLessThan(int value, int bound) {
      return value < bound;
   }

   private static boolean isGreater(int value, int bound) {
      return value > bound;
   }

   private static String decryptAes(String encrypted, String key) {
      try {
         // Hashes the key text and uses the digest bytes as the key; mode 2 is
         // Cipher.DECRYPT_MODE, and any failure prints the stack trace and returns null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(2, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         String algorithm = "DES";
         // A DES key is 8 bytes, so only the first 8 bytes of the digest are kept; the input is
         // Base64-decoded before decryption, and errors yield null.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), algorithm);
         Cipher cipher = Cipher.getInstance(algorithm);
         cipher.init(2, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }
}
