/*
 * Holds one shader option: its name, description, current and default value, the allowed values,
 * the source paths it appears in, and enabled and visible flags. setValue, isValidValue, nextValue
 * and prevValue all locate values through getIndex, and only listed values are accepted or stepped
 * to. Display text comes from Shaders.translate, with keys built from table strings plus the
 * option name. The static initializer fills the int table first, then the string table that is
 * sized and indexed by it, and only then the COLOR fields, which read from both tables.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import optifine.Config;
import optifine.StrUtils;

public abstract class ShaderOption {
    /**
     * Filled in the static block from the string table rather than at declaration, so they exist
     * only after both tables are built.
     */
    public static final String COLOR_GREEN;
    public static final String COLOR_BLUE;
    public static final String COLOR_RED;
    /**
     * Int table that supplies array indices, sizes and boolean results throughout the class; it
     * must be initialized before any other static lookup.
     */
    private static int[] intConstants;
    private boolean enabled;
    private boolean visible;
    private static String[] stringConstants;
    private String name;
    private String description;
    private String value;
    private String valueDefault;
    private String[] values;
    /**
     * Null until a path is given to the constructor or the array is replaced, and returned
     * directly by getPaths without copying.
     */
    private String[] paths;

    static {
        initIntConstants();
        initStringConstants();
        COLOR_BLUE = stringConstants[intConstants[11]];
        COLOR_RED = stringConstants[intConstants[12]];
        COLOR_GREEN = stringConstants[intConstants[13]];
    }

    /**
     * Options start enabled and visible, since intConstants[0] is " ".length(), which is 1 and
     * therefore non-zero.
     */
    public ShaderOption(String name, String description, String value, String[] values, String valueDefault, String path) {
        this.paths = null;
        this.enabled = (intConstants[0] != 0);
        this.visible = (intConstants[0] != 0);
        this.name = name;
        this.description = description;
        this.value = value;
        this.values = values;
        this.valueDefault = valueDefault;
        // A null path leaves paths null; otherwise paths becomes a one-element array holding it.
        if (isNotNull(path)) {
            String[] ss = new String[intConstants[0]];
            ss[intConstants[1]] = path;
            this.paths = ss;
        }
    }

    public void resetValue() {
        this.value = this.valueDefault;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Base answer for line matching, the same fixed constant that setValue returns when it rejects
     * a value.
     */
    public boolean matchesLine(String line) {
        return intConstants[1] != 0;
    }

    /**
     * Reports a change only when Config.equals finds value and valueDefault unequal; that branch
     * picks intConstants[0] (1), whose low bit gives true.
     */
    public boolean isChanged() {
        int i;
        if (isNonZero(Config.equals(this.value, this.valueDefault) ? 1 : 0)) {
            i = intConstants[1];
            "".length();
            if ("  ".length() <= -" ".length()) {
                return ((0xC6 ^ 0xA6 ^ (0x1D ^ 0x9) << "   ".length()) >> "  ".length() & (0xD2 ^ 0x9B ^ (0xB2 ^ 0x86) >> "  ".length() << " ".length() ^ -" ".length()) & 1) != 0;
            }
        } else {
            i = intConstants[0];
        }
        return (i & 1) != 0;
    }

    public String getValueDefault() {
        return this.valueDefault;
    }

    /**
     * Rejects any value not found in values, leaving the current value untouched; an accepted
     * value returns the intConstants[0] result, which is true.
     */
    public boolean setValue(String newValue) {
        int index = getIndex(newValue, this.values);
        if (isNegative(index)) {
            return intConstants[1] != 0;
        }
        this.value = newValue;
        return intConstants[0] != 0;
    }

    /**
     * Builds a translation key from a table prefix, the option name, a table separator and the
     * value, and passes the raw value as translate's second argument.
     */
    public String getValueText(String value) {
        return Shaders.translate(String.valueOf(new StringBuilder(stringConstants[intConstants[5]]).append(this.name).append(stringConstants[intConstants[6]]).append(value)), value);
    }

    /**
     * Linear scan that returns the position of the first equal entry; a null value never equals a
     * String, so it ends up at the not-found result.
     */
    private static int getIndex(final String value, final String[] values) {
        int i = intConstants[1];
        "".length();
        if (" ".length() <= 0) {
            return (196 + 187 - 292 + 106 ^ 8 + 32 - 18 + 110) & (0x71 ^ 0x1b ^ (0xe ^ 0x25) ^ -" ".length());
        }
        while (!isAtLeast(i, values.length)) {
            if (isNonZero(values[i].equals(value) ? 1 : 0)) {
                return i;
            }
            ++i;
        }
        // intConstants[3] is -" ".length(), so a missing value yields -1, which callers test with
        // isNegative or isNonNegative.
        return intConstants[3];
    }

    // Base64-decodes the data, then XORs each char with the repeating key
    private static String decryptXor(String encodedData, final String key) {
        encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        final char[] chars = encodedData.toCharArray();
        final int length = chars.length;
        int i = intConstants[1];
        // The key position wraps by modulo, so for the key "ab" the data chars 0, 1 and 2 use 'a',
        // 'b' and 'a'; a non-empty input needs a non-empty key, or the % throws
        // ArithmeticException.
        while (isLessThan(i, length)) {
            final char c = chars[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() != " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(final String encodedData, final String key) {
        try {
            // The DES key is the digest of the key string, cut by Arrays.copyOf to intConstants[9]
            // bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptWithCipher(final String encodedData, final String key) {
        try {
            // Unlike decryptDes, the whole digest is used as key material without truncation.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public String getValue() {
        return this.value;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isValidValue(final String value) {
        if (isNonNegative(getIndex(value, this.values))) {
            return intConstants[0] != 0;
        }
        return intConstants[1] != 0;
    }

    public boolean isUsedInLine(String line) {
        return intConstants[1] != 0;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Ignores its argument and always returns the same table string.
     */
    public String getValueColor(String value) {
        return stringConstants[intConstants[7]];
    }

    public String[] getPaths() {
        return this.paths;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Membership is checked against the paths as they were on entry, and each new path is appended
     * through Config.addObjectToArray, which replaces this.paths.
     */
    public void addPaths(final String[] newPaths) {
        final List<String> list = Arrays.asList(this.paths);
        int i = intConstants[1];
        "".length();
        if (1 < 0) {
            return;
        }
        while (!isAtLeast(i, newPaths.length)) {
            final String path = newPaths[i];
            if (isZero(list.contains(path) ? 1 : 0)) {
                this.paths = (String[]) Config.addObjectToArray(this.paths, path);
            }
            ++i;
        }
    }

    public String getNameText() {
        return Shaders.translate(String.valueOf(new StringBuilder(stringConstants[intConstants[4]]).append(this.name)), this.name);
    }

    /**
     * Adding values.length before the modulo keeps the index non-negative, because Java's % keeps
     * the sign of the dividend; for values {A,B,C} and value A, (0 - 1 + 3) % 3 = 2 selects C.
     */
    public void prevValue() {
        final int index = getIndex(this.value, this.values);
        // A current value missing from values (for example a default outside the list) leaves
        // value unchanged.
        if (isNonNegative(index)) {
            this.value = this.values[(index - intConstants[0] + this.values.length) % this.values.length];
        }
    }

    @Override
    public String toString() {
        // Joins name, value, default and paths with separator strings from the table.
        return String.valueOf(new StringBuilder().append(this.name).append(stringConstants[intConstants[8]]).append(this.value).append(stringConstants[intConstants[9]]).append(this.valueDefault).append(stringConstants[intConstants[10]]).append(Config.arrayToString(this.paths)));
    }

    public String getDescription() {
        return this.description;
    }

    public String[] getValues() {
        // Returns a copy so callers cannot reorder the list that getIndex and the stepping methods
        // search.
        return this.values.clone();
    }

    public String getDescriptionText() {
        // Normalizes the raw description, strips a table prefix from it, then looks it up under a
        // key made of a table prefix, the name and a table suffix, with the cleaned text as
        // translate's second argument.
        String s = Config.normalize(this.description);
        s = StrUtils.removePrefix(s, stringConstants[intConstants[1]]);
        s = Shaders.translate(String.valueOf(new StringBuilder(stringConstants[intConstants[0]]).append(this.getName()).append(stringConstants[intConstants[2]])), s);
        return s;
    }

    public String getSourceLine() {
        return null;
    }

    public void nextValue() {
        final int index = getIndex(this.value, this.values);
        // Steps forward with wrap-around: for values {A,B,C} and value C, (2 + 1) % 3 = 0 selects
        // A.
        if (isNonNegative(index)) {
            this.value = this.values[(index + intConstants[0]) % this.values.length];
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    public boolean checkUsed() {
        return intConstants[1] != 0;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    /**
     * Must run before initStringConstants, which takes its array size and every slot index from
     * this table.
     */
    private static void initIntConstants() {
        intConstants = new int[15];
        intConstants[0] = " ".length();
        intConstants[1] = (104 + 85 - 102 + 117 ^ 114 + 104 - 76 + 52) & (0xdf ^ 0xa4 ^ (0xd4 ^ 0xa1) ^ -" ".length());
        intConstants[2] = "  ".length();
        intConstants[3] = -" ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 70 + 32 - 99 + 161 ^ 3 + 99 - 82 + 140;
        intConstants[6] = 66 + 134 - 85 + 50 ^ 146 + 9 - 30 + 35;
        intConstants[7] = 0x2c ^ 0x2a;
        intConstants[8] = 0x9b ^ 0xa0 ^ (0xb3 ^ 0x8f);
        intConstants[9] = 5 + 159 - 44 + 53 ^ 48 + 21 - -67 + 29;
        intConstants[10] = 0x2e ^ 0x71 ^ (4 ^ 0x52);
        intConstants[11] = 72 + 101 - 76 + 52 ^ 89 + 125 - 127 + 72;
        intConstants[12] = 0x6e ^ 0x42 ^ (0x31 ^ 0x16);
        intConstants[13] = 0xc5 ^ 0x98 ^ (0x51 ^ 0);
        intConstants[14] = 73 + 132 - 188 + 130 ^ 90 + 51 - 128 + 145;
    }

    private static void initStringConstants() {
        // The table length comes from intConstants[14], and each slot is filled by one of the
        // three decoders.
        stringConstants = new String[intConstants[14]];
        stringConstants[intConstants[1]] = decryptWithCipher("", "");
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[2]] = decryptXor("", "");
        stringConstants[intConstants[4]] = decryptWithCipher("", "");
        stringConstants[intConstants[5]] = decryptDes("", "");
        stringConstants[intConstants[6]] = decryptDes("", "");
        stringConstants[intConstants[7]] = decryptDes("", "");
        stringConstants[intConstants[8]] = decryptWithCipher("", "");
        stringConstants[intConstants[9]] = decryptDes("", "");
        stringConstants[intConstants[10]] = decryptXor("", "");
        stringConstants[intConstants[11]] = decryptXor("", "");
        stringConstants[intConstants[12]] = decryptWithCipher("", "");
        stringConstants[intConstants[13]] = decryptXor("", "");
    }
}
