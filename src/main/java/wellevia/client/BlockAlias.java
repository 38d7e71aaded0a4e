package wellevia.client;

import java.util.LinkedHashSet;
import java.util.Set;

import optifine.MatchBlock;

/**
 * One block alias of a shader pack: the blocks (with their metadata) that shaders see under one
 * block id.
 */
public class BlockAlias {
    private final int blockId;
    private final MatchBlock[] matchBlocks;

    public BlockAlias(int blockId, MatchBlock[] matchBlocks) {
        this.blockId = blockId;
        this.matchBlocks = matchBlocks;
    }

    /** The id shaders see for every block this alias matches. */
    public int getBlockId() {
        return blockId;
    }

    public boolean matches(int id, int metadata) {
        for (MatchBlock matchBlock : matchBlocks) {
            if (matchBlock.matches(id, metadata)) {
                return true;
            }
        }
        return false;
    }

    /** The distinct block ids of the matched blocks, in the order the alias names them. */
    public int[] getMatchBlockIds() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (MatchBlock matchBlock : matchBlocks) {
            ids.add(matchBlock.getBlockId());
        }
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }
}
