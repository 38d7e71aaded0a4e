/*
 * Defines an IOException subtype whose File constructor builds its message by placing the file
 * between two strings held in a static table. Static initializers run in textual order, so the
 * index table is filled before the string table, which is sized and filled using those indices:
 * one entry through DES decryption and one through a repeating-key XOR.
 */
package org.apache.commons.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FileExistsException extends 
   IOException
 {
   private static final long serialVersionUID = 1L;
   
   public FileExistsException()
   {
   }
   
   public FileExistsException(String message) {
     super(message);
   }
   
   public FileExistsException(File file) {
     // A null file appends as "null"; both table entries are ready once the class loads.
     super(String.valueOf(new StringBuilder().append(stringTable[indexTable[0]]).append(file).append(stringTable[indexTable[1]])));
   }
   


   private static String xorDecode(String encrytedStr, String secretKey)
   {
     encrytedStr = new String(Base64.getDecoder().decode(encrytedStr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
     StringBuilder decryptedStr = new StringBuilder();
     char[] keyChars = secretKey.toCharArray();
     int keyIndex = indexTable[0];
     for (char encryptedChar : encrytedStr.toCharArray()) {
       // The mask applies only to the key character, since & binds tighter than ^; the key repeats
       // via the modulo.
       decryptedStr.append((char)(encryptedChar ^ 0xFFFFFFFF & keyChars[(keyIndex % keyChars.length)]));
       keyIndex++;

     }
     return String.valueOf(decryptedStr);
   }
   

   private static String desDecrypt(String encrypted, String secret)
   {
     try {
       SecretKeySpec mykey = new SecretKeySpec(Arrays.copyOf(
         MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), indexTable[3]), "DES");
       Cipher cipher = Cipher.getInstance("DES");
       // Mode 2 is Cipher.DECRYPT_MODE.
       cipher.init(2, mykey);
       return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
     } catch (Exception e) {
       // On any failure the entry becomes null, so the message would contain "null".
       e.printStackTrace();
     }
     return null;
   }




   /**
    * Must be initialized before the string table's static block, which reads it.
    */
   private static int[] indexTable = new int[4];
   static { initIndexTable(); }
   
   private static void initIndexTable() {
     indexTable[0] = 0;
     indexTable[1] = " ".length();
     indexTable[2] = "  ".length();
     indexTable[3] = 'C' ^ 0x4B;
   }
   
   private static String[] stringTable;
static {
     initStringTable();
   }
   private static void initStringTable() {
     // indexTable[2] is two, matching the two entries filled below.
     stringTable = new String[indexTable[2]];
     
     stringTable[0] = desDecrypt("", "");
     stringTable[1] = xorDecode("", "");
   }
 }
