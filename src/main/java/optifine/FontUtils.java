/*
 * Resolves font texture locations and reads a font's companion properties file. When custom fonts
 * are enabled, getHdFontLocation swaps a font path prefix for an HD prefix, but only if that
 * resource exists. readFontProperties loads the properties file that sits beside a font texture,
 * and readFloat and readCustomCharWidths pull settings and per-character widths out of it. Every
 * path prefix, suffix and log text comes from stringTable, which the static block fills after
 * intTable because its indices and size are read from intTable.
 */
package optifine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.util.ResourceLocation;

public class FontUtils {
   /**
    * Decoded texts, indexed through intTable; a slot holds null when its decoder failed.
    */
   private static String[] stringTable;
   private static int[] intTable;

   static {
      // The order is required: initStrings sizes and indexes stringTable through intTable, so
      // intTable must already be filled.
      initIntConstants();
      initStrings();
   }

   public FontUtils() {
   }

   // Base64-decodes the input and XORs it with the repeating key characters
   private static String xorDecode(String string, String key) {
       string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // The key position and the text position both start at intTable[0] and advance together, one
      // key character for each input character.
      int keyIndex = intTable[0];
      char[] chars = string.toCharArray();
      int length = chars.length;
      int i = intTable[0];

      while(lessThan(i, length)) {
         char c = chars[i];
         // The modulo wraps the key index, so a key shorter than the text is reused from its
         // start.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if(-" ".length() > -" ".length()) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   /**
    * Returns def when the key is absent or its value does not parse. Float.MIN_VALUE is the parse
    * fallback, so a value that parses to exactly Float.MIN_VALUE is also treated as invalid. For
    * example, a value of "abc" logs a warning naming the key and value and returns def.
    */
   public static float readFloat(Properties p, String key, float def) {
      String value = p.getProperty(key);
      if (isNull(value)) {
         return def;
      } else {
         float parsed = Config.parseFloat(value, Float.MIN_VALUE);
         // compareFloatOrdering returns 0 only on equality, so this detects the sentinel fallback.
         if (isZero(compareFloatOrdering(parsed, Float.MIN_VALUE))) {
            Config.warn(String.valueOf(new StringBuilder(stringTable[intTable[5]]).append(key).append(stringTable[intTable[6]]).append(value)));
            return def;
         } else {
            return parsed;
         }
      }
   }

   /**
    * Each property whose key starts with the prefix in stringTable[intTable[3]] names a character
    * index by the rest of its key. Its value is stored into charWidths only if the index lies
    * inside the array and the value parses to a non-negative float; every other entry keeps its
    * existing width. For example, prefix+"65" with value "4.5" sets charWidths[65] to 4.5 when the
    * array is longer than 65.
    */
   public static void readCustomCharWidths(Properties p, float[] charWidths) {
      Iterator keyIterator = p.keySet().iterator();
      "".length();
      if("  ".length() == 0) {
         return;
      }

      while(!isZero(keyIterator.hasNext() ? 1 : 0)) {
         Object keyObject = keyIterator.next();
         // Property keys must be Strings; any other key type throws ClassCastException here.
         String key = (String)keyObject;
         String prefix = stringTable[intTable[3]];
         if(isNonZero(key.startsWith(prefix) ? 1 : 0)) {
            String numStr = key.substring(prefix.length());
            // An unparsable index falls back to intTable[4], which is negative, so the bounds
            // check on the next line rejects it.
            int index = Config.parseInt(numStr, intTable[4]);
            if(isNonNegative(index) && lessThan(index, charWidths.length)) {
               String value = p.getProperty(key);
               // The -1.0F fallback fails the non-negative check, so unparsable widths are
               // skipped, while a width of exactly 0 is accepted.
               float width = Config.parseFloat(value, -1.0F);
               if(isNonNegative(compareFloat(width, 0.0F))) {
                  charWidths[index] = width;
               }
            }
         }
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Each slot is filled by one of three decoders; a decoder that fails leaves null in its slot.
    */
   private static void initStrings() {
      stringTable = new String[intTable[9]];
      stringTable[intTable[0]] = decryptWithDigestKey("", "");
      stringTable[intTable[1]] = decryptWithDigestKey("", "");
      stringTable[intTable[2]] = desDecrypt("", "");
      stringTable[intTable[3]] = xorDecode("", "");
      stringTable[intTable[5]] = xorDecode("", "");
      stringTable[intTable[6]] = xorDecode("", "");
      stringTable[intTable[7]] = decryptWithDigestKey("", "");
      stringTable[intTable[8]] = desDecrypt("", "");
   }

   // Decrypts Base64 input with DES, keyed by the first bytes of the key's digest
   private static String desDecrypt(String string, String key) {
      try {
         // The digest of the key text is cut to intTable[9] bytes by Arrays.copyOf; the same
         // constant sizes stringTable.
         SecretKeySpec e = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
          Cipher cipher = Cipher.getInstance("DES");
         // intTable[2] is the operation mode handed to Cipher.init; desDecrypt and
         // decryptWithDigestKey both pass it.
         cipher.init(intTable[2], e);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         // Any failure, including bad Base64 or a bad key, prints the stack trace and yields null,
         // which initStrings stores without a check.
         ex.printStackTrace();
         return null;
      }
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static int compareFloat(float left, float right) {
      // Returns 1, 0 or -1; a NaN operand makes both comparisons false and gives -1, so
      // readCustomCharWidths skips NaN widths.
      return left > right?1:(left == right?0:-1);
   }

   private static int compareFloatOrdering(float left, float right) {
      return left > right?1:(left == right?0:-1);
   }

   private static void initIntConstants() {
      // Ten entries: indices into stringTable, a negative parse fallback, the cipher mode and the
      // key length.
      intTable = new int[10];
      intTable[0] = (0x97 ^ 0x9a) & ~(0x28 ^ 0x25);
      intTable[1] = " ".length();
      intTable[2] = "  ".length();
      intTable[3] = "   ".length();
      intTable[4] = -" ".length();
      intTable[5] = 0x29 ^ 0x2d;
      intTable[6] = 0x5d ^ 0x69 ^ (0x6e ^ 0x5f);
      intTable[7] = 0x34 ^ 0x32;
      intTable[8] = 111 + 9 - 32 + 85 ^ 10 + 36 - -41 + 83;
      intTable[9] = 0x80 ^ 0x88;
   }

   // Decrypts Base64 input with a cipher keyed by the full digest of the key
   private static String decryptWithDigestKey(String string, String key) {
      try {
         // Unlike desDecrypt, the whole digest becomes the key bytes, with no truncation.
         SecretKeySpec e = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intTable[2], e);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Returns the input unchanged when custom fonts are off, when it is null, or when its path
    * lacks the font prefix. Otherwise the prefix is replaced by the HD prefix within the same
    * domain, and the result is used only if the resource manager reports that it exists. For
    * example, fontPrefix+"ascii.png" becomes hdPrefix+"ascii.png" when that resource is present.
    */
   public static ResourceLocation getHdFontLocation(ResourceLocation fontLocation) {
      // This check runs before the null check, so with custom fonts off a null input is also
      // returned as given.
      if(isZero(Config.isCustomFonts()?1:0)) {
         return fontLocation;
      } else if(isNull(fontLocation)) {
         return fontLocation;
      } else {
         String path = fontLocation.getResourcePath();
         String fontPrefix = stringTable[intTable[7]];
         String hdPrefix = stringTable[intTable[8]];
         if(isZero(path.startsWith(fontPrefix)?1:0)) {
            return fontLocation;
         } else {
            String hdFullPath = path.substring(fontPrefix.length());
            hdFullPath = String.valueOf(new StringBuilder(String.valueOf(hdPrefix)).append(hdFullPath));
            ResourceLocation locHd = new ResourceLocation(fontLocation.getResourceDomain(), hdFullPath);
            ResourceLocation location;
            // When the HD resource is missing, the caller gets the original location back.
            if(isNonZero(Config.hasResource(Config.getResourceManager(), locHd)?1:0)) {
               location = locHd;
               "".length();
               if("  ".length() == 0) {
                  return null;
               }
            } else {
               location = fontLocation;
            }

            return location;
         }
      }
   }

   /**
    * Builds the properties path by replacing the font suffix with the properties suffix, keeping
    * the domain. It returns an empty Properties when the suffix does not match or no resource is
    * found. For any other IOException it prints the trace and returns whatever load had read by
    * then.
    */
   public static Properties readFontProperties(ResourceLocation fontLocation) {
      String fullName = fontLocation.getResourcePath();
      Properties props = new Properties();
      String fontSuffix = stringTable[intTable[0]];
      if(isZero(fullName.endsWith(fontSuffix)?1:0)) {
         return props;
      } else {
         // For example, a path "a/b"+fontSuffix becomes "a/b"+stringTable[intTable[1]].
         fullName = String.valueOf(new StringBuilder(String.valueOf(fullName.substring(intTable[0], fullName.length() - fontSuffix.length()))).append(stringTable[intTable[1]]));

         try {
            ResourceLocation propertiesLocation = new ResourceLocation(fontLocation.getResourceDomain(), fullName);
            InputStream in = Config.getResourceStream(Config.getResourceManager(), propertiesLocation);
            // A null stream means there is no properties file, so the empty set is returned
            // without logging.
            if(isNull(in)) {
               return props;
            }

            // The log line is written only when a properties file is actually opened.
            Config.log(String.valueOf(new StringBuilder(stringTable[intTable[2]]).append(fullName)));
            try {
               props.load(in);
            } finally {
               // The stream is closed even when load throws.
               in.close();
            }
         } catch (FileNotFoundException notFound) {
            "".length();
            if("   ".length() != "   ".length()) {
               return null;
            }
         } catch (IOException ex) {
            ex.printStackTrace();
         }

         return props;
      }
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }
}
