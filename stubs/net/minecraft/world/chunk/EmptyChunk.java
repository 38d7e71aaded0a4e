// Stand-in for the game's EmptyChunk: the blank chunk handed out where no chunk is loaded; it stays air.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class EmptyChunk extends Chunk {
    public EmptyChunk(World world, int x, int z) {
        super(world, x, z);
    }

    @Override
    public void setBlockState(BlockPos pos, IBlockState state) {
    }
}
