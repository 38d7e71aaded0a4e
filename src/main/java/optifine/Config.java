package optifine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

/**
 * The client's shared settings access and small helpers.
 */
public class Config {

    /** Whether the caller runs on the game's own thread. */
    public static boolean isMinecraftThread() {
        return getMinecraft().isCallingFromMinecraftThread();
    }

    public static void log(String message) {
        System.out.println("[Config] " + message);
    }

    public static void warn(String message) {
        System.out.println("[Config] [WARN] " + message);
    }

    public static void dbg(String message) {
        System.out.println("[Config] [DBG] " + message);
    }

    public static Minecraft getMinecraft() {
        return Minecraft.getMinecraft();
    }

    public static GameSettings getGameSettings() {
        return getMinecraft().gameSettings;
    }

    public static double limit(double val, double min, double max) {
        return val < min ? min : (val > max ? max : val);
    }

    /** Equality that takes null on either side. */
    public static boolean equals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /** A copy of arr, of the same runtime array type, with obj appended. */
    public static Object[] addObjectToArray(Object[] arr, Object obj) {
        Object[] result = (Object[]) Array.newInstance(arr.getClass().getComponentType(), arr.length + 1);
        System.arraycopy(arr, 0, result, 0, arr.length);
        result[arr.length] = obj;
        return result;
    }

    /** The elements joined by ", "; an empty text for a null array. */
    public static String arrayToString(Object[] arr) {
        if (arr == null) {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            if (i > 0) {
                buf.append(", ");
            }
            buf.append(arr[i]);
        }
        return buf.toString();
    }

    /** The OpenGL version and vendor texts, set once the display's context is known (none on the stand-in). */
    public static String openGlVersion = null;
    public static String openGlVendor = null;
    /** A release newer than this one, once the version check has found it. */
    private static String newRelease = null;

    /** Every byte of the stream, read to its end. */
    public static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf)) >= 0) {
            baos.write(buf, 0, len);
        }
        is.close();
        return baos.toByteArray();
    }

    /** The whole stream as text. */
    public static String readInputStream(InputStream is) throws IOException {
        return new String(readAll(is), StandardCharsets.UTF_8);
    }

    /** The parts of str between any of the delimiter characters, empty parts left out. */
    public static String[] tokenize(String str, String delim) {
        StringTokenizer tok = new StringTokenizer(str, delim);
        List<String> list = new ArrayList<>();
        while (tok.hasMoreTokens()) {
            list.add(tok.nextToken());
        }
        return list.toArray(new String[0]);
    }

    /**
     * Compares two release names such as "M5" or "M6_pre2": number runs compare by value, other
     * characters one by one, and a "_pre" release comes before the release of the same name.
     * Positive when rel1 is the newer one.
     */
    public static int compareRelease(String rel1, String rel2) {
        String[] parts1 = splitRelease(rel1);
        String[] parts2 = splitRelease(rel2);
        int cmp = compareNatural(parts1[0], parts2[0]);
        if (cmp != 0) {
            return cmp;
        }
        if (parts1[1] == null || parts2[1] == null) {
            return parts1[1] == parts2[1] ? 0 : (parts1[1] == null ? 1 : -1);
        }
        return compareNatural(parts1[1], parts2[1]);
    }

    /** The release name and its pre-release number text (null when it is no pre-release). */
    private static String[] splitRelease(String rel) {
        String name = normalize(rel).trim();
        int pos = name.toLowerCase(Locale.ROOT).indexOf("_pre");
        if (pos < 0) {
            return new String[] {name, null};
        }
        return new String[] {name.substring(0, pos), name.substring(pos + 4)};
    }

    private static int compareNatural(String s1, String s2) {
        int i = 0;
        int j = 0;
        while (i < s1.length() && j < s2.length()) {
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(j);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int end1 = i;
                int end2 = j;
                while (end1 < s1.length() && Character.isDigit(s1.charAt(end1))) {
                    end1++;
                }
                while (end2 < s2.length() && Character.isDigit(s2.charAt(end2))) {
                    end2++;
                }
                int cmp = new BigInteger(s1.substring(i, end1)).compareTo(new BigInteger(s2.substring(j, end2)));
                if (cmp != 0) {
                    return cmp;
                }
                i = end1;
                j = end2;
            } else {
                if (c1 != c2) {
                    return c1 - c2;
                }
                i++;
                j++;
            }
        }
        return (s1.length() - i) - (s2.length() - j);
    }

    public static void setNewRelease(String newRelease) {
        Config.newRelease = newRelease;
    }

    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static boolean isCustomSky() {
        return getGameSettings().getOptionFloatValue(GameSettings.Options.CUSTOM_SKY) != 0.0F;
    }

    public static boolean isCustomFonts() {
        return getGameSettings().getOptionFloatValue(GameSettings.Options.CUSTOM_FONTS) != 0.0F;
    }

    public static IResourceManager getResourceManager() {
        return getMinecraft().getResourceManager();
    }

    /** Whether a resource pack holds the resource. */
    public static boolean hasResource(ResourceLocation location) {
        return hasResource(getResourceManager(), location);
    }

    public static boolean hasResource(IResourceManager resourceManager, ResourceLocation location) {
        try {
            resourceManager.getResource(location);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The resource's content; a missing resource throws FileNotFoundException. */
    public static InputStream getResourceStream(ResourceLocation location) throws IOException {
        return getResourceStream(getResourceManager(), location);
    }

    public static InputStream getResourceStream(IResourceManager resourceManager, ResourceLocation location) throws IOException {
        return resourceManager.getResource(location).getInputStream();
    }

    /** The number in str (surrounding spaces allowed), or def for null or anything else. */
    public static int parseInt(String str, int def) {
        try {
            return str == null ? def : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The number in str (surrounding spaces allowed), or def for null or anything else. */
    public static float parseFloat(String str, float def) {
        try {
            return str == null ? def : Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The text itself, or an empty text for null. */
    public static String normalize(String s) {
        return s == null ? "" : s;
    }
}
