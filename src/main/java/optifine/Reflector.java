package optifine;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Reads and writes fields found by a {@link ReflectorField} and compares parameter type lists.
 * A missing field reads as null and cannot be written; access errors are printed, not thrown.
 */
public class Reflector {

    /** Value of the field on obj, or of the static field when obj is null; null if the field is missing. */
    public static Object getFieldValue(Object obj, ReflectorField refField) {
        try {
            Field field = refField.getTargetField();
            return field == null ? null : field.get(obj);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Sets the field on obj (static when obj is null); false if the field is missing or cannot be set. */
    public static boolean setFieldValue(Object obj, ReflectorField refField, Object value) {
        try {
            Field field = refField.getTargetField();
            if (field == null) {
                return false;
            }
            field.set(obj, value);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True when both lists hold the same types in the same order. */
    public static boolean matchesTypes(Class[] types, Class[] otherTypes) {
        return Arrays.equals(types, otherTypes);
    }
}
