/*
 * Fixed-capacity int buffer with a write position and a limit marking the furthest write. Callers
 * rewind with position or clear and read back through get or the backing array.
 */
package optifine;

public class IntArray {
   private int[] array = null;
   private int position = 0;
   private int limit = 0;
   private static int[] constants;

   public IntArray(int capacity) {
      this.array = new int[capacity];
   }

   public int getPosition() {
      return this.position;
   }

   public int getLimit() {
      return this.limit;
   }

   public int get(int index) {
      return this.array[index];
   }

   /**
    * Writes at position and advances it by one; the array never grows, so writing past capacity
    * throws ArrayIndexOutOfBoundsException.
    */
   public void put(int value) {
      this.array[this.position] = value;
      this.position += constants[1];
      if(isLessThan(this.limit, this.position)) {
         this.limit = this.position;
      }

   }

   public void put(int index, int value) {
      this.array[index] = value;
      // Raises the limit to the index itself and leaves position unchanged.
      if(isLessThan(this.limit, index)) {
         this.limit = index;
      }

   }

   public void position(int newPos) {
      this.position = newPos;
   }

   public void put(int[] values) {
      int len = values.length;

      for(int i = constants[0]; !isAtLeast(i, len); ++i) {
         this.array[this.position] = values[i];
         this.position += constants[1];
      }

      if(isLessThan(this.limit, this.position)) {
         this.limit = this.position;
      }

   }

   /**
    * Resets only position and limit; old values stay in the array.
    */
   public void clear() {
      this.position = constants[0];
      this.limit = constants[0];
   }

   /**
    * Returns the backing array itself, so writes through it are seen by get.
    */
   public int[] getArray() {
      return this.array;
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isAtLeast(int a, int b) {
      return a >= b;
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = 0;
      constants[1] = " ".length();
   }

   static {
      initConstants();
   }
}
