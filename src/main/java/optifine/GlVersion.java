/*
 * Holds a version as major, minor, release and an optional suffix, and gives a dotted text form
 * and an int form for ordering. The static block fills intConstants first and then stringTable,
 * whose entries supply the separators used by toString. The three-argument constructor passes a
 * null suffix, and the two-argument one also defaults release to intConstants[0]; both chain into
 * the four-argument constructor. toInt weights major by intConstants[2] and minor by
 * intConstants[3], and the weighting depends on how minor and release compare with the threshold
 * intConstants[1].
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GlVersion {
   /**
    * A null suffix makes toString leave it out.
    */
   private String suffix;
   private int release;
   private int major;
   private int minor;
   /**
    * Indices into stringTable plus the threshold, multipliers and key length used by toInt and the
    * decoders.
    */
   private static int[] intConstants;
   private static String[] stringTable;

   public int getMajor() {
      return this.major;
   }

   private static void initIntConstants() {
      intConstants = new int[9];
      intConstants[0] = (0x4b ^ 0x27 ^ (3 ^ 0xd)) & (0x98 ^ 0xc4 ^ (0x4f ^ 0x71) ^ -" ".length());
      intConstants[1] = 0x67 ^ 0xf ^ (0xdf ^ 0xbe);
      intConstants[2] = 229 + 114 - 173 + 82 ^ 16 + 107 - 2 + 31;
      intConstants[3] = 120 + 142 - 187 + 100 ^ 26 + 105 - 74 + 108;
      intConstants[4] = " ".length();
      intConstants[5] = "  ".length();
      intConstants[6] = "   ".length();
      intConstants[7] = 0x3d ^ 0x1e ^ (0xe2 ^ 0xc5);
      intConstants[8] = 120 + 48 - -6 + 9 ^ 21 + 44 - -88 + 38;
   }

   // Decrypts Base64 input with a cipher keyed by the full digest of the key
   private static String decryptWithDigestKey(String string, String key) {
      try {
         SecretKeySpec e = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // intConstants[5] is the operation mode given to Cipher.init; desDecrypt passes the same
         // value.
         cipher.init(intConstants[5], e);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   public GlVersion(int major, int minor, int release, String suffix) {
      this.major = major;
      this.minor = minor;
      this.release = release;
      this.suffix = suffix;
   }

   @Override
   public String toString() {
      StringBuilder text;
      if(isNull(this.suffix)) {
         text = new StringBuilder().append(this.major).append(stringTable[intConstants[0]]).append(this.minor).append(stringTable[intConstants[4]]).append(this.release);
         "".length();
         if(-" ".length() >= 0) {
            return null;
         }
      } else {
         text = new StringBuilder().append(this.major).append(stringTable[intConstants[5]]).append(this.minor).append(stringTable[intConstants[6]]).append(this.release).append(this.suffix);
      }

      return String.valueOf(text);
   }

   // Decrypts Base64 input with DES, keyed by the first bytes of the key's digest
   private static String desDecrypt(String string, String key) {
      try {
         // The digest is cut to intConstants[8] bytes by Arrays.copyOf to form the DES key.
         SecretKeySpec e = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
          Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[5], e);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   public GlVersion(int major, int minor) {
      this(major, minor, intConstants[0]);
   }

   public int getRelease() {
      return this.release;
   }

   /**
    * When minor is above the threshold intConstants[1], the result is major*intConstants[2]+minor
    * and release is ignored. Otherwise minor is scaled by intConstants[3] and release is added,
    * but a release above the threshold adds only the threshold value itself. Two versions that
    * differ only in such large release numbers therefore map to the same int.
    */
   public int toInt() {
      int version;
      if(isGreater(this.minor, intConstants[1])) {
         version = this.major * intConstants[2] + this.minor;
         "".length();
         if("  ".length() <= 0) {
            return (122 + 17 - 134 + 215 ^ 189 + 189 - 266 + 87) & (0x12 ^ 0xc ^ (0x20 ^ 0x25) ^ -" ".length());
         }
      } else if(isGreater(this.release, intConstants[1])) {
         // The release part is capped at intConstants[1] here.
         version = this.major * intConstants[2] + this.minor * intConstants[3] + intConstants[1];
         "".length();
         if(-" ".length() > 0) {
            return (0x5d ^ 0x57 ^ (0xc5 ^ 0x86)) & (0xfc ^ 0xac ^ (0x6b ^ 0x72) ^ -" ".length());
         }
      } else {
         version = this.major * intConstants[2] + this.minor * intConstants[3] + this.release;
      }

      return version;
   }

   private static boolean isGreater(int left, int right) {
      return left > right;
   }

   private static void initStrings() {
      // The table is sized by intConstants[7]; three slots use desDecrypt and one uses
      // decryptWithDigestKey, and a failed decode leaves null.
      stringTable = new String[intConstants[7]];
      stringTable[intConstants[0]] = desDecrypt("", "");
      stringTable[intConstants[4]] = desDecrypt("", "");
      stringTable[intConstants[5]] = decryptWithDigestKey("", "");
      stringTable[intConstants[6]] = desDecrypt("", "");
   }

   static {
      // intConstants must be filled first, because initStrings and both decoders index through it.
      initIntConstants();
      initStrings();
   }

   public int getMinor() {
      return this.minor;
   }

   public GlVersion(int major, int minor, int release) {
      this(major, minor, release, null);
   }

   private static boolean isNull(Object value) {
      return value == null;
   }
}
