/*
 * Recognizes typed constant declarations in shader source by a regular expression and turns each
 * into a variable option carrying its type, value, description and a list of allowed values. Setup
 * follows the switch variant: a static block fills an index table, decodes a nine-entry string
 * table and compiles the pattern from its first entry. Parsing, matching and rebuilding all depend
 * on that order. Capture groups 1 to 4 give type, name, value and description.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import optifine.StrUtils;

public class ShaderOptionVariableConst extends ShaderOptionVariable {

   // encoded string table, filled by initStrings()
   private static String[] strings;
   /**
    * Type text captured from group 1; it is only read back by getSourceLine.
    */
   private String type = null;
   // index and number table, filled by initConstants()
   private static int[] constants;
   private static final Pattern PATTERN_CONST;


   public ShaderOptionVariableConst(String name, String type, String description, String value, String[] values, String path) {
      super(name, description, value, values, path);
      this.type = type;
   }

   /**
    * Returns null when the line does not match fully or the captured name is null or empty.
    */
   public static ShaderOption parseOption(String line, String path) {
      Matcher m = PATTERN_CONST.matcher(line);
      if(isZero(m.matches() ? 1 : 0)) {
         return null;
      } else {
         String type = m.group(constants[1]);
         String name = m.group(constants[2]);
         String value = m.group(constants[3]);
         String description = m.group(constants[4]);
         // A segment bounded by strings[5] and strings[6] inside the description is taken as the
         // list of allowed values; when found and non-empty it is replaced in the description by
         // strings[7], and the result is trimmed.
         String valuesSegment = StrUtils.getSegment(description, strings[constants[5]], strings[constants[6]]);
         if(isNotNull(valuesSegment) && isPositive(valuesSegment.length())) {
            description = description.replace(valuesSegment, strings[constants[7]]).trim();
         }

         // parseValues runs before the name check, so it is called even for lines that end up
         // rejected.
         String[] values = parseValues(value, valuesSegment);
         if(isNotNull(name) && isPositive(name.length())) {
            // Strips the prefix held in strings[8] from the path before building the option.
            path = StrUtils.removePrefix(path, strings[constants[8]]);
            return new ShaderOptionVariableConst(name, type, description, value, values, path);
         }
         return null;
      }
   }

   @Override
   public boolean matchesLine(String line) {
      Matcher m = PATTERN_CONST.matcher(line);
      if(isZero(m.matches() ? 1 : 0)) {
         return constants[0] != 0;
      } else {
         // Group 2 holds the name here, since group 1 holds the type; this option's name acts as a
         // regular expression that must cover the whole captured name.
         String name = m.group(constants[2]);
         return name.matches(this.getName());
      }
   }

   @Override
   public String getSourceLine() {
      // Writes strings[1], type, strings[2], name, strings[3], value, strings[4], value, so the
      // value appears twice.
      return String.valueOf(new StringBuilder(strings[constants[1]]).append(this.type).append(strings[constants[2]]).append(this.getName()).append(strings[constants[3]]).append(this.getValue()).append(strings[constants[4]]).append(this.getValue()));
   }

   // DES-decrypts Base64 data with a key taken from the first 8 bytes of the key's digest
   private static String decryptDes(String data, String key) {
      try {
         // constants[8] = 8 bytes of the digest become the DES key; mode constants[2] = 2 is
         // Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // decrypts Base64 data with a key made from the key's digest
   private static String decryptCipher(String data, String key) {
      try {
         // The whole digest becomes key material, unlike decryptDes, which cuts it to 8 bytes.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Base64-decodes the data and XORs each char with the key, cycling through the key
   private static String decodeXor(String data, String key) {
      // Base64 bytes are read back as UTF-8 text, so the XOR works on chars, not bytes.
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = data.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while(isLess(i, length)) {
         char c = chars[i];
         // The key index wraps by modulo: with a three-char key, keyIndex 4 uses key char 4 % 3 =
         // 1.
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         i++;
         "".length();
         if(" ".length() > "   ".length()) {
            return null;
         }
      }

      return String.valueOf(sb);
   }

   static {
      initConstants();
      initStrings();
      // Compiled last, after both tables exist, from strings[0].
      PATTERN_CONST = Pattern.compile(strings[constants[0]]);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isLess(int a, int b) {
      return a < b;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   private static void initStrings() {
      // constants[9] = 9 slots, indices 0 to 8, each filled by one of the three decoders.
      strings = new String[constants[9]];
      strings[constants[0]] = decryptDes("", "");
      strings[constants[1]] = decryptCipher("", "");
      strings[constants[2]] = decryptDes("", "");
      strings[constants[3]] = decryptCipher("", "");
      strings[constants[4]] = decryptCipher("", "");
      strings[constants[5]] = decryptDes("", "");
      strings[constants[6]] = decryptCipher("", "");
      strings[constants[7]] = decodeXor("", "");
      strings[constants[8]] = decryptDes("", "");
   }

   private static void initConstants() {
      // Every slot i holds i; slot 8 doubles as the DES key length and slot 9 as the string table
      // size.
      constants = new int[10];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 2;
      constants[3] = 3;
      constants[4] = 4;
      constants[5] = 5;
      constants[6] = 6;
      constants[7] = 7;
      constants[8] = 8;
      constants[9] = 9;
   }
}
