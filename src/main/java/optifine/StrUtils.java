package optifine;

/**
 * Small string helpers; a null text or delimiter leaves the text as it is (or gives null for a segment).
 */
public class StrUtils {

    /** str without prefix when it starts with it, otherwise str unchanged. */
    public static String removePrefix(String str, String prefix) {
        if (str == null || prefix == null || !str.startsWith(prefix)) {
            return str;
        }
        return str.substring(prefix.length());
    }

    /** The first part of str from start to the following end, both delimiters included; null if absent. */
    public static String getSegment(String str, String start, String end) {
        if (str == null || start == null || end == null) {
            return null;
        }
        int startPos = str.indexOf(start);
        if (startPos < 0) {
            return null;
        }
        int endPos = str.indexOf(end, startPos + start.length());
        if (endPos < 0) {
            return null;
        }
        return str.substring(startPos, endPos + end.length());
    }
}
