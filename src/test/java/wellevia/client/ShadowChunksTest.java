/*
 * Builds an 8 by 16 by 8 grid of render chunks and checks which chunks the shadow chunk iterator
 * yields for a viewer at (8, 70, 8) at noon, for several shadow distances. It also checks the axis
 * iterator. Shaders.shadowRenderDistance is static, so shadowChunks sets it for each call and
 * unsetDistance puts it back to -1 after each test.
 */
package wellevia.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.ViewFrustum;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.entity.Entity;
import net.minecraft.util.BlockPos;

class ShadowChunksTest {

    /** Chunks -4..3 across, 0..15 up: 1024 chunks. */
    private static ViewFrustum frustum() {
        List<RenderChunk> chunks = new ArrayList<>();
        for (int x = -4; x < 4; x++) {
            for (int y = 0; y < 16; y++) {
                for (int z = -4; z < 4; z++) {
                    // Each chunk's position is its corner block, a multiple of 16.
                    chunks.add(new RenderChunk(new BlockPos(x * 16, y * 16, z * 16)));
                }
            }
        }
        return new ViewFrustum(chunks.toArray(new RenderChunk[0]));
    }

    private static List<RenderChunk> shadowChunks(float shadowDistance, ViewFrustum frustum) {
        Shaders.shadowRenderDistance = shadowDistance;
        WorldClient world = new WorldClient(0);
        world.setWorldTime(6000L);
        Entity viewer = new Entity();
        viewer.setPosition(8.0D, 70.0D, 8.0D);
        List<RenderChunk> result = new ArrayList<>();
        // The render distance passed is 4 chunks.
        ShadowUtils.makeShadowChunkIterator(world, 0.0D, viewer, 4, frustum).forEachRemaining(result::add);
        return result;
    }

    @AfterEach
    void unsetDistance() {
        Shaders.shadowRenderDistance = -1.0F;
    }

    @Test
    void shortShadowDistanceGivesTheBoxTowardTheLight() {
        List<RenderChunk> chunks = shadowChunks(16.0F, frustum());
        // Noon: the light is straight up. 16 blocks make 2 chunks to each side and below the
        // viewer's chunk (0, 4, 0); the render distance of 4 chunks reaches up to y 8.
        assertEquals(5 * 5 * 7, chunks.size());
        for (RenderChunk chunk : chunks) {
            BlockPos pos = chunk.getPosition();
            // Integer division gives chunk indices: -32 / 16 is -2.
            assertTrue(Math.abs(pos.getX() / 16) <= 2 && Math.abs(pos.getZ() / 16) <= 2, pos.toString());
            // Blocks 32 to 128 are chunk layers 2 to 8.
            assertTrue(pos.getY() >= 2 * 16 && pos.getY() <= 8 * 16, pos.toString());
        }
        // No chunk is yielded twice.
        assertEquals(chunks.size(), chunks.stream().distinct().count());
    }

    @Test
    void unsetOrLongShadowDistanceGivesEveryChunk() {
        ViewFrustum frustum = frustum();
        // An unset distance yields the frustum's own array in its order.
        assertEquals(List.of(frustum.renderChunks), shadowChunks(-1.0F, frustum));
        assertEquals(1024, shadowChunks(48.0F, frustum).size(), "(4 - 1) * 16 blocks is the view");
    }

    @Test
    void axisIteratorShiftsTheCrossSectionAlongX() {
        // The end corner is exclusive, so x runs 0 to 2 with a single y and z. Each x step shifts
        // y by 1.0 and z by -0.5, and the expected values show z rounded down: at x = 1 it is
        // -0.5, giving -1.
        Iterator<BlockPos> it = new IteratorAxis(new BlockPos(0, 0, 0), new BlockPos(3, 1, 1), 1.0D, -0.5D);
        List<String> visited = new ArrayList<>();
        it.forEachRemaining(pos -> visited.add(pos.getX() + "," + pos.getY() + "," + pos.getZ()));
        assertEquals(List.of("0,0,0", "1,1,-1", "2,2,-1"), visited);
        assertFalse(it.hasNext());
    }
}
