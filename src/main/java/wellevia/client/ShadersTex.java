package wellevia.client;

import java.nio.IntBuffer;
import java.util.Arrays;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Texture helpers of the shaders layer: images as arrays of ARGB pixels and their upload to the
 * base texture of a {@link MultiTexID}.
 */
public class ShadersTex {

    /** An image of size pixels, every one of the given ARGB colour. */
    public static int[] createAIntImage(int size, int color) {
        int[] image = new int[size];
        Arrays.fill(image, color);
        return image;
    }

    /**
     * Uploads width x height ARGB pixels of src to the base texture: linear or nearest filtering,
     * clamped or repeated at the edges.
     */
    public static void setupTexture(MultiTexID multiTex, int[] src, int width, int height, boolean linear, boolean clamp) {
        IntBuffer pixels = BufferUtils.createIntBuffer(width * height);
        pixels.put(src, 0, width * height).flip();
        int filter = linear ? GL11.GL_LINEAR : GL11.GL_NEAREST;
        int wrap = clamp ? GL12.GL_CLAMP_TO_EDGE : GL11.GL_REPEAT;
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, multiTex.base);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, wrap);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, wrap);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL12.GL_BGRA,
                GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
    }
}
