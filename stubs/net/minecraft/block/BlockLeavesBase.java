// Stand-in for the game's BlockLeavesBase: here only the static light-opacity setter the client calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLeavesBase extends Block {
    public BlockLeavesBase(int blockId, String name, Material material, int lightOpacity) {
        super(blockId, name, material, lightOpacity);
    }

    public static void setLightOpacity(Block block, int opacity) {
        block.lightOpacity = opacity;
    }
}
