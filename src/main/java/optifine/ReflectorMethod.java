/*
 * Resolves one declared method of a ReflectorClass's target class, by name alone or by name plus
 * parameter types, then caches it and makes it accessible. The checked flag makes resolution
 * happen once: a failure is cached as null, and deactivate() forces later calls to report no
 * method. Log and warning texts come from a messages array filled at class load by three decoding
 * helpers. initConstants must run before initMessages, because the message slots are indexed
 * through constants.
 */
package optifine;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReflectorMethod {
   /**
    * Seven texts, slots 0 to 6, used to build the not-found, ambiguous and per-candidate log
    * lines.
    */
   private static String[] messages;
   private ReflectorClass reflectorClass;
   private String targetMethodName;
   private Class[] targetMethodParameterTypes;
   private boolean checked;
   private Method targetMethod;
   /**
    * Each slot i holds the value i.
    */
   private static int[] constants;

   static {
      initConstants();
      initMessages();
   }

   public ReflectorMethod(ReflectorClass reflectorClass, String targetMethodName, Class[] targetMethodParameterTypes) {
      // Both short constructors pass false for lazyResolve, so they resolve eagerly.
      this(reflectorClass, targetMethodName, targetMethodParameterTypes, constants[0] != 0);
   }

   public ReflectorMethod(ReflectorClass reflectorClass, String targetMethodName) {
      this(reflectorClass, targetMethodName, null, constants[0] != 0);
   }

   public ReflectorMethod(ReflectorClass reflectorClass, String targetMethodName, Class[] targetMethodParameterTypes, boolean lazyResolve) {
      this.checked = constants[0] != 0;
      this.targetMethod = null;
      this.reflectorClass = reflectorClass;
      this.targetMethodName = targetMethodName;
      this.targetMethodParameterTypes = targetMethodParameterTypes;
      // Resolve the method right away unless lazy resolution was requested
      if (isZero(lazyResolve ? 1 : 0)) {
         this.getTargetMethod();
      }
   }

   public Method getTargetMethod() {
      if (isNonZero(this.checked ? 1 : 0)) {
         return this.targetMethod;
      } else {
         // checked is set before any lookup, so a missing target class also returns null on every
         // later call without a new search.
         this.checked = constants[1] != 0;
         Class targetClass = this.reflectorClass.getTargetClass();
         if (isNull(targetClass)) {
            return null;
         } else {
            try {
               if (isNull(this.targetMethodParameterTypes)) {
                  // With no parameter types given, the name alone must identify exactly one
                  // method.
                  Method[] methods = getMethods(targetClass, this.targetMethodName);
                  if (isNonPositive(methods.length)) {
                     Config.log(new StringBuilder(messages[constants[0]]).append(targetClass.getName()).append(messages[constants[1]]).append(this.targetMethodName).toString());
                     return null;
                  }

                  // More than one match (constants[1] is 1) counts as ambiguous: each candidate is
                  // warned about and null is returned, leaving targetMethod null.
                  if (isGreaterThan(methods.length, constants[1])) {
                     Config.warn(new StringBuilder(messages[constants[2]]).append(targetClass.getName()).append(messages[constants[3]]).append(this.targetMethodName).toString());

                     for(int i = constants[0]; isLessThan(i, methods.length); ++i) {
                        Method method = methods[i];
                        Config.warn(new StringBuilder(messages[constants[4]]).append(method).toString());
                     }

                     return null;
                  }

                  // Exactly one match here, so slot 0 is that method.
                  this.targetMethod = methods[constants[0]];
               } else {
                  // Returns the first declared method whose name and parameter types both match,
                  // or null.
                  this.targetMethod = getMethod(targetClass, this.targetMethodName, this.targetMethodParameterTypes);
               }

               if (isNull(this.targetMethod)) {
                  Config.log(new StringBuilder(messages[constants[5]]).append(targetClass.getName()).append(messages[constants[6]]).append(this.targetMethodName).toString());
                  return null;
               } else {
                  this.targetMethod.setAccessible(constants[1] != 0);
                  return this.targetMethod;
               }
            } catch (Throwable e) {
               e.printStackTrace();
               return null;
            }
         }
      }
   }

   public Class getReturnType() {
      Method method = this.getTargetMethod();
      return isNull(method) ? null : method.getReturnType();
   }

   public boolean exists() {
      if (isNonZero(this.checked ? 1 : 0)) {
         // (1 & 1) != 0 is true and (0 & 1) != 0 is false, so this returns whether a method was
         // found. It uses the cached value once checked is set.
         return isNotNull(this.targetMethod) ? (constants[1] & 1) != 0 : (constants[0] & 1) != 0;
      } else {
         return isNotNull(this.getTargetMethod()) ? (constants[1] & 1) != 0 : (constants[0] & 1) != 0;
      }
   }

   public void deactivate() {
      // Marking the method as checked with a null result makes exists() false and
      // getTargetMethod() null from now on.
      this.checked = constants[1] != 0;
      this.targetMethod = null;
   }

   /**
    * Only methods declared directly on cls are searched, not inherited ones. Every overload with
    * the name is collected, and an empty array means none.
    */
   public static Method[] getMethods(Class cls, String name) {
      List methods = new ArrayList();
      Method[] declaredMethods = cls.getDeclaredMethods();

      for(int i = constants[0]; isLessThan(i, declaredMethods.length); ++i) {
         Method method = declaredMethods[i];
         if (isNonZero(method.getName().equals(name) ? 1 : 0)) {
            methods.add(method);
         }
      }

      return (Method[])methods.toArray(new Method[methods.size()]);
   }

   /**
    * Overloads are told apart by Reflector.matchesTypes. The first match in getDeclaredMethods
    * order wins.
    */
   public static Method getMethod(Class cls, String name, Class[] parameterTypes) {
      Method[] declaredMethods = cls.getDeclaredMethods();

      for(int i = constants[0]; isLessThan(i, declaredMethods.length); ++i) {
         Method method = declaredMethods[i];
         if (isNonZero(method.getName().equals(name) ? 1 : 0)) {
            Class[] methodParameterTypes = method.getParameterTypes();
            if (isNonZero(Reflector.matchesTypes(parameterTypes, methodParameterTypes) ? 1 : 0)) {
               return method;
            }
         }
      }

      return null;
   }

   private static void initConstants() {
      constants = new int[9];
      // Each slot becomes 0 | i, for example constants[8] = 8, the DES key length used below.
      constants[0] = constants[0] & ~constants[0];
      constants[1] = constants[0] | 1;
      constants[2] = constants[0] | 2;
      constants[3] = constants[0] | 3;
      constants[4] = constants[0] | 4;
      constants[5] = constants[0] | 5;
      constants[6] = constants[0] | 6;
      constants[7] = constants[0] | 7;
      constants[8] = constants[0] | 8;
   }

   private static void initMessages() {
      // constants[7] is 7, giving slots 0 to 6.
      messages = new String[constants[7]];
      messages[constants[0]] = decryptDes("", "");
      messages[constants[1]] = decryptDes("", "");
      messages[constants[2]] = decryptAes("", "");
      messages[constants[3]] = decodeXorBase64("", "");
      messages[constants[4]] = decryptDes("", "");
      messages[constants[5]] = decryptAes("", "");
      messages[constants[6]] = decodeXorBase64("", "");
   }

   private static boolean isNonPositive(int value) {
      return value <= 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNull(Object obj) {
      return obj == null;
   }

   private static boolean isGreaterThan(int a, int b) {
      return a > b;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static String decryptAes(String encoded, String key) {
      try {
         // The key bytes are a digest of the key string, so any key length maps to a fixed-size
         // key.
         byte[] keyHash = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyHash, "");
         Cipher cipher = Cipher.getInstance("");
         // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[2], keySpec);
         byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         // A bad key or input throws here and is caught below, leaving null in that message slot.
         byte[] decrypted = cipher.doFinal(encrypted);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The DES key is the digest of the key string truncated to 8 bytes
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is decryption, as in decryptAes, and a failure likewise yields null.
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   // Base64-decodes the input and XORs each char with the repeating key
   private static String decodeXorBase64(String encoded, String key) {
      // The input becomes UTF-8 text before XOR, so the key works on chars, not raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();

      for(int i = constants[0]; isLessThan(i, chars.length); ++i) {
         char c = chars[i];
         // The key repeats through the modulo; with a 3-char key, char index 4 uses keyChars[1].
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(result);
   }
}
