/*
 * Describes a named, typed property whose values can be checked and turned into strings.
 */
package net.minecraftforge.common.property;

public interface IUnlistedProperty<V> {
    String getName();

    boolean isValid(V value);

    Class<V> getType();

    String valueToString(V value);
}
