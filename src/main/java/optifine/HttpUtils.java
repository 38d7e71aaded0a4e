/*
 * Fetches and posts HTTP data through the game client's configured proxy and holds two endpoint
 * strings. A static initializer first fills an integer table and then a string table decoded by
 * three private helpers. The request methods read flags, status checks, header names and messages
 * from those tables by index, so both tables must be filled before any call. get returns the raw
 * body of a 2xx response as bytes, while post sends a byte body and returns the response text as
 * lines, each ended by a carriage return.
 */
package optifine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;

public class HttpUtils {
   /**
    * Shared lookup table: index 0 holds 1, index 1 holds 0, index 2 holds 100 and index 3 holds 2,
    * so most flags and indexes in this class go through it.
    */
   private static int[] intConstants;
   private static String[] stringConstants;
   /**
    * Both URL fields are taken from slots 9 and 10 of the string table in the static initializer;
    * a decoding failure there leaves them null.
    */
   public static final String SERVER_URL;
   public static final String POST_URL;

   public static byte[] get(String url) throws IOException {
      HttpURLConnection connection = null;

      try {
         URL theUrl = new URL(url);
         connection = (HttpURLConnection)theUrl.openConnection(Minecraft.getMinecraft().getProxy());
         // Input is on because slot 0 holds 1, and output is off because slot 1 holds 0, since
         // this request sends no body.
         connection.setDoInput(intConstants[0] != 0);
         connection.setDoOutput(intConstants[1] != 0);
         connection.connect();
         // Integer division by 100 gives the status class, which must equal 2; for 404, 404 / 100
         // = 4, so the error stream is drained and an IOException carrying the code is thrown.
         if(isNotEqual(connection.getResponseCode() / intConstants[2], intConstants[3])) {
            if(isNotNull(connection.getErrorStream())) {
               Config.readAll(connection.getErrorStream());
            }

            throw new IOException(stringConstants[intConstants[1]] + connection.getResponseCode());
         }

         InputStream inputStream = connection.getInputStream();
         // A negative length means the server announced none, so the stream is read to its end
         // instead of into a sized buffer.
         if(isNegative(connection.getContentLength())) {
            return Config.readAll(inputStream);
         }

         byte[] data = new byte[connection.getContentLength()];
         int offset = intConstants[1];

         // A single read may return fewer bytes than asked for, so this loops until the buffer is
         // full; with a zero length the one read asks for nothing and the loop ends at once.
         do {
            int count = inputStream.read(data, offset, data.length - offset);
            // The stream ending before the announced length is reached is reported together with
            // the URL.
            if(isNegative(count)) {
               throw new IOException(stringConstants[intConstants[0]] + url);
            }

            offset += count;
         } while(!isAtLeast(offset, data.length));

         return data;
      } finally {
         // The connection stays null if building the URL or opening the connection failed, so
         // disconnect runs only on one that exists.
         if(isNotNull(connection)) {
            connection.disconnect();
         }

      }
   }

