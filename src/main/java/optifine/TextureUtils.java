package optifine;

import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

/**
 * Textures of the resource packs, as the game's texture manager holds them.
 */
public class TextureUtils {

    /**
     * The texture manager's texture at this location, loaded and registered first when a resource
     * pack holds it; null when none does or it fails to load.
     */
    public static ITextureObject getTexture(ResourceLocation location) {
        TextureManager textureManager = Config.getMinecraft().getTextureManager();
        ITextureObject texture = textureManager.getTexture(location);
        if (texture != null) {
            return texture;
        }
        if (!Config.hasResource(location)) {
            return null;
        }
        textureManager.loadTexture(location, new SimpleTexture(location));
        return textureManager.getTexture(location);
    }
}
