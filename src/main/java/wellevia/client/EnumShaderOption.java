package wellevia.client;

import java.util.Locale;

/**
 * The shader settings that have a button of their own on the shaders screen.
 */
public enum EnumShaderOption {
    ANTIALIASING,
    NORMAL_MAP,
    SPECULAR_MAP,
    RENDER_RES_MUL,
    SHADOW_RES_MUL,
    HAND_DEPTH_MUL,
    CLOUD_SHADOW,
    OLD_HAND_LIGHT,
    OLD_LIGHTING,
    TWEAK_BLOCK_DAMAGE,
    SHADOW_CLIP_FRUSTRUM;

    /** The translation key of the option's label, e.g. "shaders.option.normal_map". */
    public String getResourceKey() {
        return "shaders.option." + name().toLowerCase(Locale.ROOT);
    }
}
