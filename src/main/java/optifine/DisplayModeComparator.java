/*
 * Orders LWJGL display modes by width, then height, then bits per pixel, then refresh rate, each
 * ascending. It returns 0 only when all four fields match.
 */
package optifine;

import java.util.Comparator;

import org.lwjgl.opengl.DisplayMode;

public class DisplayModeComparator implements Comparator
{
    private static int[] comparatorIntConstants;

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    /**
     * The first field that differs decides the result, and the raw difference is returned. For
     * example, 1280x720 against 1920x1080 gives 1280 - 1920 = -640, which places the smaller mode
     * first. Both arguments are cast to DisplayMode.
     */
    @Override
    public int compare(final Object first, final Object second) {
        final DisplayMode dm1 = (DisplayMode)first;
        final DisplayMode dm2 = (DisplayMode)second;
        int n;
        if (isNotEqual(dm1.getWidth(), dm2.getWidth())) {
            n = dm1.getWidth() - dm2.getWidth();
        } else if (isNotEqual(dm1.getHeight(), dm2.getHeight())) {
            n = dm1.getHeight() - dm2.getHeight();
        } else if (isNotEqual(dm1.getBitsPerPixel(), dm2.getBitsPerPixel())) {
            n = dm1.getBitsPerPixel() - dm2.getBitsPerPixel();
        } else if (isNotEqual(dm1.getFrequency(), dm2.getFrequency())) {
            n = dm1.getFrequency() - dm2.getFrequency();
        } else {
            // This slot holds 0, so modes that are equal in all four fields compare as equal.
            n = DisplayModeComparator.comparatorIntConstants[0];
        }
        return n;
    }

    static {
        initComparatorConstants();
    }

    private static void initComparatorConstants() {
        (DisplayModeComparator.comparatorIntConstants = new int[1])[0] = 0;
    }
}
