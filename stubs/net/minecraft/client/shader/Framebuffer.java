// Stand-in for the game's Framebuffer: the off-screen buffer the splash draws into; the frame already holds everything drawn (no OpenGL).
package net.minecraft.client.shader;

public class Framebuffer {

    public Framebuffer(int width, int height, boolean useDepth) {
    }

    public void bindFramebuffer(boolean setViewport) {
    }

    public void unbindFramebuffer() {
    }

    public void framebufferRender(int width, int height) {
    }

    public void deleteFramebuffer() {
    }
}
