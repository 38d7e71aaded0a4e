package optifine;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of {@link RangeInt}s; a value is in the list when any of its ranges holds it.
 */
public class RangeListInt {
    private final List<RangeInt> ranges = new ArrayList<>();

    public void addRange(RangeInt range) {
        ranges.add(range);
    }

    public boolean isInRange(int value) {
        for (RangeInt range : ranges) {
            if (range.isInRange(value)) {
                return true;
            }
        }
        return false;
    }
}
