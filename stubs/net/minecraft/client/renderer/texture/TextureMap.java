// Stand-in for the game's TextureMap: the block atlas's sprites by name, with the missing-texture sprite for unknown names.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

public class TextureMap {

    public final Map<String, TextureAtlasSprite> mapUploadedSprites = new HashMap<>();
    public final TextureAtlasSprite missingImage = new TextureAtlasSprite("missingno");

    public TextureAtlasSprite getAtlasSprite(String iconName) {
        TextureAtlasSprite sprite = this.mapUploadedSprites.get(iconName);
        return sprite == null ? this.missingImage : sprite;
    }
}
