package optifine;

import net.minecraft.util.ResourceLocation;

/**
 * Where a resource pack keeps the random textures of mobs: a mob texture's place in the pack's
 * mob folder, and the numbered variants of a texture.
 */
public class RandomMobs {
    private static final String PREFIX_TEXTURES_ENTITY = "textures/entity/";
    private static final String PREFIX_MCPATCHER_MOB = "mcpatcher/mob/";

    /**
     * The mob folder's place for an entity texture: "textures/entity/creeper/creeper.png" gives
     * "mcpatcher/mob/creeper/creeper.png"; a texture outside textures/entity gives null.
     */
    public static ResourceLocation getMcpatcherLocation(ResourceLocation location) {
        String path = location.getResourcePath();
        if (path == null || !path.startsWith(PREFIX_TEXTURES_ENTITY)) {
            return null;
        }
        return new ResourceLocation(location.getResourceDomain(), PREFIX_MCPATCHER_MOB + path.substring(PREFIX_TEXTURES_ENTITY.length()));
    }

    /** The numbered variant: "mob/creeper.png" with 2 gives "mob/creeper2.png"; a path without an extension gives null. */
    public static ResourceLocation getLocationIndexed(ResourceLocation location, int index) {
        String path = location.getResourcePath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        return new ResourceLocation(location.getResourceDomain(), path.substring(0, dot) + index + path.substring(dot));
    }
}
