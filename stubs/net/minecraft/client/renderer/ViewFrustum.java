// Stand-in for the game's ViewFrustum: the render chunks around the viewer, in a plain array.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.util.BlockPos;

public class ViewFrustum {
    public RenderChunk[] renderChunks;

    public ViewFrustum(RenderChunk[] renderChunks) {
        this.renderChunks = renderChunks;
    }

    /** The render chunk holding the given block, or null when the view holds none there. */
    public RenderChunk getRenderChunk(BlockPos pos) {
        int x = pos.getX() & ~15;
        int y = pos.getY() & ~15;
        int z = pos.getZ() & ~15;
        for (RenderChunk chunk : renderChunks) {
            BlockPos chunkPos = chunk.getPosition();
            if (chunkPos.getX() == x && chunkPos.getY() == y && chunkPos.getZ() == z) {
                return chunk;
            }
        }
        return null;
    }
}
