/*
 * Builds one ReflectorField per position i from 0 to fieldCount - 1, each locating the i-th field
 * of the given type in the given class. If the class does not exist or the type is null, the array
 * is never built, and every getReflectorField call then returns null.
 */
package optifine;

public class ReflectorFields {
   private ReflectorClass reflectorClass;
   private ReflectorField[] reflectorFields;
   private Class fieldType;
   private int fieldCount;
   private static int[] constants;

   static {
      initConstants();
   }

   public ReflectorFields(ReflectorClass reflectorClass, Class fieldType, int fieldCount) {
      this.reflectorClass = reflectorClass;
      this.fieldType = fieldType;
      this.fieldCount = fieldCount;
      // When this test fails, reflectorFields stays null while getFieldCount still reports the
      // requested count.
      if (isNonZero(reflectorClass.exists() ? 1 : 0) && isNotNull(fieldType)) {
         // A negative fieldCount makes this allocation throw NegativeArraySizeException.
         this.reflectorFields = new ReflectorField[fieldCount];

         for(int i = constants[0]; isLessThan(i, this.reflectorFields.length); ++i) {
            // Each wrapper resolves its field in its constructor, so all lookups happen here.
            this.reflectorFields[i] = new ReflectorField(reflectorClass, fieldType, i);
         }

      }
   }

   public int getFieldCount() {
      return this.fieldCount;
   }

   public ReflectorClass getReflectorClass() {
      return this.reflectorClass;
   }

   public Class getFieldType() {
      return this.fieldType;
   }

   public ReflectorField getReflectorField(int index) {
      // Out-of-range indexes yield null instead of throwing; with fieldCount 3, both -1 and 3
      // return null.
      return isNotNull(this.reflectorFields) && isNonNegative(index) && isLessThan(index, this.reflectorFields.length) ? this.reflectorFields[index] : null;
   }

   private static void initConstants() {
      constants = new int[1];
      // Always 0, the loop's starting index.
      constants[0] = constants[0] & ~constants[0];
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }
}