   /**
    * Header values are converted through their string form, so a null value is sent as the text
    * null; content must not be null, since its length is read below.
    */
   public static String post(String urlStr, Map headers, byte[] content) throws IOException {
      HttpURLConnection connection = null;

      try {
         URL theUrl = new URL(urlStr);
         connection = (HttpURLConnection)theUrl.openConnection(Minecraft.getMinecraft().getProxy());
         connection.setRequestMethod(stringConstants[intConstants[3]]);
         if(isNotNull(headers)) {
            Iterator iterator = headers.keySet().iterator();

            while(!isZero(iterator.hasNext()?1:0)) {
               Object key = iterator.next();
               String value = String.valueOf(new StringBuilder().append(headers.get(key)));
               connection.setRequestProperty((String)key, value);
            }
         }

         // These three fixed properties are set after the caller's headers, so they replace any
         // caller header of the same name; the middle one carries the body length in bytes.
         connection.setRequestProperty(stringConstants[intConstants[4]], stringConstants[intConstants[5]]);
         connection.setRequestProperty(stringConstants[intConstants[6]], String.valueOf(new StringBuilder().append(content.length)));
         connection.setRequestProperty(stringConstants[intConstants[7]], stringConstants[intConstants[8]]);
         // Caching is off and input and output are on, all set before getOutputStream opens the
         // request body.
         connection.setUseCaches(intConstants[1] != 0);
         connection.setDoInput(intConstants[0] != 0);
         connection.setDoOutput(intConstants[0] != 0);
         OutputStream out = connection.getOutputStream();
         out.write(content);
         out.flush();
         out.close();
         // For a status of 400 or above, HttpURLConnection throws an IOException here, so such
         // responses never reach the reader.
         InputStream is = connection.getInputStream();
         BufferedReader reader = new BufferedReader(new InputStreamReader(is, stringConstants[intConstants[9]]));
         StringBuffer sb = new StringBuffer();

         String line;
         // readLine strips line ends, so each line is re-ended with char 13, a carriage return;
         // the returned text therefore ends with one whenever the body is not empty.
         while(!isNull(line = reader.readLine())) {
            sb.append(line);
            sb.append((char)intConstants[10]);
         }

         reader.close();
         return sb.toString();
      } finally {
         if(isNotNull(connection)) {
            connection.disconnect();
         }

      }
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isAtLeast(int a, int b) {
      return a >= b;
   }

   private static boolean isNotEqual(int a, int b) {
      return a != b;
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   private static boolean isNull(Object obj) {
      return obj == null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Must run before initStringConstants, which sizes its array from slot 13 (11) and picks its
    * slots through this table.
    */
   private static void initIntConstants() {
      intConstants = new int[14];
      intConstants[0] = " ".length();
      intConstants[1] = 0;
      intConstants[2] = 100;
      intConstants[3] = "  ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = 0xAB ^ 0xAF;
      intConstants[6] = 5;
      intConstants[7] = 6;
      intConstants[8] = 7;
      intConstants[9] = 8;
      intConstants[10] = 13;
      intConstants[11] = 9;
      intConstants[12] = 10;
      intConstants[13] = 11;
   }

   /**
    * Fills slots 0 through 10; slots 9 and 10 later become SERVER_URL and POST_URL. The two cipher
    * helpers print the stack trace and store null when they fail.
    */
   private static void initStringConstants() {
      stringConstants = new String[intConstants[13]];
      stringConstants[intConstants[1]] = decryptDes("", "");
      stringConstants[intConstants[0]] = decryptCipher("", "");
      stringConstants[intConstants[3]] = decodeXor("", "");
      stringConstants[intConstants[4]] = decryptCipher("", "");
      stringConstants[intConstants[5]] = decryptDes("", "");
      stringConstants[intConstants[6]] = decryptCipher("", "");
      stringConstants[intConstants[7]] = decodeXor("", "");
      stringConstants[intConstants[8]] = decryptDes("", "");
      stringConstants[intConstants[9]] = decryptCipher("", "");
      stringConstants[intConstants[11]] = decryptDes("", "");
      stringConstants[intConstants[12]] = decodeXor("", "");
   }

   // Decrypts a Base64 DES message with a key derived from the digest of the key seed
   private static String decryptDes(String message, String keyseed) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         // The digest is cut or zero-padded to 8 bytes (slot 9), the key length DES takes.
         byte[] keyBytes = Arrays.copyOf(digest.digest(keyseed.getBytes(StandardCharsets.UTF_8)), intConstants[9]);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   // Decrypts a Base64 message with a key taken from the full digest of the key seed
   private static String decryptCipher(String message, String keyseed) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         // Unlike decryptDes, the whole digest becomes the key, so the digest length must suit the
         // named cipher.
         byte[] keyBytes = digest.digest(keyseed.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   // Decodes Base64 and XORs each char with the repeating key
   private static String decodeXor(String message, String key) {
      message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keys = key.toCharArray();
      int keyposition = intConstants[1];

      for(char ch : message.toCharArray()) {
         // Key chars repeat by position modulo the key length; with a 3-char key, the message char
         // at index 3 uses key index 0, because 3 % 3 = 0.
         sb.append((char)(ch ^ keys[keyposition % keys.length]));
         ++keyposition;
      }

      return String.valueOf(sb);
   }

   static {
      // Order matters: the string table and both URL fields read their indexes from the integer
      // table.
      initIntConstants();
      initStringConstants();
      SERVER_URL = stringConstants[intConstants[11]];
      POST_URL = stringConstants[intConstants[12]];
   }
}
