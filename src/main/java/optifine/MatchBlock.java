package optifine;

import net.minecraft.block.state.BlockStateBase;

/**
 * A block id with an optional list of metadata values; without a list every metadata matches.
 */
public class MatchBlock {
    private final int blockId;
    private final int[] metadatas;

    public MatchBlock(int blockId, int[] metadatas) {
        this.blockId = blockId;
        this.metadatas = metadatas;
    }

    public int getBlockId() {
        return blockId;
    }

    public boolean matches(int id, int metadata) {
        return id == blockId && Matches.metadata(metadata, metadatas);
    }

    public boolean matches(BlockStateBase blockState) {
        return matches(blockState.getBlockId(), blockState.getMetadata());
    }
}
