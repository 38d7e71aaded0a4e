/*
 * A shader option for a screen that builds its display name and description through
 * Shaders.translate, using keys formed from its name and entries of a static string table. At
 * class load the integer table is filled first and the string table second, because the string
 * setup reads its slot indexes and the cipher mode from the integer table. Swapping those two
 * calls in the static block would fail on a null array. Each decrypt helper returns null when
 * decryption throws.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShaderOptionScreen extends ShaderOption {
   private static String[] encodedStrings = null;
   private static int[] intConstants2 = null;

   static {
      initIntConstants2();
      initStrings();
   }

   public ShaderOptionScreen(String name) {
      // Same shape as ShaderOptionRest, but with null in the second name slot. The value array has
      // length one, since intConstants2[0] is 1.
      super(name, null, null, new String[intConstants2[0]], null, null);
   }

   @Override
   public String getDescriptionText() {
      // The key is string slot 1, then the option name, then string slot 2. Null is passed as the
      // second argument to translate.
      String key = (new StringBuilder(encodedStrings[intConstants2[0]])).append(this.getName()).append(encodedStrings[intConstants2[2]]).toString();
      return Shaders.translate(key, null);
   }

   @Override
   public String getNameText() {
      // The prefix slot is picked by intConstants2[1], and the raw name is passed as the second
      // argument to translate.
      return Shaders.translate((new StringBuilder(encodedStrings[intConstants2[1]])).append(this.getName()).toString(), this.getName());
   }

   private static void initIntConstants2() {
      intConstants2 = new int[5];
      intConstants2[0] = " ".length();
      intConstants2[1] = (185 + 217 - 263 + 114 ^ 162 + 29 - 63 + 69) & (0xd9 ^ 0xa9 ^ ('9' ^ 'q') ^ -" ".length());
      intConstants2[2] = "  ".length();
      intConstants2[3] = "   ".length();
      intConstants2[4] = 0x9a ^ 0x92;
   }

   private static void initStrings() {
      // The table has three slots, since intConstants2[3] is 3.
      encodedStrings = new String[intConstants2[3]];
      encodedStrings[intConstants2[1]] = decryptText("", "");
      encodedStrings[intConstants2[0]] = decryptDes3("", "");
      encodedStrings[intConstants2[2]] = decryptText("", "");
   }

   // Decodes Base64 cipher text with a key hashed from the given password.
   private static String decryptText(String encoded, String password) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // intConstants2[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
         // decrypt.
         cipher.init(intConstants2[2], keySpec);
         String result = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Same as decryptText, but with DES and the hashed key cut to 8 bytes.
   private static String decryptDes3(String encoded, String password) {
      try {
         // The digest is cut to intConstants2[4] bytes before it becomes the DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants2[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants2[2], keySpec);
         String result = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
