// Stand-in for the game's IChunkProvider: the chunks of a world by chunk coordinates.
package net.minecraft.world.chunk;

public interface IChunkProvider {
    boolean chunkExists(int x, int z);

    Chunk provideChunk(int x, int z);
}
