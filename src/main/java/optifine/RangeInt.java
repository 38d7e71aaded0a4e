package optifine;

/**
 * A range of whole numbers, both ends included.
 */
public class RangeInt {
    private final int min;
    private final int max;

    public RangeInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public boolean isInRange(int value) {
        return value >= min && value <= max;
    }
}
