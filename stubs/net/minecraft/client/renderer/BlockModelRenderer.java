// Stand-in for the game's BlockModelRenderer: only its ambient-occlusion face, which the client keeps per thread.
package net.minecraft.client.renderer;

public class BlockModelRenderer {

    /** The smooth-lighting values of one face; the client only allocates it. */
    public static class AmbientOcclusionFace {
    }
}
