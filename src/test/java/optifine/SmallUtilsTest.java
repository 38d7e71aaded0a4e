/*
 * Tests assorted small helpers that share no state: a colour fader that moves toward a target over
 * time, and sort orders for custom item properties and display modes. It also covers packing GL
 * versions into one number, an int array's position and limit, a cache of boxed integers, and
 * match helpers that accept null lists. The last tests cover an integer average, a render
 * environment kept one per thread, and render info built on demand for a chunk.
 */
package optifine;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.block.Block;
import net.minecraft.block.state.BlockStateBase;
import net.minecraft.init.Blocks;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BreakingFour;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Vec3;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.DisplayMode;

class SmallUtilsTest {

    @Test
    void colorFaderAdoptsTheFirstColourThenFadesTowardTheTarget() throws Exception {
        CustomColorFader fader = new CustomColorFader();
        // The first call has nothing to fade from, so it takes the given colour.
        Vec3 first = fader.getColor(0.0D, 0.0D, 0.0D);
        assertEquals(0.0D, first.xCoord);
        // The fade depends on elapsed time; 100 ms is enough to move part of the way without
        // arriving.
        Thread.sleep(100L);
        Vec3 faded = fader.getColor(1.0D, 0.5D, 0.0D);
        assertTrue(faded.xCoord > 0.05D && faded.xCoord < 1.0D, "moved part of the way: " + faded.xCoord);
        // Red and green move by the same fraction because both start at 0 and green's target is
        // half of red's.
        assertEquals(faded.xCoord / 2.0D, faded.yCoord, 1.0E-9D);
        assertEquals(0.0D, faded.zCoord);
        Thread.sleep(5L);
        // A change of 0.003 counts as close enough, so the same instance comes back.
        assertSame(faded, fader.getColor(faded.xCoord + 0.003D, faded.yCoord, 0.0D), "close enough stays put");
    }

    private static CustomItemProperties item(int weight, String basePath, String name) {
        CustomItemProperties p = new CustomItemProperties();
        p.weight = weight;
        p.basePath = basePath;
        p.name = name;
        return p;
    }

    @Test
    void customItemsSortByWeightDescendingThenBasePathThenName() {
        CustomItemProperties light = item(1, "a", "x");
        CustomItemProperties heavyB = item(5, "b", "a");
        CustomItemProperties heavyAz = item(5, "a", "z");
        CustomItemProperties heavyAc = item(5, "a", "c");
        List<CustomItemProperties> list = new ArrayList<>(Arrays.asList(light, heavyB, heavyAz, heavyAc));
        list.sort(new CustomItemsComparator());
        // Weight 5 comes before weight 1; among weight 5, base path "a" comes before "b", and
        // within "a" name "c" comes before "z".
        assertEquals(Arrays.asList(heavyAc, heavyAz, heavyB, light), list);
    }

    @Test
    void displayModesSortByWidthHeightDepthAndFrequency() throws Exception {
        Constructor<DisplayMode> full = DisplayMode.class.getDeclaredConstructor(int.class, int.class, int.class, int.class);
        // Made accessible so modes with a chosen depth and frequency can be built.
        full.setAccessible(true);
        DisplayMode wide = full.newInstance(1920, 1080, 32, 60);
        DisplayMode tall = full.newInstance(1280, 1024, 32, 60);
        DisplayMode shallow = full.newInstance(1280, 1024, 16, 75);
        DisplayMode fast = full.newInstance(1280, 1024, 32, 144);
        List<DisplayMode> modes = new ArrayList<>(Arrays.asList(wide, fast, tall, shallow, full.newInstance(1280, 720, 32, 60)));
        modes.sort(new DisplayModeComparator());
        assertEquals(720, modes.get(0).getHeight());
        // Among the 1280 by 1024 modes, depth 16 comes before 32, then frequency 60 before 144;
        // the 1920-wide mode is last.
        assertEquals(Arrays.asList(shallow, tall, fast, wide), modes.subList(1, 5));
        // Modes with equal width, height, depth and frequency compare as 0.
        assertEquals(0, new DisplayModeComparator().compare(tall, full.newInstance(1280, 1024, 32, 60)));
    }

    @Test
    void glVersionsPackIntoOneNumber() {
        // 3 * 100 + 2 * 10 = 320.
        assertEquals(320, new GlVersion(3, 2).toInt());
        // 2 * 100 + 1 * 10 + 3 = 213.
        assertEquals(213, new GlVersion(2, 1, 3).toInt());
        assertEquals(219, new GlVersion(2, 1, 15).toInt(), "a two-digit release counts as 9");
        // 4 * 100 + 10 = 410.
        assertEquals(410, new GlVersion(4, 10).toInt(), "a two-digit minor drops the release");
        String text = new GlVersion(4, 6, 7, " beta").toString();
        // Only the parts and the suffix are checked, not the separators between them.
        assertTrue(text.startsWith("4") && text.contains("6") && text.endsWith("7 beta"), text);
    }

