/*
 * Orders CustomItemProperties by weight, highest first, then by basePath, then by name.
 */
package optifine;

import java.util.Comparator;

public class CustomItemsComparator implements Comparator {
	private static boolean intsDiffer(int i, int j) {
		return i != j;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	public CustomItemsComparator() {
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		CustomItemProperties p0 = (CustomItemProperties) arg0;
		CustomItemProperties p1 = (CustomItemProperties) arg1;
		// Equal base paths fall through to name; weights 5 and 2 give -3, so 5 sorts first.
		return !intsDiffer(p0.weight, p1.weight) ? (!isZero(Config.equals(p0.basePath, p1.basePath) ? 1 : 0) ? p0.name.compareTo(p1.name) : p0.basePath.compareTo(p1.basePath)) : p1.weight - p0.weight;
	}
}
