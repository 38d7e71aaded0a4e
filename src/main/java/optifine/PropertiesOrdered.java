package optifine;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Properties that hand out their keys in the order they were first put, which for a loaded file
 * is the order of its lines.
 */
public class PropertiesOrdered extends Properties {
    private final Set<Object> keysOrdered = new LinkedHashSet<>();

    @Override
    public synchronized Object put(Object key, Object value) {
        keysOrdered.add(key);
        return super.put(key, value);
    }

    @Override
    public Set<Object> keySet() {
        return Collections.unmodifiableSet(keysOrdered);
    }
}
