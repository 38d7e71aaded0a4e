/*
 * Holds one HTTP request: host, port, proxy, method, file, protocol string, headers and body, all
 * set once by the constructor, plus a redirect count that can change later. The class also exposes
 * method and protocol constants. The static initializer reads these constants from a string table,
 * which is filled by the same decoders and number table used in the sender.
 */
package optifine;

import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HttpRequest {
   private String host = null;
   private int port = 0;
   private Proxy proxy = Proxy.NO_PROXY;
   private String method = null;
   private String file = null;
   private String http = null;
   /**
    * The constructor always replaces this default with the caller's map.
    */
   private Map<String, String> headers = new LinkedHashMap<String, String>();
   private byte[] body = null;
   /**
    * Starts at zero; only setRedirects changes it.
    */
   private int redirects = 0;
   private static int[] intTable;
   private static String[] stringTable;
   public static final String HTTP_1_0;
   public static final String HTTP_1_1;
   public static final String METHOD_GET;
   public static final String METHOD_HEAD;
   public static final String METHOD_POST;

   public HttpRequest(String host, int port, Proxy proxy, String method, String file, String http, Map<String, String> headers, byte[] body) {
      this.port = intTable[0];
      this.host = host;
      this.port = port;
      this.proxy = proxy;
      this.method = method;
      this.file = file;
      this.http = http;
      // The map and body are stored as given, not copied, so later changes by the caller show
      // through getHeaders and getBody.
      this.headers = headers;
      this.body = body;
   }

   public String getHost() {
      return this.host;
   }

   public int getPort() {
      return this.port;
   }

   public Proxy getProxy() {
      return this.proxy;
   }

   public String getMethod() {
      return this.method;
   }

   public String getFile() {
      return this.file;
   }

   public String getHttp() {
      return this.http;
   }

   public Map<String, String> getHeaders() {
      return this.headers;
   }

   public byte[] getBody() {
      return this.body;
   }

   public int getRedirects() {
      return this.redirects;
   }

   public void setRedirects(int redirects) {
      // No bound is checked here; any int is stored.
      this.redirects = redirects;
   }

   private static String decodeXorString(String encoded, String key) {
      // Base64 decoding comes first; the result is then read as UTF-8 text.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intTable[0];

      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for (int i = intTable[0]; isLessThan(i, length); ++i) {
         char c = chars[i];
         // The key index grows together with i and wraps by the key length, so a key shorter than
         // the text is reused from its start.
         builder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
      }

      return String.valueOf(builder);
   }

   private static String decryptAes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""
         );
         Cipher cipher = Cipher.getInstance("");
         // intTable[2] is 2, matching Cipher.DECRYPT_MODE; a failure prints the trace and returns
         // null.
         cipher.init(intTable[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[6]),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intTable[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static void initIntTable() {
      intTable = new int[7];
      intTable[0] = (0x59 ^ 0x47) & ~(0x77 ^ 0x69);
      // Entries 1 to 3 are the lengths of one-, two- and three-space strings, so 1, 2 and 3.
      intTable[1] = " ".length();
      intTable[2] = "  ".length();
      intTable[3] = "   ".length();
      intTable[4] = 7 ^ 3;
      // Java applies + before ^, so this XORs the two sums; the result sets the size of
      // stringTable.
      intTable[5] = 95 + 6 - 15 + 44 ^ 24 + 29 - 50 + 132;
      intTable[6] = 0x87 ^ 0x8F;
   }

   // Decodes the obfuscated string constants used by this class.
   private static void initStringTable() {
      stringTable = new String[intTable[5]];
      stringTable[intTable[0]] = decryptDes("", "");
      stringTable[intTable[1]] = decodeXorString("", "");
      stringTable[intTable[2]] = decryptDes("", "");
      stringTable[intTable[3]] = decryptAes("", "");
      stringTable[intTable[4]] = decryptAes("", "");
   }

   static {
      // intTable is filled before stringTable because the decoders and the slot indexes read it.
      initIntTable();
      initStringTable();
      // Each constant takes one table slot; a slot whose decoder failed holds null, and so does
      // the constant.
      HTTP_1_0 = stringTable[intTable[0]];
      METHOD_POST = stringTable[intTable[1]];
      METHOD_GET = stringTable[intTable[2]];
      METHOD_HEAD = stringTable[intTable[3]];
      HTTP_1_1 = stringTable[intTable[4]];
   }
}
