// Stand-in for the game's RenderGlobal: only its per-chunk render information record.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.util.EnumFacing;

public class RenderGlobal {

    /** A chunk on the visibility walk: the chunk, the facing it was reached through, and the step count. */
    public static class ContainerLocalRenderInformation {

        public final RenderChunk renderChunk;
        public final EnumFacing facing;
        public final int counter;

        public ContainerLocalRenderInformation(RenderChunk renderChunk, EnumFacing facing, int counter) {
            this.renderChunk = renderChunk;
            this.facing = facing;
            this.counter = counter;
        }
    }
}
