/*
 * Holds one HTTP response: status code, status line, raw header map and body, set once by the
 * constructor, with a lookup for a single header by its name.
 */
package optifine;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpResponse {
   /**
    * Field initializers run after static initialization, so intTable is ready here; the
    * constructor then overwrites status.
    */
   private int status = intTable[0];
   private String statusLine = null;
   private Map headers = new LinkedHashMap();
   private byte[] body = null;
   private static int[] intTable;

   public HttpResponse(int status, String statusLine, Map headers, byte[] body) {
      this.status = status;
      this.statusLine = statusLine;
      this.headers = headers;
      this.body = body;
   }

   public int getStatus() {
      return this.status;
   }

   public String getStatusLine() {
      return this.statusLine;
   }

   public Map getHeaders() {
      return this.headers;
   }

   public byte[] getBody() {
      return this.body;
   }

   public String getHeader(String name) {
      // Looks up the exact key in the raw map: returns null when the key is absent, and throws
      // ClassCastException if the value is not a String.
      return (String)this.headers.get(name);
   }

   private static void initIntTable() {
      intTable = new int[1];
      intTable[0] = (0x4E ^ 0x15) & ~(0x38 ^ 0x63);
   }

   static {
      initIntTable();
   }
}
