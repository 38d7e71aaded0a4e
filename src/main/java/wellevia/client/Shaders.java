package wellevia.client;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

import optifine.Config;

/**
 * The shaders layer's state: the settings the shaders screen changes, shadow settings, and the
 * OpenGL error check after uniform uploads.
 */
public class Shaders {
    /** Name of the pack that means "no shaders". */
    public static final String packNameNone = "OFF";
    /** Name of the pack built into the client. */
    public static final String packNameDefault = "(internal)";

    public static int configAntialiasingLevel = 0;
    public static boolean configNormalMap = true;
    public static boolean configSpecularMap = true;
    public static float configRenderResMul = 1.0F;
    public static float configShadowResMul = 1.0F;
    public static float configHandDepthMul = 0.125F;
    public static boolean configCloudShadow = true;
    public static PropertyDefaultTrueFalse configOldHandLight = new PropertyDefaultTrueFalse("oldHandLight", "Classic Hand Light", 0);
    public static PropertyDefaultTrueFalse configOldLighting = new PropertyDefaultTrueFalse("oldLighting", "Classic Lighting", 0);
    public static boolean configTweakBlockDamage = false;
    public static boolean configShadowClipFrustrum = true;

    /** How far the sun's path is turned, in degrees. */
    public static float sunPathRotation = 0.0F;
    /** How far shadows are drawn, in blocks; 0 or less draws them as far as the view reaches. */
    public static float shadowRenderDistance = -1.0F;

    public static float getShadowRenderDistance() {
        return shadowRenderDistance;
    }

    /** The text for key from the current pack's language data; none is loaded, so def (which may be null). */
    public static String translate(String key, String def) {
        return def;
    }

    /** The setting's current value as it is saved. */
    public static String getEnumShaderOption(EnumShaderOption option) {
        switch (option) {
        case ANTIALIASING:
            return Integer.toString(configAntialiasingLevel);
        case NORMAL_MAP:
            return Boolean.toString(configNormalMap);
        case SPECULAR_MAP:
            return Boolean.toString(configSpecularMap);
        case RENDER_RES_MUL:
            return Float.toString(configRenderResMul);
        case SHADOW_RES_MUL:
            return Float.toString(configShadowResMul);
        case HAND_DEPTH_MUL:
            return Float.toString(configHandDepthMul);
        case CLOUD_SHADOW:
            return Boolean.toString(configCloudShadow);
        case OLD_HAND_LIGHT:
            return configOldHandLight.getPropertyValue();
        case OLD_LIGHTING:
            return configOldLighting.getPropertyValue();
        case TWEAK_BLOCK_DAMAGE:
            return Boolean.toString(configTweakBlockDamage);
        case SHADOW_CLIP_FRUSTRUM:
            return Boolean.toString(configShadowClipFrustrum);
        default:
            return null;
        }
    }

    /** Reads the OpenGL error flag and warns when it is set; gives the error code. */
    public static int checkGLError(String location) {
        int error = GL11.glGetError();
        if (error != GL11.GL_NO_ERROR) {
            Config.warn("OpenGL error: " + error + " (" + GLU.gluErrorString(error) + "), at: " + location);
        }
        return error;
    }
}
