// Stand-in for the game's AbstractTexture: a texture with an id handed out on first use (no OpenGL).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements ITextureObject {
    private static int nextTextureId = 1;

    protected int glTextureId = -1;

    @Override
    public int getGlTextureId() {
        if (glTextureId == -1) {
            synchronized (AbstractTexture.class) {
                glTextureId = nextTextureId++;
            }
        }
        return glTextureId;
    }

    /** The shaders layer's textures of this one: its own id as the base, no normal or specular map (no OpenGL). */
    public wellevia.client.MultiTexID getMultiTexID() {
        if (multiTex == null) {
            multiTex = new wellevia.client.MultiTexID(getGlTextureId(), 0, 0);
        }
        return multiTex;
    }

    private wellevia.client.MultiTexID multiTex;
}
