// Stand-in for the game's IBlockState: a block with its state.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public interface IBlockState {
    Block getBlock();
}
