// Stand-in for the game's BlockLeavesBase: here only the static light-opacity setter the client calls.
package net.minecraft.block;

public class BlockLeavesBase {
    public static void setLightOpacity(Block block, int opacity) {
        block.lightOpacity = opacity;
    }
}
