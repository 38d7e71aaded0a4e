// Stand-in for the game's Chunk: 16x256x16 block states and whether entities are in it.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class Chunk {
    public final World worldObj;
    public final int xPosition;
    public final int zPosition;
    /** Indexed by (y * 16 + z) * 16 + x; null is air. */
    private final IBlockState[] blockStates = new IBlockState[16 * 256 * 16];
    /** The chunk's only boolean field. */
    private boolean hasEntities;

    public Chunk(World world, int x, int z) {
        this.worldObj = world;
        this.xPosition = x;
        this.zPosition = z;
    }

    public IBlockState getBlockState(BlockPos pos) {
        int y = pos.getY();
        IBlockState state = y < 0 || y > 255 ? null : blockStates[index(pos.getX() & 15, y, pos.getZ() & 15)];
        return state == null ? Blocks.air.getDefaultState() : state;
    }

    public void setBlockState(BlockPos pos, IBlockState state) {
        blockStates[index(pos.getX() & 15, pos.getY(), pos.getZ() & 15)] = state;
    }

    /** One above the highest block in the column that is not air, or 0 for an empty column. */
    public int getPrecipitationHeight(int x, int z) {
        for (int y = 255; y >= 0; y--) {
            IBlockState state = blockStates[index(x, y, z)];
            if (state != null && state.getBlock() != Blocks.air) {
                return y + 1;
            }
        }
        return 0;
    }

    public void setHasEntities(boolean hasEntities) {
        this.hasEntities = hasEntities;
    }

    private static int index(int x, int y, int z) {
        return (y * 16 + z) * 16 + x;
    }
}
