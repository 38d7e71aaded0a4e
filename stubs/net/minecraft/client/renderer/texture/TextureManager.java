// Stand-in for the game's TextureManager: textures registered by location in a map, and the one bound last.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, ITextureObject> mapTextureObjects = new HashMap<>();
    private IResourceManager resourceManager;
    private ResourceLocation boundTexture;

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** Makes the texture at this location current; the game loads an unknown location on first bind. */
    public void bindTexture(ResourceLocation resource) {
        boundTexture = resource;
    }

    public ResourceLocation getBoundTexture() {
        return boundTexture;
    }

    /** Loads the texture and registers it under the location; a texture that fails to load is not registered. */
    public boolean loadTexture(ResourceLocation location, ITextureObject texture) {
        try {
            texture.loadTexture(resourceManager);
        } catch (IOException | RuntimeException e) {
            System.out.println("Failed to load texture: " + location + " (" + e + ")");
            return false;
        }
        mapTextureObjects.put(location, texture);
        return true;
    }

    public ITextureObject getTexture(ResourceLocation location) {
        return mapTextureObjects.get(location);
    }
}
