// Stand-in for the game's Block: a block type with a material and a light opacity, registered by id and by name.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateBase;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class Block {
    private static final Map<Integer, Block> BLOCKS_BY_ID = new HashMap<>();
    private static final Map<String, Block> BLOCKS_BY_NAME = new HashMap<>();

    static {
        // Reading a field of Blocks registers the game's blocks.
        Object registered = Blocks.air;
    }

    private final int blockId;
    private final Material material;
    private final IBlockState defaultState;
    /** How much light the block takes away, 0 to 255. */
    protected int lightOpacity;

    /** Registers the block under its id and under "minecraft:name". */
    public Block(int blockId, String name, Material material, int lightOpacity) {
        this.blockId = blockId;
        this.material = material;
        this.lightOpacity = lightOpacity;
        this.defaultState = new BlockStateBase(this, 0);
        BLOCKS_BY_ID.put(blockId, this);
        BLOCKS_BY_NAME.put("minecraft:" + name, this);
    }

    public static int getIdFromBlock(Block block) {
        return block == null ? -1 : block.blockId;
    }

    public static Block getBlockById(int id) {
        return BLOCKS_BY_ID.get(id);
    }

    /** A block by "domain:name" or by a name in the game's domain; null if there is none. */
    public static Block getBlockFromName(String name) {
        return BLOCKS_BY_NAME.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    public Material getMaterial() {
        return material;
    }

    public int getLightOpacity() {
        return lightOpacity;
    }

    public IBlockState getDefaultState() {
        return defaultState;
    }

    public int getMetaFromState(IBlockState state) {
        return state instanceof BlockStateBase ? ((BlockStateBase) state).getMetadata() : 0;
    }
}
