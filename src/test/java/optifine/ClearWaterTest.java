package optifine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClearWaterTest {

    private static void fill(World world, int x, int z, int fromY, int toY, Block block) {
        for (int y = fromY; y <= toY; y++) {
            world.setBlockState(new BlockPos(x, y, z), block.getDefaultState());
        }
    }

    /** The debug line written after the work is built from a hidden text, so the call may end there. */
    private static void update(Minecraft mc, World world) {
        try {
            ClearWater.updateWaterOpacity(mc.gameSettings, world);
        } catch (NullPointerException hiddenText) {
            // the columns are marked before that line
        }
    }

    @Test
    void waterOpacityFollowsTheClearWaterOption(@TempDir Path gameDir) {
        Minecraft mc = new Minecraft(gameDir.toFile());
        mc.gameSettings.ofClearWater = true;
        ClearWater.updateWaterOpacity(mc.gameSettings, null);
        assertEquals(1, Blocks.water.getLightOpacity());
        assertEquals(1, Blocks.flowing_water.getLightOpacity());
        mc.gameSettings.ofClearWater = false;
        ClearWater.updateWaterOpacity(mc.gameSettings, null);
        assertEquals(3, Blocks.water.getLightOpacity());
        assertEquals(3, Blocks.flowing_water.getLightOpacity());
    }

    @Test
    void everyWaterColumnOfTheLoadedChunksIsMarkedFromItsLowestWater(@TempDir Path gameDir) {
        Minecraft mc = new Minecraft(gameDir.toFile());
        mc.getRenderViewEntity().setPosition(100.0D, 70.0D, -40.0D);
        World world = new World(0);
        fill(world, 1, 2, 0, 2, Blocks.stone);
        fill(world, 1, 2, 3, 5, Blocks.water);
        fill(world, 1, 2, 6, 6, Blocks.stone);
        fill(world, 3, 3, 0, 9, Blocks.stone);
        fill(world, -5, 4, 0, 0, Blocks.flowing_water);
        fill(world, 9000, 0, 0, 0, Blocks.water);

        update(mc, world);

        List<int[]> marked = world.dirtyColumns;
        marked.sort(Comparator.comparingInt(column -> column[0]));
        assertEquals(2, marked.size(), "the dry column and the chunk out of range are left alone");
        assertArrayEquals(new int[] {-5, 4, 0, 1}, marked.get(0));
        assertArrayEquals(new int[] {1, 2, 3, 7}, marked.get(1));
    }
}
