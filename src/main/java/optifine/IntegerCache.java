/*
 * Hands out Integer objects for ints, reusing one shared instance for each value from 0 to 4095
 * and creating a new one for any other value.
 */
package optifine;

public class IntegerCache {
   private static int[] bounds;
   private static final int CACHE_SIZE;
   private static final Integer[] cache;

   public static Integer valueOf(int value) {
      // For example, valueOf(7) twice returns the same object, while valueOf(4096) or valueOf(-1)
      // allocates a new one each time.
      if(isNonNegative(value) && isLessThan(value, bounds[0])) {
         return cache[value];
      } else {
         return new Integer(value);
      }
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isAtLeast(int a, int b) {
      return a >= b;
   }

   private static void initBounds() {
      bounds = new int[2];
      bounds[0] = 4096;
      bounds[1] = 0;
   }

   private static Integer[] makeCache(int count) {
      Integer[] ints = new Integer[count];

      for(int i = bounds[1]; !isAtLeast(i, count); ++i) {
         ints[i] = new Integer(i);
      }

      return ints;
   }

   static {
      // bounds must be set first, since makeCache loops from bounds[1] (0) up to CACHE_SIZE
      // (4096).
      initBounds();
      CACHE_SIZE = bounds[0];
      cache = makeCache(CACHE_SIZE);
   }
}
