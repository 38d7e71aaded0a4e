/*
 * Walks a box of block positions with x outermost and z varying fastest, while the y and z windows
 * slide by fixed deltas each time x advances, giving a sheared sweep. The constructor fixes the
 * start cursor and bounds. Each next() records the cursor into one reused mutable position, then
 * nextPos() advances and hasNext is recomputed from all three bounds. A static initializer fills
 * an int table and a string table that remove() and main read, and main prints a sample sweep.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.util.BlockPos;

import optifine.BlockPosM;

public class IteratorAxis implements Iterator<BlockPos> {
    private boolean hasNext                  = false;
    /**
     * Single mutable instance handed out by every next() call; callers that keep positions must
     * copy them before calling next() again.
     */
    private BlockPosM pos = new BlockPosM(0, 0, 0);
    private int xEnd;
    private int xStart;
    private int xNext;
    private double yDelta;
    private double yStart;
    private double yEnd;
    private double yNext;
    private double zDelta;
    private double zStart;
    private double zEnd;
    private double zNext;
    private static String[] strings;
    private static int[]    constants;

    public IteratorAxis(BlockPos posStart, BlockPos posEnd, double yDelta, double zDelta) {
        this.yDelta = yDelta;
        this.zDelta = zDelta;
        this.xStart = posStart.getX();
        this.xEnd = posEnd.getX();
        this.yStart = posStart.getY();
        // Exclusive bound pulled in by half a block: for start y 0 and end y 2, yEnd is 1.5, so y
        // takes 0 and 1, and a y shifted to 1.5 is already out of range.
        this.yEnd = posEnd.getY() - 0.5;
        this.zStart = posStart.getZ();
        this.zEnd = posEnd.getZ() - 0.5;
        this.xNext = this.xStart;
        this.yNext = this.yStart;
        this.zNext = this.zStart;
        // An empty range on any axis means no positions at all; for example, start x equal to end
        // x gives hasNext false from the outset.
        this.hasNext = (this.xNext < this.xEnd && compareDoublesOrdered(this.yNext, this.yEnd) < 0 && compareDoublesOrdered(this.zNext, this.zEnd) < 0 ? " ".length() : "".length()) != 0;
    }

    // Steps z, then y; when y wraps, the y and z ranges are shifted by their deltas and x advances
    private void nextPos() {
        ++this.zNext;
        // NaN compares low here, so a NaN bound never wraps; the check in next() then reports no
        // more elements.
        if (compareDoublesNanLow(this.zNext, this.zEnd) >= 0) {
            this.zNext = this.zStart;
            ++this.yNext;
            if (compareDoublesNanLow(this.yNext, this.yEnd) >= 0) {
                this.yNext = this.yStart;
                // Both start and end shift, so each x slice keeps the same length but is offset;
                // with yDelta -0.5 the next slice scans y from half a block lower.
                this.yStart += this.yDelta;
                this.yEnd += this.yDelta;
                this.yNext = this.yStart;
                this.zStart += this.zDelta;
                this.zEnd += this.zDelta;
                this.zNext = this.zStart;
                this.xNext += " ".length();
                if (this.xNext >= this.xEnd) {
                    ;
                }
            }
        }
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public BlockPos next() {
        if (!this.hasNext) {
            throw new NoSuchElementException();
        }
        // Captures the cursor before advancing, so the first call returns the start position
        // itself.
        this.pos.setXyz(this.xNext, this.yNext, this.zNext);
        this.nextPos();
        // Rechecked after every step because the shifted windows can leave range on y or z as well
        // as on x; start (0,0,0), end (2,2,2) and deltas 0 yield 8 positions, then stop with x at
        // 2.
        this.hasNext = (this.xNext < this.xEnd && compareDoubles(this.yNext, this.yEnd) < 0 && compareDoubles(this.zNext, this.zEnd) < 0 ? " ".length() : "".length()) != 0;
        return this.pos;
    }

    @Override
    public void remove() {
        // Removal is not supported; the message comes from the static string table.
        throw new RuntimeException(IteratorAxis.strings[IteratorAxis.constants["".length()]]);
    }

    /**
     * Fixed int table indexed throughout the class for sizes, indices and sample coordinates.
     */
    private static void initConstants() {
        (IteratorAxis.constants = new int[0xA ^ 0x6])["".length()] = 0;
        IteratorAxis.constants[" ".length()] = " ".length();
        IteratorAxis.constants["  ".length()] = -("  ".length());
        IteratorAxis.constants[3] = 10;
        IteratorAxis.constants[4] = 20;
        IteratorAxis.constants[0x94 ^ 0x91] = "  ".length();
        IteratorAxis.constants[6] = 12;
        IteratorAxis.constants[7] = 22;
        IteratorAxis.constants[8] = "   ".length();
        IteratorAxis.constants[9] = 4;
        IteratorAxis.constants[10] = 5;
        IteratorAxis.constants[11] = 8;
    }

    private static int compareDoublesNanLow(final double lhs, final double rhs) {
        // Returns 1, 0 or -1; any NaN operand yields -1.
        return (lhs > rhs) ? " ".length() : ((lhs == rhs) ? (0x6C ^ 0x6C) : (-" ".length()));
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    public static void main(final String[] args) throws Exception {
        // Sample sweep whose corners and label texts come from the static tables.
        final BlockPos posStart = new BlockPos(IteratorAxis.constants[2], IteratorAxis.constants[3], IteratorAxis.constants[0xD4 ^ 0xD0]);
        final BlockPos posEnd = new BlockPos(IteratorAxis.constants[0x32 ^ 0x37], IteratorAxis.constants[6], IteratorAxis.constants[7]);
        final double yDelta = -0.5;
        final double zDelta = 0.5;
        final IteratorAxis iteratorAxis = new IteratorAxis(posStart, posEnd, yDelta, zDelta);
        System.out.println(String.valueOf(new StringBuilder(IteratorAxis.strings[IteratorAxis.constants[" ".length()]]).append(posStart).append(IteratorAxis.strings["  ".length()]).append(posEnd).append(IteratorAxis.strings[IteratorAxis.constants[8]]).append(yDelta).append(IteratorAxis.strings[IteratorAxis.constants[9]]).append(zDelta)));
        "".length();
        if (null != null) {
            return;
        }
        // Prints each position as soon as it is returned, so the reused object is read before it
        // is overwritten.
        while (!isZero(iteratorAxis.hasNext() ? " ".length() : "".length())) {
            final BlockPos pos = iteratorAxis.next();
            System.out.println(String.valueOf(new StringBuilder().append(pos)));
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static int compareDoubles(final double d1, final double d2) {
        // Any NaN operand yields 1, the opposite of compareDoublesNanLow, so a NaN bound ends
        // iteration.
        return (d1 < d2) ? -" ".length() : ((d1 == d2) ? "".length() : " ".length());
    }

    private static boolean isAtLeast(final int i1, final int i2) {
        return i1 >= i2;
    }

    static {
        // Order matters: initStrings and both decoders index constants, which would still be null
        // if they ran first.
        initConstants();
        initStrings();
    }

    /**
     * Fills the label table used by main and remove(); an entry is null if its DES decryption
     * fails.
     */
    private static void initStrings() {
        (IteratorAxis.strings = new String[IteratorAxis.constants[0x53 ^ 0x59]])[IteratorAxis.constants["".length()]] = decryptDes("", "");
        IteratorAxis.strings[IteratorAxis.constants[" ".length()]] = decodeXor("", "");
        IteratorAxis.strings["  ".length()] = decryptDes("", "");
        IteratorAxis.strings[IteratorAxis.constants[8]] = decodeXor("", "");
        IteratorAxis.strings[IteratorAxis.constants[9]] = decryptDes("", "");
    }

    private static int compareDoublesOrdered(final double d1, final double d2) {
        // Same ordering as compareDoubles; used only by the constructor's initial range check.
        return (d1 < d2) ? -" ".length() : ((d1 == d2) ? "".length() : " ".length());
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    // Decrypts Base64 DES data with a key taken from the digest of the given key string
    private static String decryptDes(final String data, final String key) {
        try {
            // The key is the digest of the key string, cut to a length taken from the constants
            // table; mode 2 on the next line is Cipher.DECRYPT_MODE.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), IteratorAxis.constants[0xD ^ 0x6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init("  ".length(), secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, from digest lookup to padding, yields null rather than an exception.
            ex.printStackTrace();
            return null;
        }
    }

    // Decodes Base64 data and XORs each char with the repeating key
    private static String decodeXor(final String data, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = IteratorAxis.constants["".length()];
        final char[] dataChars = decoded.toCharArray();
        final int length = dataChars.length;
        int j = IteratorAxis.constants["".length()];
        while (isBelow(j, length)) {
            // Key index i wraps with modulo, so a key shorter than the data repeats.
            sb.append((char)(dataChars[j] ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isBelow(final int value, final int limit) {
        return value < limit;
    }
}
