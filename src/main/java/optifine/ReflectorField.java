/*
 * Wraps one reflected field found through an IFieldLocator, looking it up once and caching the
 * result. Every constructor ends in the locator constructor, which resolves the field at once.
 * Reads and writes go through Reflector, passing this wrapper and a target object, where null
 * means a static field.
 */
package optifine;

import java.lang.reflect.Field;

public class ReflectorField {
   private IFieldLocator fieldLocator;
   private boolean checked;
   private Field targetField;
   /**
    * Holds 0 and 1, read as false and true.
    */
   private static int[] constants;

   static {
      initConstants();
   }

   public ReflectorField(ReflectorClass reflectorClass, String fieldName) {
      this(new FieldLocatorName(reflectorClass, fieldName));
   }

   public ReflectorField(Field field) {
      this(new FieldLocatorFixed(field));
   }

   public Field getTargetField() {
      // The checked flag records that a lookup was tried, so a failed lookup stays cached as null
      // and is not retried.
      if (isNonZero(this.checked ? 1 : 0)) {
         return this.targetField;
      } else {
         this.checked = constants[1] != 0;
         this.targetField = fieldLocator.getField();
         if (isNotNull(this.targetField)) {
            // Turning off access checks lets private fields be read and written later.
            this.targetField.setAccessible(constants[1] != 0);
         }

         return this.targetField;
      }
   }

   public boolean exists() {
      return isNotNull(this.getTargetField()) ? constants[1] != 0 : constants[0] != 0;
   }

   public ReflectorField(ReflectorClass reflectorClass, Class fieldType) {
      // Index 0 picks the first field of that type in the class.
      this(reflectorClass, fieldType, constants[0]);
   }

   public Object getValue() {
      return Reflector.getFieldValue(null, this);
   }

   public ReflectorField(IFieldLocator fieldLocator) {
      this.checked = constants[0] != 0;
      this.targetField = null;
      this.fieldLocator = fieldLocator;
      this.getTargetField();
   }

   public void setValue(Object value) {
      Reflector.setFieldValue(null, this, value);
   }

   public void setValue(Object obj, Object value) {
      Reflector.setFieldValue(obj, this, value);
   }

   public ReflectorField(ReflectorClass reflectorClass, Class fieldType, int fieldIndex) {
      this(new FieldLocatorType(reflectorClass, fieldType, fieldIndex));
   }

   private static void initConstants() {
      constants = new int[2];
      // x & ~x is 0 for any x, so constants[0] is 0 and constants[1] is 0 | 1 = 1.
      constants[0] = constants[0] & ~constants[0];
      constants[1] = constants[0] | 1;
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }
}
