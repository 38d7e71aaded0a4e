package optifine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Field searches over a class's declared fields by type, value and declaration order.
 */
public class ReflectorRaw {

    /** The fields of the given type whose value on obj equals value (static fields read the same way). */
    public static Field[] getFields(Object obj, Field[] fields, Class type, Object value) {
        List<Field> found = new ArrayList<>();
        for (Field field : fields) {
            if (field.getType() != type) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (Config.equals(field.get(obj), value)) {
                    found.add(field);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return found.toArray(new Field[0]);
    }

    /**
     * The index-th field of the given type declared after field in cls, or null when field is not
     * declared there or there are not enough such fields after it.
     */
    public static Field getFieldAfter(Class cls, Field field, Class fieldType, int index) {
        Field[] fields = cls.getDeclaredFields();
        int start = -1;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].equals(field)) {
                start = i;
                break;
            }
        }
        if (start < 0) {
            return null;
        }
        int matchIndex = 0;
        for (int i = start + 1; i < fields.length; i++) {
            if (fields[i].getType() != fieldType) {
                continue;
            }
            if (matchIndex == index) {
                fields[i].setAccessible(true);
                return fields[i];
            }
            matchIndex++;
        }
        return null;
    }
}
