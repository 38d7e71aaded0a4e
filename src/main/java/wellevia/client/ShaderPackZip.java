/*
 * Reads shader pack resources from a zip archive on disk, opening it lazily on the first lookup
 * and keeping it open until close. Each lookup strips one of two prefix strings from the requested
 * path before querying the entry. The prefixes are decrypted once in the static block, which must
 * build the index table first because prefix setup and decryption both read it.
 */
package wellevia.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import optifine.StrUtils;

public class ShaderPackZip implements IShaderPack
{
    protected File packFile;
    protected ZipFile packZipFile;
    /**
     * Constant table {0, 1, 2, 8}, used as array slots, as booleans, as the cipher mode and as the
     * key length.
     */
    private static int[] indexes;
    private static String[] prefixes;

    /**
     * The archive is not opened here but on the first lookup; getName reports the file's own name.
     */
    public ShaderPackZip(String name, File file)
    {
        this.packFile = file;
        this.packZipFile = null;
    }

    public void close()
    {
        // The field is nulled so that a later lookup reopens the archive, and errors from closing
        // are ignored.
        if (isNotNull(this.packZipFile))
        {
            try
            {
                this.packZipFile.close();
            }
            catch (Exception e)
            {
                ;
            }

            this.packZipFile = null;
        }
    }

    public boolean hasDirectory(String path)
    {
        try
        {
            if (isNull(this.packZipFile))
            {
                this.packZipFile = new ZipFile(this.packFile);
            }

            String entryName = StrUtils.removePrefix(path, prefixes[indexes[1]]);
            ZipEntry entry = this.packZipFile.getEntry(entryName);
            // The result depends only on whether the stripped name exists as an entry; a missing
            // entry or a failure to open gives false.
            return isNotNull(entry) ? indexes[1] != 0 : indexes[0] != 0;
        }
        catch (IOException e)
        {
            return indexes[0] != 0;
        }
    }

    public InputStream getResourceAsStream(String path)
    {
        try
        {
            if (isNull(this.packZipFile))
            {
                this.packZipFile = new ZipFile(this.packFile);
            }

            // Strips the prefix in slot 0, where hasDirectory uses slot 1; a missing entry, an
            // open failure or any read error yields null instead of an exception.
            String entryName = StrUtils.removePrefix(path, prefixes[indexes[0]]);
            ZipEntry entry = this.packZipFile.getEntry(entryName);

            if (isNull(entry))
            {
                return null;
            }

            return this.packZipFile.getInputStream(entry);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public String getName()
    {
        return this.packFile.getName();
    }

    private static boolean isNotNull(Object obj)
    {
        return obj != null;
    }

    private static boolean isNull(Object obj)
    {
        return obj == null;
    }

    static
    {
        initIndexes();
        initPrefixes();
    }

    private static void initIndexes()
    {
        indexes = new int[4];
        indexes[0] = 0;
        indexes[1] = 1;
        indexes[2] = 2;
        indexes[3] = 8;
    }

    private static void initPrefixes()
    {
        prefixes = new String[indexes[2]];
        // Each prefix is decrypted once at class load; a failed decryption leaves null in its
        // slot.
        prefixes[indexes[0]] = decryptString("cfixQOY+ub8=", "Ueczm");
        prefixes[indexes[1]] = decryptString("vdV5Ok7wC04=", "AjFwa");
    }

    // Decodes a Base64 DES-encrypted string, keyed by the MD5 hash of the given key
    private static String decryptString(String encrypted, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 of the 16 MD5 digest bytes are kept.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(hash, indexes[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(indexes[2], keySpec);
            byte[] bytes = encrypted.getBytes(StandardCharsets.UTF_8);
            bytes = Base64.getDecoder().decode(bytes);
            byte[] decrypted = cipher.doFinal(bytes);
            String result = new String(decrypted, StandardCharsets.UTF_8);
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
