// Stand-in for the game's GlStateManager: the render state kept in plain fields; no OpenGL call.
package net.minecraft.client.renderer;

public class GlStateManager {
    public static int activeTextureUnit;
    public static final TextureState[] textureState = new TextureState[8];
    /** How many matrices are pushed. */
    public static int matrixDepth;
    public static final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    static {
        for (int i = 0; i < textureState.length; i++) {
            textureState[i] = new TextureState();
        }
    }

    /** The state of one texture unit. */
    public static class TextureState {
        public int textureName;
    }

    /**
     * Empty, as are the other matrix, capability and alpha calls here; the game's GlStateManager
     * passes each one to OpenGL.
     */
    public static void matrixMode(int mode) {
    }

    public static void loadIdentity() {
    }

    public static void ortho(double left, double right, double bottom, double top, double zNear, double zFar) {
    }

    public static void translate(float x, float y, float z) {
    }

    public static void scale(float x, float y, float z) {
    }

    public static void pushMatrix() {
        // Only counts the depth; the game's pushMatrix calls glPushMatrix and keeps no count.
        matrixDepth++;
    }

    public static void popMatrix() {
        matrixDepth--;
    }

    public static void disableLighting() {
    }

    public static void disableFog() {
    }

    public static void disableDepth() {
    }

    public static void enableAlpha() {
    }

    public static void alphaFunc(int func, float ref) {
    }

    public static void enableTexture2D() {
    }

    public static void color(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    public static boolean blend;
    public static int blendSrcFactor = 1;
    public static int blendDstFactor = 0;

    public static void enableBlend() {
        blend = true;
    }

    public static void blendFunc(int srcFactor, int dstFactor) {
        blendSrcFactor = srcFactor;
        blendDstFactor = dstFactor;
    }

    public static void bindTexture(int texture) {
        textureState[activeTextureUnit].textureName = texture;
    }

    public static void rotate(float angle, float x, float y, float z) {
    }

    /** Forgets the current colour, so the next color call is applied (the game sets it to -1). */
    public static void resetColor() {
        color[0] = color[1] = color[2] = color[3] = -1.0F;
    }
}
