/*
 * Loads per-dimension custom sky layers from resource properties files and draws them. update
 * clears the cached table and, when custom skies are enabled in Config, rebuilds it through
 * readCustomSkies. hasSkyLayers and renderSky then read that shared static table by dimension id.
 * Resource paths and log prefixes come from skyStrings, which the static initializer builds after
 * skyIntConstants because every index into skyStrings is read from skyIntConstants. Both readers
 * do nothing when the table is null or the render distance is below eight chunks.
 */
package optifine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class CustomSky
{
    /**
     * Indexed by dimension id, holding one array of layers per dimension. It stays null until
     * update loads at least one layer, and it is only as long as the highest dimension that has
     * layers.
     */
    private static CustomSkyLayer[][] worldSkyLayers;
    /**
     * Integer values used as indices, bounds and flags throughout the class; initSkyIntConstants
     * fills it once before anything else reads it.
     */
    private static int[] skyIntConstants;
    /**
     * Six strings used as paths, suffixes and log prefixes, set once at class load by
     * initSkyStrings.
     */
    private static String[] skyStrings;

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    static {
        // This call must come first because initSkyStrings sizes and indexes its array through
        // skyIntConstants.
        initSkyIntConstants();
        initSkyStrings();
        CustomSky.worldSkyLayers = null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    /**
     * Dropping the table makes both readers treat the sky as unset until update runs again.
     */
    public static void reset() {
        CustomSky.worldSkyLayers = null;
    }

    /**
     * Hashes the secret and uses the digest bytes as the key, then decrypts the Base64-decoded
     * input in mode 2 (Cipher.DECRYPT_MODE). Any failure is printed and the method returns null.
     */
    private static String decryptCipher(final String input, final String secret) {
        try {
            final SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(CustomSky.skyIntConstants[4], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    /**
     * skyIntConstants[1] is 0, so every fallback evaluates 0 != 0 and returns false. That happens
     * when nothing is loaded, when the render distance is under 8 chunks, or when the dimension id
     * is outside the table. Otherwise the result is true only if that dimension has at least one
     * layer.
     */
    public static boolean hasSkyLayers(World world) {
        if (isNull(CustomSky.worldSkyLayers)) {
            return CustomSky.skyIntConstants[1] != 0;
        }
        if (isLessThan(Config.getGameSettings().renderDistanceChunks, CustomSky.skyIntConstants[9])) {
            return CustomSky.skyIntConstants[1] != 0;
        }
        // Negative ids such as -1 always fail the range check below, because the table starts at
        // index 0.
        int dimensionId = world.provider.getDimensionId();
        if (isNonNegative(dimensionId) && isLessThan(dimensionId, CustomSky.worldSkyLayers.length)) {
            final CustomSkyLayer[] layers = CustomSky.worldSkyLayers[dimensionId];
            // Entries are created as zero-length arrays rather than null, so a dimension without
            // layers normally reaches the length check and yields false.
            return isNull(layers) ? (CustomSky.skyIntConstants[1] != 0) : isPositive(layers.length);
        }
        return CustomSky.skyIntConstants[1] != 0;
    }

    private static void initSkyStrings() {
        (CustomSky.skyStrings = new String[CustomSky.skyIntConstants[10]])[CustomSky.skyIntConstants[1]] = decryptCipher("", "");
        CustomSky.skyStrings[CustomSky.skyIntConstants[3]] = decryptDes("", "");
        CustomSky.skyStrings[CustomSky.skyIntConstants[4]] = decryptDes("", "");
        CustomSky.skyStrings[CustomSky.skyIntConstants[5]] = decryptCipher("", "");
        CustomSky.skyStrings[CustomSky.skyIntConstants[6]] = decryptXor("", "");
        CustomSky.skyStrings[CustomSky.skyIntConstants[7]] = decryptCipher("", "");
    }

    /**
     * Base64-decodes the input, then XORs each character with the secret's characters in turn,
     * wrapping around. With a three-character secret, the fourth character reuses the first.
     */
    private static String decryptXor(final String input, final String secret) {
        final String s = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder s3 = new StringBuilder();
        final char[] charArray = secret.toCharArray();
        int n = CustomSky.skyIntConstants[1];
        for (final char c : s.toCharArray()) {
            s3.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(s3);
    }

    // Loads the sky layers of each dimension, stopping at the first missing properties file
    private static CustomSkyLayer[][] readCustomSkies() {
        // Creates ten dimension slots, each a zero-length array. lastDimension starts at -1 to
        // mean that no dimension has layers yet.
        final CustomSkyLayer[][] array = new CustomSkyLayer[CustomSky.skyIntConstants[0]][CustomSky.skyIntConstants[1]];
        final String basePath = CustomSky.skyStrings[CustomSky.skyIntConstants[1]];
        int lastDimension = CustomSky.skyIntConstants[2];
        // Each properties path is basePath, then the dimension, a suffix, the layer index j and
        // another suffix. j counts from 1 up to 999.
        for (int n = CustomSky.skyIntConstants[1]; !isAtLeast(n, array.length); ++n) {
            final String dimensionPath = String.valueOf(new StringBuilder(String.valueOf(basePath)).append(n).append(CustomSky.skyStrings[CustomSky.skyIntConstants[3]]));
            final List list = new ArrayList();
            for (int j = CustomSky.skyIntConstants[3]; !isAtLeast(j, CustomSky.skyIntConstants[8]); ++j) {
                final String propertiesPath = String.valueOf(new StringBuilder(String.valueOf(dimensionPath)).append(j).append(CustomSky.skyStrings[CustomSky.skyIntConstants[4]]));
                try {
                    final ResourceLocation resourceLocation = new ResourceLocation(propertiesPath);
                    final InputStream resourceStream = Config.getResourceStream(resourceLocation);
                    // A missing resource ends the scan for this dimension only, and the next
                    // dimension is still searched. Layer numbers therefore have to run without
                    // gaps from 1.
                    if (isNull(resourceStream)) {
                        break;
                    }
                    final Properties properties = new Properties();
                    try {
                        properties.load(resourceStream);
                    } finally {
                        resourceStream.close();
                    }
                    Config.dbg(String.valueOf(new StringBuilder(CustomSky.skyStrings[CustomSky.skyIntConstants[5]]).append(propertiesPath)));
                    final CustomSkyLayer customSkyLayer = new CustomSkyLayer(properties, String.valueOf(new StringBuilder(String.valueOf(dimensionPath)).append(j).append(CustomSky.skyStrings[CustomSky.skyIntConstants[6]])));
                    // An invalid layer is skipped without ending the scan, so later indices in the
                    // same dimension still load.
                    if (!isNonZero(customSkyLayer.isValid(propertiesPath) ? 1 : 0)) {
                        continue;
                    }
                    final ResourceLocation textureLocation = new ResourceLocation(customSkyLayer.source);
                    final ITextureObject texture = TextureUtils.getTexture(textureLocation);
                    if (isNull(texture)) {
                        Config.log(String.valueOf(new StringBuilder(CustomSky.skyStrings[CustomSky.skyIntConstants[7]]).append(textureLocation)));
                        continue;
                    }
                    // Only layers whose texture resolved are kept, and each one stores its GL
                    // texture id.
                    customSkyLayer.textureId = texture.getGlTextureId();
                    list.add(customSkyLayer);
                }
                catch (FileNotFoundException filenotfoundexception) {
                    break;
                }
                catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }
            // A dimension with no kept layers keeps its empty array and does not move
            // lastDimension.
            if (isPositive(list.size())) {
                array[n] = (CustomSkyLayer[])list.toArray(new CustomSkyLayer[list.size()]);
                lastDimension = n;
            }
        }
        // If no dimension has layers the method returns null, which hasSkyLayers and renderSky
        // treat as no custom sky.
        if (isNegative(lastDimension)) {
            return null;
        }
        // Trims the table to lastDimension + 1 slots. With layers only in dimensions 0 and 2, the
        // result has length 3 and slot 1 stays an empty array.
        final CustomSkyLayer[][] array2 = new CustomSkyLayer[lastDimension + CustomSky.skyIntConstants[3]][CustomSky.skyIntConstants[1]];
        int k = CustomSky.skyIntConstants[1];
        while (!isAtLeast(k, array2.length)) {
            array2[k] = array[k];
            ++k;
        }
        return array2;
    }

    /**
     * Clearing first means that turning custom skies off in Config discards the previously loaded
     * layers.
     */
    public static void update() {
        reset();
        if (isNonZero(Config.isCustomSky() ? 1 : 0)) {
            CustomSky.worldSkyLayers = readCustomSkies();
        }
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static String decryptDes(final String input, final String secret) {
        try {
            // DES takes an 8-byte key, so the digest is cut to its first skyIntConstants[9] = 8
            // bytes.
            final SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), CustomSky.skyIntConstants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CustomSky.skyIntConstants[4], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isAtLeast(int value, int limit) {
        return value >= limit;
    }

    /**
     * Walks the current dimension's layers in table order, which follows their file numbering.
     * Each layer that reports itself active at this time of day is rendered. Blending is reset
     * once after the loop.
     */
    public static void renderSky(final World world, final TextureManager textureManager, final float celestialAngle, final float rainBrightness) {
        if (isNotNull(CustomSky.worldSkyLayers)) {
            if (isLessThan(Config.getGameSettings().renderDistanceChunks, CustomSky.skyIntConstants[9])) {
                return;
            }
            final int dimensionId = world.provider.getDimensionId();
            if (isNonNegative(dimensionId) && isLessThan(dimensionId, CustomSky.worldSkyLayers.length)) {
                final CustomSkyLayer[] layers = CustomSky.worldSkyLayers[dimensionId];
                if (isNotNull(layers)) {
                    final long worldTime = world.getWorldTime();
                    // Reduces the running world time modulo the day length, so layers are checked
                    // against a position within one day.
                    final int timeOfDay = (int)(worldTime % CustomSkyLayer.DAY_LENGTH);
                    for (int l = CustomSky.skyIntConstants[1]; !isAtLeast(l, layers.length); ++l) {
                        final CustomSkyLayer customskylayer = layers[l];
                        if (!isNonZero(customskylayer.isActive(world, timeOfDay) ? 1 : 0)) {
                            continue;
                        }
                        customskylayer.render(timeOfDay, celestialAngle, rainBrightness);
                    }
                    // This call runs whenever the dimension has an entry, even if no layer was
                    // active.
                    Blender.clearBlend(rainBrightness);
                }
            }
        }
    }

    /**
     * The slots are used as follows. [0] is the number of dimension slots and [1] is zero. [2]
     * means no dimension yet and [3] is one. [4] is both a skyStrings index and the cipher decrypt
     * mode. [8] bounds the layer index, [9] is both the minimum render distance and the DES key
     * length, and [10] is the size of skyStrings.
     */
    private static void initSkyIntConstants() {
        (CustomSky.skyIntConstants = new int[11])[0] = 10;
        CustomSky.skyIntConstants[1] = 0;
        CustomSky.skyIntConstants[2] = -1;
        CustomSky.skyIntConstants[3] = 1;
        CustomSky.skyIntConstants[4] = 2;
        CustomSky.skyIntConstants[5] = 3;
        CustomSky.skyIntConstants[6] = 4;
        CustomSky.skyIntConstants[7] = 5;
        CustomSky.skyIntConstants[8] = 1000;
        CustomSky.skyIntConstants[9] = 8;
        CustomSky.skyIntConstants[10] = 6;
    }
}
