/*
 * Looks up a declared field by exact name on the class a ReflectorClass resolves, makes it
 * accessible and returns it. It returns null when the class is unresolved or the lookup throws. A
 * missing field is logged with the class and field names, and other failures print a stack trace.
 * The static block builds the int table before the string table of log fragments.
 */
package optifine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FieldLocatorName
  implements IFieldLocator
{
  private ReflectorClass reflectorClass = null;
  private String targetFieldName = null;
  
  public FieldLocatorName(ReflectorClass reflectorClass, String targetFieldName)
  {
    this.reflectorClass = reflectorClass;
    this.targetFieldName = targetFieldName;
  }
  
  @Override
  public Field getField()
  {
    Class cls = this.reflectorClass.getTargetClass();
    // An unresolved target class ends the lookup before any reflection.
    if (isNull(cls)) {
      return null;
    }
    try
    {
      Field field = cls.getDeclaredField(this.targetFieldName);
      // intTable[0] is " ".length(), that is 1, so this passes true and lets callers read and
      // write non-public fields.
      field.setAccessible(intTable[0] != 0);
      return field;
    }
    catch (NoSuchFieldException e)
    {
      // The log line joins two stringTable entries around the class name and then appends the
      // missing field name.
      Config.log(String.valueOf(new StringBuilder(stringTable[intTable[1]]).append(cls.getName()).append(stringTable[intTable[0]]).append(this.targetFieldName)));
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
    return null;
  }
  
  /**
   * Same repeating-key XOR over Base64-decoded text as the other locator.
   */
  private static String decryptXor(String string, String secretKey)
  {
    string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] secretKeyIterator = secretKey.toCharArray();
    int secretKeyCursor = intTable[1];
    char[] stringIterator = string.toCharArray();
    int stringLength = stringIterator.length;
    int stringCursor = intTable[1];
    while (isLess(stringCursor, stringLength))
    {
      char aChar = stringIterator[stringCursor];
      result.append((char)(aChar ^ secretKeyIterator[(secretKeyCursor % secretKeyIterator.length)]));
      secretKeyCursor++;stringCursor++;
    }
    return String.valueOf(result);
  }
  
  private static String decryptCipher(String string, String secretKey)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec keySpec = new SecretKeySpec(digest, "");
      Cipher cipher = Cipher.getInstance("");
      // intTable[2] is 2, Cipher.DECRYPT_MODE. Any failure returns null after printing the trace.
      cipher.init(intTable[2], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  private static void initStrings()
  {
    // The table has intTable[2] slots, that is 2: one slot per log fragment used in getField.
    stringTable = new String[intTable[2]];
    stringTable[intTable[1]] = decryptXor("", "");
    stringTable[intTable[0]] = decryptCipher("", "");
  }
  
  private static boolean isLess(int value, int limit)
  {
    return value < limit;
  }
  
  private static void initInts()
  {
    intTable = new int[3];
    intTable[0] = " ".length();
    intTable[1] = ((0x42 ^ 0x65 ^ (0x5A ^ 0x60)) & (116 + 152 - 225 + 112 ^ 46 + 18 - 11 + 81 ^ -" ".length()));
    intTable[2] = "  ".length();
  }
  
  private static boolean isNull(Object object)
  {
    return object == null;
  }
  
  private static String[] stringTable = null;
  private static int[] intTable = null;
  
  static
  {
    // The ints must exist first, because initStrings sizes and indexes its array from them.
    initInts();
    initStrings();
  }
}