    @Test
    void intArrayTracksPositionAndLimit() {
        IntArray array = new IntArray(8);
        array.put(4);
        array.put(new int[] {5, 6});
        // Three ints written from position 0 leave position and limit at 3.
        assertEquals(3, array.getPosition());
        assertEquals(3, array.getLimit());
        assertEquals(6, array.get(2));
        // Moving back to 1 lets the next put overwrite the 5.
        array.position(1);
        array.put(9);
        assertEquals(9, array.get(1));
        assertEquals(3, array.getLimit(), "writing inside the filled part keeps the limit");
        array.clear();
        assertEquals(0, array.getPosition());
        assertEquals(0, array.getLimit());
    }

    @Test
    void integerCacheSharesSmallValuesOnly() {
        // 4095 comes back as the same instance, while 4096 gives distinct objects.
        assertSame(IntegerCache.valueOf(4095), IntegerCache.valueOf(4095));
        assertNotSame(IntegerCache.valueOf(4096), IntegerCache.valueOf(4096));
        // A negative value still equals its int.
        assertEquals(-7, IntegerCache.valueOf(-7));
    }

    @Test
    void matchesTreatANullListAsMatchingEverything() {
        assertTrue(Matches.metadata(3, null));
        assertTrue(Matches.metadata(3, new int[] {1, 3}));
        assertFalse(Matches.metadata(2, new int[] {1, 3}));
        assertTrue(Matches.blockId(7, null));
        // Id 1 matches with any metadata, and id 35 only with metadata 14.
        MatchBlock[] stoneOrWool = {new MatchBlock(1, null), new MatchBlock(35, new int[] {14})};
        assertTrue(Matches.blockId(35, stoneOrWool));
        assertTrue(Matches.block(35, 14, stoneOrWool));
        assertFalse(Matches.block(35, 2, stoneOrWool));
        assertTrue(Matches.block(1, 5, stoneOrWool));
        TextureAtlasSprite sprite = new TextureAtlasSprite("a");
        assertTrue(Matches.sprite(sprite, new TextureAtlasSprite[] {sprite}));
        // Sprites match by identity; an equal name is not enough.
        assertFalse(Matches.sprite(new TextureAtlasSprite("a"), new TextureAtlasSprite[] {sprite}));
        // A null biome list matches even a null biome.
        assertTrue(Matches.biome(null, null));
    }

    @Test
    void averageTruncatesAndAnEmptyArrayGivesZero() {
        // (1 + 2 + 4) / 3 = 7 / 3, truncated to 2.
        assertEquals(2, MathUtils.getAverage(new int[] {1, 2, 4}));
        assertEquals(0, MathUtils.getAverage(new int[0]));
    }

    @Test
    void renderEnvIsOnePerThreadAndReadsTheBlockLazily() throws Exception {
        Block block = Blocks.stone;
        BlockPos pos = new BlockPos(1, 2, 3);
        // The block id and metadata come from the given state: stone with metadata 5.
        RenderEnv env = RenderEnv.getInstance(null, new BlockStateBase(block, 5), pos);
        assertEquals(1, env.getBlockId());
        assertEquals(5, env.getMetadata());
        assertTrue(env.isBreakingAnimation(new BreakingFour(new BakedQuad(new int[28], -1, EnumFacing.UP), new TextureAtlasSprite("destroy"))));
        assertTrue(env.isBreakingAnimation(new BakedQuad(new int[28], -1, EnumFacing.UP)), "the first quad decides");

        // A state whose only method returns the block; its metadata reads as 0.
        IBlockState plain = () -> block;
        RenderEnv again = RenderEnv.getInstance(null, plain, pos);
        // The same thread gets the same instance back, now holding the new state.
        assertSame(env, again);
        assertSame(plain, again.getBlockState());
        assertEquals(1, again.getBlockId());
        assertEquals(0, again.getMetadata());
        assertFalse(again.isBreakingAnimation(), "undecided after the reset");
        assertFalse(again.isBreakingAnimation(Collections.emptyList()));
        assertFalse(again.isBreakingAnimation(Collections.singletonList(new BakedQuad(new int[28], -1, EnumFacing.UP))));

        AtomicReference<RenderEnv> other = new AtomicReference<>();
        // Another thread gets its own instance.
        Thread thread = new Thread(() -> other.set(RenderEnv.getInstance(null, plain, pos)));
        thread.start();
        thread.join();
        assertNotSame(env, other.get());
    }

    @Test
    void renderInfoIsBuiltOnFirstUseForTheCurrentChunk() {
        RenderInfoLazy lazy = new RenderInfoLazy();
        RenderChunk chunk = new RenderChunk(new BlockPos(0, 16, 0));
        lazy.setRenderChunk(chunk);
        // The info is built on the first call for the current chunk.
        RenderGlobal.ContainerLocalRenderInformation info = lazy.getRenderInfo();
        assertSame(chunk, info.renderChunk);
        // Later calls return the same object until the chunk changes.
        assertSame(info, lazy.getRenderInfo());
        RenderChunk next = new RenderChunk(new BlockPos(16, 16, 0));
        lazy.setRenderChunk(next);
        // Setting a new chunk gives info built for that chunk.
        assertSame(next, lazy.getRenderInfo().renderChunk);
    }
}
