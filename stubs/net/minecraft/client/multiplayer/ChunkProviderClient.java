// Stand-in for the game's ChunkProviderClient: the loaded chunks of a world; a blank chunk where none is loaded.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.EmptyChunk;
import net.minecraft.world.chunk.IChunkProvider;

public class ChunkProviderClient implements IChunkProvider {
    private final World world;
    private final Chunk blankChunk;
    private final Map<Long, Chunk> chunks = new HashMap<>();

    public ChunkProviderClient(World world) {
        this.world = world;
        this.blankChunk = new EmptyChunk(world, 0, 0);
    }

    @Override
    public boolean chunkExists(int x, int z) {
        return chunks.containsKey(key(x, z));
    }

    @Override
    public Chunk provideChunk(int x, int z) {
        Chunk chunk = chunks.get(key(x, z));
        return chunk == null ? blankChunk : chunk;
    }

    /** The chunk at these coordinates, created empty if it was not loaded. */
    public Chunk loadChunk(int x, int z) {
        return chunks.computeIfAbsent(key(x, z), k -> new Chunk(world, x, z));
    }

    private static long key(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
