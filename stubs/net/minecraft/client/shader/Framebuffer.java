// Stand-in for the game's Framebuffer: an off-screen buffer's size and whether it is bound (no OpenGL).
package net.minecraft.client.shader;

public class Framebuffer {
    public int framebufferWidth;
    public int framebufferHeight;
    public boolean useDepth;
    public boolean bound;

    public Framebuffer(int width, int height, boolean useDepth) {
        this.framebufferWidth = width;
        this.framebufferHeight = height;
        this.useDepth = useDepth;
    }

    public void bindFramebuffer(boolean setViewport) {
        bound = true;
    }

    public void unbindFramebuffer() {
        bound = false;
    }

    /** Copies the buffer to the screen; the stand-in's frame already holds everything drawn. */
    public void framebufferRender(int width, int height) {
    }
}
