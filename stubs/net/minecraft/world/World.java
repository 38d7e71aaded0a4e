// Stand-in for the game's World: a dimension, a time of day, chunks of block states and the columns marked for relighting.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.multiplayer.ChunkProviderClient;
import net.minecraft.util.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

public class World implements IBlockAccess {
    public final WorldProvider provider;
    /** Each column markBlocksDirtyVertical was given, as {x, z, y1, y2}. */
    public final List<int[]> dirtyColumns = new ArrayList<>();
    private final ChunkProviderClient chunkProvider = new ChunkProviderClient(this);
    private long worldTime;

    public World(int dimensionId) {
        this.provider = new WorldProvider(dimensionId);
    }

    public long getWorldTime() {
        return worldTime;
    }

    public void setWorldTime(long time) {
        this.worldTime = time;
    }

    /** The sun's angle: 0 at noon, pi at midnight (time 0 is sunrise, a day 24000 ticks). */
    public float getCelestialAngleRadians(float partialTicks) {
        float angle = ((worldTime % 24000L) + partialTicks) / 24000.0F - 0.25F;
        return (angle < 0.0F ? angle + 1.0F : angle) * (float) (Math.PI * 2.0D);
    }

    public IChunkProvider getChunkProvider() {
        return chunkProvider;
    }

    private Chunk getChunkFromBlockCoords(BlockPos pos) {
        return chunkProvider.provideChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public IBlockState getBlockState(BlockPos pos) {
        return getChunkFromBlockCoords(pos).getBlockState(pos);
    }

    /** Sets the block, loading its chunk first. */
    public boolean setBlockState(BlockPos pos, IBlockState state) {
        chunkProvider.loadChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
        return true;
    }

    /** The position above the column's highest block that is not air. */
    public BlockPos getPrecipitationHeight(BlockPos pos) {
        return new BlockPos(pos.getX(), getChunkFromBlockCoords(pos).getPrecipitationHeight(pos.getX() & 15, pos.getZ() & 15), pos.getZ());
    }

    /** Marks the column between the two heights for relighting; the stand-in records it. */
    public void markBlocksDirtyVertical(int x, int z, int y1, int y2) {
        dirtyColumns.add(new int[] {x, z, y1, y2});
    }
}
