package optifine;

import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

/**
 * How a custom sky layer is laid over the sky: the blend modes a layer's properties can name, and
 * the blend state each one sets through {@link GlStateManager}.
 */
public class Blender {
    public static final int BLEND_ALPHA = 0;
    public static final int BLEND_ADD = 1;
    public static final int BLEND_SUBTRACT = 2;
    public static final int BLEND_MULTIPLY = 3;
    public static final int BLEND_DODGE = 4;
    public static final int BLEND_BURN = 5;
    public static final int BLEND_SCREEN = 6;
    public static final int BLEND_REPLACE = 7;

    /** The modes' names, indexed by mode. */
    private static final String[] BLEND_NAMES = {"alpha", "add", "subtract", "multiply", "dodge", "burn", "screen", "replace"};

    /** The mode with this name (case ignored); alpha for null, and for an unknown name with a warning. */
    public static int parseBlend(String str) {
        if (str == null) {
            return BLEND_ALPHA;
        }
        for (int i = 0; i < BLEND_NAMES.length; i++) {
            if (BLEND_NAMES[i].equalsIgnoreCase(str.trim())) {
                return i;
            }
        }
        Config.warn("Unknown blend: " + str);
        return BLEND_ALPHA;
    }

    /** Sets the blending for a layer drawn at this brightness (0 to 1). */
    public static void setupBlend(int blend, float brightness) {
        float b = brightness;
        GlStateManager.enableBlend();
        switch (blend) {
            case BLEND_ADD:
                GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
                GlStateManager.color(1.0F, 1.0F, 1.0F, b);
                break;
            case BLEND_SUBTRACT:
                GlStateManager.blendFunc(GL11.GL_ONE_MINUS_DST_COLOR, GL11.GL_ZERO);
                GlStateManager.color(b, b, b, 1.0F);
                break;
            case BLEND_MULTIPLY:
                GlStateManager.blendFunc(GL11.GL_DST_COLOR, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GlStateManager.color(b, b, b, b);
                break;
            case BLEND_DODGE:
                GlStateManager.blendFunc(GL11.GL_ONE, GL11.GL_ONE);
                GlStateManager.color(b, b, b, 1.0F);
                break;
            case BLEND_BURN:
                GlStateManager.blendFunc(GL11.GL_ZERO, GL11.GL_ONE_MINUS_SRC_COLOR);
                GlStateManager.color(b, b, b, 1.0F);
                break;
            case BLEND_SCREEN:
                GlStateManager.blendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_COLOR);
                GlStateManager.color(b, b, b, 1.0F);
                break;
            case BLEND_REPLACE:
                GlStateManager.disableBlend();
                GlStateManager.color(1.0F, 1.0F, 1.0F, b);
                break;
            default:
                GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GlStateManager.color(1.0F, 1.0F, 1.0F, b);
                break;
        }
    }

    /** Puts back the blending the sky is drawn with after the layers: additive, faded by the rain. */
    public static void clearBlend(float rainBrightness) {
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GlStateManager.color(1.0F, 1.0F, 1.0F, rainBrightness);
    }
}
