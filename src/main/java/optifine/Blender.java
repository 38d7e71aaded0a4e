package optifine;

import net.minecraft.client.renderer.GlStateManager;

import org.lwjgl.opengl.GL11;

/** The blending of the custom sky. */
public class Blender {
    /** Puts back the blending the sky is drawn with after the layers: additive, faded by the rain. */
    public static void clearBlend(float rainBrightness) {
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GlStateManager.color(1.0F, 1.0F, 1.0F, rainBrightness);
    }
}
