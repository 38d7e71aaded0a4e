// Stand-in for the game's TextureAtlasSprite: a named sprite and its UV range on the atlas (the whole atlas here).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {

    private final String iconName;
    private float minU = 0.0F;
    private float maxU = 1.0F;
    private float minV = 0.0F;
    private float maxV = 1.0F;

    public TextureAtlasSprite(String iconName) {
        this.iconName = iconName;
    }

    /** The atlas U at a position 0..16 across the sprite. */
    public float getInterpolatedU(double u) {
        return this.minU + (this.maxU - this.minU) * (float) u / 16.0F;
    }

    /** The atlas V at a position 0..16 down the sprite. */
    public float getInterpolatedV(double v) {
        return this.minV + (this.maxV - this.minV) * (float) v / 16.0F;
    }
}
