/*
 * Checks block id aliasing: a pack without aliases leaves ids unchanged, and a BlockAlias matches
 * blocks by id with an optional metadata list.
 */
package wellevia.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import optifine.MatchBlock;

class ShaderBlockAliasTest {

    @Test
    void packWithoutAliasesLeavesBlockIdsAsTheyAre() {
        // BlockAliases is static, so this update replaces the aliases for the whole test run.
        BlockAliases.update(new ShaderPackNone());
        assertEquals(8, BlockAliases.getMappedBlockId(8, 0));
    }

    @Test
    void aliasMatchesItsBlocksByIdAndMetadata() {
        // A null metadata list matches any metadata of that block id, as the (8, 7) check shows.
        BlockAlias alias = new BlockAlias(1000, new MatchBlock[] {
            new MatchBlock(8, null), new MatchBlock(9, null), new MatchBlock(18, new int[] {0, 4})});
        assertEquals(1000, alias.getBlockId());
        assertTrue(alias.matches(8, 7));
        assertTrue(alias.matches(18, 4));
        assertFalse(alias.matches(18, 1), "a metadata outside the list");
        assertFalse(alias.matches(10, 0));

        BlockAlias twice = new BlockAlias(1001, new MatchBlock[] {new MatchBlock(18, new int[] {0}), new MatchBlock(18, new int[] {1}), new MatchBlock(2, null)});
        // Each id is listed once, in first-seen order: 18, 18, 2 gives {18, 2}.
        assertArrayEquals(new int[] {18, 2}, twice.getMatchBlockIds());
    }
}
