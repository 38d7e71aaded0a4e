// Stand-in for the game's ResourceLocation: a "domain:path" name of a resource; a null path names a missing resource.
package net.minecraft.util;

import java.util.Locale;
import java.util.Objects;

public class ResourceLocation {
    protected final String resourceDomain;
    protected final String resourcePath;

    public ResourceLocation(String domain, String path) {
        this.resourceDomain = domain == null || domain.isEmpty() ? "minecraft" : domain.toLowerCase(Locale.ROOT);
        // A null path is kept here and stands for a missing resource, unlike the game's class,
        // which rejects a null path with a NullPointerException.
        this.resourcePath = path;
    }

    /** "domain:path", or a path alone in the default domain. */
    public ResourceLocation(String location) {
        this(domainOf(location), pathOf(location));
    }

    private static String domainOf(String location) {
        int colon = location == null ? -1 : location.indexOf(':');
        return colon > 0 ? location.substring(0, colon) : null;
    }

    private static String pathOf(String location) {
        int colon = location == null ? -1 : location.indexOf(':');
        return colon >= 0 ? location.substring(colon + 1) : location;
    }

    public String getResourceDomain() {
        return resourceDomain;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    @Override
    public String toString() {
        return resourceDomain + ":" + resourcePath;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation
                && resourceDomain.equals(((ResourceLocation) other).resourceDomain)
                && Objects.equals(resourcePath, ((ResourceLocation) other).resourcePath);
    }

    @Override
    public int hashCode() {
        return 31 * resourceDomain.hashCode() + Objects.hashCode(resourcePath);
    }
}
