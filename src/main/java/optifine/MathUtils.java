/*
 * Computes the integer mean of an array by adding its elements onto constants[0] and dividing by
 * the length; int division truncates, so a total of 7 over 2 elements gives 3.
 */
package optifine;

public class MathUtils {
    public static int getAverage(int[] numbers) {
        // An empty array returns constants[0] instead of dividing by zero; a null array throws at
        // numbers.length.
        if (isNonPositive(numbers.length)) {
            return constants[0];
        }
        int sum = constants[0];
        for (int i = constants[0]; !isAtLeast(i, numbers.length); i++) {
            // The int sum can overflow on large inputs, which would distort the mean.
            sum += numbers[i];
        }
        return sum / numbers.length;
    }
    
    private static int[] constants;
    
    private static boolean isAtLeast(int arg1, int arg2) {
        return arg1 >= arg2;
    }
    
    private static boolean isNonPositive(int arg1) {
        return arg1 <= 0;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (0x5B ^ 0x6) & ~(0xF9 ^ 0xA4) & ~((0x37 ^ 0x11) & ~(0xAE ^ 0x88));
    }
    
    static {
        MathUtils.initConstants();
    }
}
