// Stand-in for the game's SimpleTexture: a texture read from one resource; loading fails when the resource is missing.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation textureLocation;

    public SimpleTexture(ResourceLocation textureLocation) {
        this.textureLocation = textureLocation;
    }

    @Override
    public void loadTexture(IResourceManager resourceManager) throws IOException {
        try (InputStream in = resourceManager.getResource(textureLocation).getInputStream()) {
            getGlTextureId();
        }
    }
}
