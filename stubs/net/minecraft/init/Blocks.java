// Stand-in for the game's Blocks: the registered block types the client and the stand-in world use.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block air = new Block(0, "air", Material.air, 0);
    public static final Block stone = new Block(1, "stone", Material.rock, 255);
    public static final Block flowing_water = new Block(8, "flowing_water", Material.water, 3);
    public static final Block water = new Block(9, "water", Material.water, 3);
}
