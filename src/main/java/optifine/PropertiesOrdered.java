package optifine;

import java.util.Collections;
import java.util.Enumeration;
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
    public synchronized Object remove(Object key) {
        keysOrdered.remove(key);
        return super.remove(key);
    }

    @Override
    public synchronized void clear() {
        keysOrdered.clear();
        super.clear();
    }

    @Override
    public Set<Object> keySet() {
        return Collections.unmodifiableSet(keysOrdered);
    }

    @Override
    public synchronized Enumeration<Object> keys() {
        return Collections.enumeration(keysOrdered);
    }
}
