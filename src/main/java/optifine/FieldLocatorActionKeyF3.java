/*
 * Finds a boolean field of Minecraft by reflection without using its name. It first finds the
 * renderChunksMany field by flipping that field on the live game instance and keeping the one
 * field that follows both values. It then asks ReflectorRaw for the boolean field declared after
 * it. A static block fills the int table before the string table, because the string decoders and
 * the array size read the int table. The string table supplies the log text used when a lookup
 * fails.
 */
package optifine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;

public class FieldLocatorActionKeyF3 implements IFieldLocator
{
  @Override
  public Field getField()
  {
    Class targetClass = Minecraft.class;
    // A failure at either step is logged with the class name and ends with null, so callers must
    // handle a null Field.
    Field fieldRenderChunksMany = getFieldRenderChunksMany();
    if (isNull(fieldRenderChunksMany))
    {
      Config.log(String.valueOf(new StringBuilder(stringConstants[intConstants[0]]).append(targetClass.getName()).append(stringConstants[intConstants[1]])));
      return null;
    }
    // The wanted field is the first boolean declared after renderChunksMany
    Field afterField = ReflectorRaw.getFieldAfter(Minecraft.class, fieldRenderChunksMany, Boolean.TYPE, intConstants[0]);
    if (isNull(afterField))
    {
      Config.log(String.valueOf(new StringBuilder(stringConstants[intConstants[2]]).append(targetClass.getName()).append(stringConstants[intConstants[3]])));
      return null;
    }
    return afterField;
  }
  
  private Field getFieldRenderChunksMany()
  {
    Minecraft mc = Minecraft.getMinecraft();
    boolean savedValue = mc.renderChunksMany;
    Field[] fields = Minecraft.class.getDeclaredFields();
    // Toggle the value and keep only the boolean fields that follow it both ways
    mc.renderChunksMany = intConstants[1] != 0;
    Field[] fieldsTrue = ReflectorRaw.getFields(mc, fields, Boolean.TYPE, Boolean.TRUE);
    mc.renderChunksMany = intConstants[0] != 0;
    Field[] fieldsFalse = ReflectorRaw.getFields(mc, fields, Boolean.TYPE, Boolean.FALSE);
    // The saved value is put back before any comparison or return, so the live game state is left
    // as it was found.
    mc.renderChunksMany = savedValue;
    Set<Field> setTrue = new HashSet(Arrays.asList(fieldsTrue));
    Set<Field> setFalse = new HashSet(Arrays.asList(fieldsFalse));
    Set<Field> setCommon = new HashSet(setTrue);
    // Suppose each scan returns the fields holding the given value. With a (the toggled field), b
    // (always true) and c (always false), the true scan gives {a, b}, the false scan gives {a, c},
    // and the intersection is {a}.
    setCommon.retainAll(setFalse);
    Field[] common = setCommon.toArray(new Field[setCommon.size()]);
    Field field;
    // Exactly one survivor is required. With zero or several candidates the field cannot be told
    // apart, so null is returned.
    if (isNotEqual(common.length, intConstants[1])) {
      field = null;
    } else {
      field = common[intConstants[0]];
    }
    return field;
  }
  
  /**
   * Base64-decodes the input as UTF-8, then XORs each character with the key character at cursor
   * modulo key length. The key repeats, so with a 3-character key the fifth character (index 4)
   * uses key[1].
   */
  private static String decryptXor(String string, String secretKey)
  {
    string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] secretKeyIterator = secretKey.toCharArray();
    int secretKeyCursor = intConstants[0];
    char[] stringIterator = string.toCharArray();
    int stringLength = stringIterator.length;
    int stringCursor = intConstants[0];
    while (isLess(stringCursor, stringLength))
    {
      char aChar = stringIterator[stringCursor];
      result.append((char)(aChar ^ secretKeyIterator[(secretKeyCursor % secretKeyIterator.length)]));
      secretKeyCursor++;stringCursor++;
    }
    return String.valueOf(result);
  }
  
  /**
   * Each slot is filled by one of the decoders. getField joins pairs of these entries around the
   * class name in its two log messages.
   */
  private static void initStrings()
  {
    stringConstants = new String[intConstants[4]];
    stringConstants[intConstants[0]] = decryptXor("", "");
    stringConstants[intConstants[1]] = decryptDes("", "");
    stringConstants[intConstants[2]] = decryptCipher("", "");
    stringConstants[intConstants[3]] = decryptXor("", "");
  }
  
  /**
   * Hashes the key, cuts the digest to intConstants[5] bytes to form a DES key, and decrypts the
   * Base64-decoded input in mode intConstants[2], which is 2 (Cipher.DECRYPT_MODE). On any
   * exception it prints the stack trace and returns null.
   */
  private static String decryptDes(String string, String secretKey)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, intConstants[5]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intConstants[2], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * This must run before initStrings, because the decoders and the string array size index into
   * this table.
   */
  private static void initInts()
  {
    intConstants = new int[6];
    intConstants[0] = ((156 + 9 - 72 + 96 ^ 4 + 98 - 42 + 73) & (49 + 107 - 61 + 39 ^ 141 + 158 - 118 + 9 ^ -" ".length()));
    intConstants[1] = " ".length();
    intConstants[2] = "  ".length();
    intConstants[3] = "   ".length();
    intConstants[4] = (0x2E ^ 0x1A ^ (0x7A ^ 0x4A));
    intConstants[5] = (0x7A ^ 0x72);
  }
  
  /**
   * Works like decryptDes but uses the whole digest as the key. A failure also yields null, which
   * would then reach the log text unchanged.
   */
  private static String decryptCipher(String string, String secretKey)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec keySpec = new SecretKeySpec(digest, "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(intConstants[2], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  private static boolean isNull(Object object)
  {
    return object == null;
  }
  
  private static boolean isNotEqual(int a, int b)
  {
    return a != b;
  }
  
  private static boolean isLess(int value, int limit)
  {
    return value < limit;
  }
  
  /**
   * Both tables stay null until the static block below has run.
   */
  private static String[] stringConstants = null;
  private static int[] intConstants = null;
  
  static
  {
    initInts();
    initStrings();
  }
}
