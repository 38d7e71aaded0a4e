package optifine;

import java.lang.reflect.Field;

/**
 * A way of finding one field, used by {@link ReflectorField}; gives null when the field is not there.
 */
public interface IFieldLocator {

    Field getField();
}
