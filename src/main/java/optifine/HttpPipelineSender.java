/*
 * Runs as a thread that sends HTTP requests for one pipeline connection. It first opens a socket
 * to the connection's host and port through the connection's proxy and hands the socket to the
 * connection. It then loops: it takes the next queued request, writes its request line and headers
 * as text to the connection's output stream, and reports each send. An interrupt ends the thread
 * without a report, and any other exception is passed back with the request in progress. A static
 * initializer builds the number and string tables that supply the thread name, the charset name
 * and the text placed between request parts.
 */
package optifine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HttpPipelineSender extends Thread {
   /**
    * Shared with the connection, which supplies host, port, proxy, queued requests and the output
    * stream, and receives the socket and the sent or failed callbacks.
    */
   private HttpPipelineConnection httpPipelineConnection;
   private static final String CRLF;
   private static Charset ASCII;
   private static int[] intTable;
   private static String[] stringTable;

   public HttpPipelineSender(HttpPipelineConnection connection) {
      // The thread name is read from the string table, which the static initializer has filled
      // before any constructor can run.
      super(stringTable[intTable[2]]);
      this.httpPipelineConnection = connection;
   }

   @Override
   public void run() {
      HttpPipelineRequest request = null;

      try {
         this.connect();

         // Thread.interrupted() also clears the flag; the check runs only between requests, so a
         // request already being written is finished first.
         while (!isNonZero(Thread.interrupted() ? 1 : 0)) {
            request = this.httpPipelineConnection.getNextRequestSend();
            HttpRequest httpRequest = request.getHttpRequest();
            OutputStream outputStream = this.httpPipelineConnection.getOutputStream();
            this.writeRequest(httpRequest, outputStream);
            // Called only after the request line, every header and the closing text have been
            // written.
            this.httpPipelineConnection.onRequestSent(request);
         }
      } catch (InterruptedException e) {
      } catch (Exception e) {
         // If connect fails, request is still null, so the connection can receive a null request
         // here.
         this.httpPipelineConnection.onExceptionSend(request, e);
      }
   }

   private void writeRequest(HttpRequest request, OutputStream out) throws IOException {
      // The request line is method, file and protocol, with table strings between them and after
      // the protocol; headers follow as key, separator, value, terminator; one more table string
      // closes the block.
      this.write(
         out,
         request.getMethod()
            + stringTable[intTable[4]]
            + request.getFile()
            + stringTable[intTable[5]]
            + request.getHttp()
            + stringTable[intTable[6]]
      );
      Map<String, String> headers = request.getHeaders();

      // Headers are written in the map's iteration order, which for a LinkedHashMap is insertion
      // order.
      for (String key : headers.keySet()) {
         String value = headers.get(key);
         this.write(out, key + stringTable[intTable[7]] + value + stringTable[intTable[8]]);
      }

      this.write(out, stringTable[intTable[9]]);
   }

   private void connect() throws IOException {
      String host = this.httpPipelineConnection.getHost();
      int port = this.httpPipelineConnection.getPort();
      Proxy proxy = this.httpPipelineConnection.getProxy();
      Socket socket = new Socket(proxy);
      // Socket.connect takes the timeout in milliseconds and throws SocketTimeoutException when it
      // expires, which run reports through onExceptionSend.
      socket.connect(new InetSocketAddress(host, port), intTable[3]);
      // The socket is handed over before the send loop asks the connection for its output stream.
      this.httpPipelineConnection.setSocket(socket);
   }

   private void write(OutputStream out, String text) throws IOException {
      // String.getBytes with a Charset replaces characters the charset cannot map instead of
      // throwing.
      byte[] bytes = text.getBytes(ASCII);
      out.write(bytes);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static String decodeXorString(String encoded, String key) {
      // Base64-decodes the input and reads the bytes as UTF-8 before the XOR step.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intTable[0];

      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for (int i = intTable[0]; isLessThan(i, length); ++i) {
         char c = chars[i];
         // keyIndex advances with i, so the key repeats: with a three-character key, counter
         // values 0, 3 and 6 all use key character 0.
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
         // intTable[2] is 2, the value of Cipher.DECRYPT_MODE; the key bytes are a digest of the
         // key text, and any failure prints the trace and returns null.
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
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]),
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
      intTable = new int[11];
      // Entries 1, 2 and 4 are the lengths of one-, two- and three-space strings, so 1, 2 and 3;
      // the others come from constant bit expressions.
      intTable[0] = (0x70 ^ 0x14 ^ (0x44 ^ 0x65)) & (0xE6 ^ 0xC3 ^ (0xC7 ^ 0xA7) ^ -" ".length());
      intTable[1] = " ".length();
      intTable[2] = "  ".length();
      intTable[3] = ~0x2074 & 0x33FC;
      intTable[4] = "   ".length();
      intTable[5] = 0x92 ^ 0x96;
      intTable[6] = 0xFE ^ 0x89 ^ (0xB0 ^ 0xC2);
      intTable[7] = 0x3C ^ 0x3A;
      intTable[8] = 7 ^ 0x11 ^ (0x13 ^ 2);
      intTable[9] = 0x16 ^ 0x1E;
      intTable[10] = 0xA3 ^ 0x85 ^ (0x38 ^ 0x17);
   }

   // Decodes the obfuscated string constants used by this class.
   private static void initStringTable() {
      // intTable[10] sets the table size; any slot not assigned below stays null.
      stringTable = new String[intTable[10]];
      stringTable[intTable[0]] = decodeXorString("", "");
      stringTable[intTable[1]] = decryptAes("", "");
      stringTable[intTable[2]] = decryptDes("", "");
      stringTable[intTable[4]] = decryptAes("", "");
      stringTable[intTable[5]] = decryptAes("", "");
      stringTable[intTable[6]] = decryptDes("", "");
      stringTable[intTable[7]] = decryptAes("", "");
      stringTable[intTable[8]] = decryptAes("", "");
      stringTable[intTable[9]] = decodeXorString("", "");
   }

   static {
      // Order matters: initStringTable and all three decoders index intTable, so it must be filled
      // first.
      initIntTable();
      initStringTable();
      CRLF = stringTable[intTable[0]];
      ASCII = Charset.forName(stringTable[intTable[1]]);
   }
}
