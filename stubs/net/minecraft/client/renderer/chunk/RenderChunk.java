// Stand-in for the game's RenderChunk: a 16x16x16 section of the world to render, known by its corner block.
package net.minecraft.client.renderer.chunk;

import net.minecraft.util.BlockPos;

public class RenderChunk {
    private final BlockPos position;

    public RenderChunk(BlockPos position) {
        this.position = position;
    }

    public BlockPos getPosition() {
        return position;
    }
}
