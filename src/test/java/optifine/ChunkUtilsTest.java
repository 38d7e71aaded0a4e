package optifine;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import net.minecraft.world.chunk.Chunk;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChunkUtilsTest {

    /** ChunkUtils remembers the flag it found (or that it found none); each test starts afresh. */
    @BeforeEach
    @AfterEach
    void forgetTheFoundField() throws Exception {
        Field found = ChunkUtils.class.getDeclaredField("fieldHasEntities");
        Field missing = ChunkUtils.class.getDeclaredField("fieldHasEntitiesMissing");
        found.setAccessible(true);
        missing.setAccessible(true);
        found.set(null, null);
        missing.set(null, false);
    }

    @Test
    void readsThePrivateFlagAndLeavesItAsItWas() {
        Chunk chunk = new Chunk(null, 0, 0);
        chunk.setHasEntities(true);
        assertTrue(ChunkUtils.hasEntities(chunk));
        assertTrue(ChunkUtils.hasEntities(chunk), "the search left the flag set");
        chunk.setHasEntities(false);
        assertFalse(ChunkUtils.hasEntities(chunk));
    }

    @Test
    void answersTrueWhenTheFlagCannotBeRead() {
        assertTrue(ChunkUtils.hasEntities(null));
        Chunk chunk = new Chunk(null, 0, 0);
        assertTrue(ChunkUtils.hasEntities(chunk), "once missing, it stops looking");
    }
}
