/*
 * Tests random mob textures and the parser behind their rules. Each test makes a game whose
 * resource manager holds a directory pack, so a texture counts as present once addTexture writes a
 * one-byte file under assets/minecraft. The tests cover variant lists picked by a mob's random id,
 * weighted rules, biome and height matching, and the mapping of entity texture paths to mcpatcher
 * paths. They also cover parsing of int, range, biome and block lists, and properties that keep
 * their file order.
 */
package optifine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.BiomeGenBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomMobsTest {
    private static final ResourceLocation CREEPER = new ResourceLocation("textures/entity/creeper/creeper.png");

    @TempDir
    Path gameDir;
    private Path pack;

    @BeforeEach
    void startGameWithPack() {
        Minecraft mc = new Minecraft(gameDir.toFile());
        pack = gameDir.resolve("pack");
        // The pack directory is added before it exists; files written into it later are still
        // found, as the tests show.
        mc.getResourceManager().addResourcePack(pack.toFile());
    }

    private ResourceLocation addTexture(String path) throws IOException {
        Path file = pack.resolve("assets/minecraft/" + path);
        Files.createDirectories(file.getParent());
        // The content is irrelevant; only the file's presence is checked.
        Files.write(file, new byte[] {1});
        return new ResourceLocation(path);
    }

    private static EntityLiving mob(int randomMobsId, BiomeGenBase biome, BlockPos spawnPosition) {
        EntityLiving entity = new EntityLiving();
        entity.randomMobsId = randomMobsId;
        entity.spawnBiome = biome;
        entity.spawnPosition = spawnPosition;
        return entity;
    }

    @Test
    void variantListPicksByRandomIdOnceItsTexturesExist() throws IOException {
        ResourceLocation[] variants = {
            addTexture("mcpatcher/mob/creeper/creeper.png"), addTexture("mcpatcher/mob/creeper/creeper2.png"),
            new ResourceLocation("mcpatcher/mob/creeper/creeper3.png")
        };
        // The name is the file name without .properties, and the base path is its directory.
        RandomMobsProperties props = new RandomMobsProperties("mcpatcher/mob/creeper/creeper.properties", variants);
        assertEquals("creeper", props.name);
        assertEquals("mcpatcher/mob/creeper", props.basePath);
        assertFalse(props.isValid("creeper"), "the third texture is missing");
        addTexture("mcpatcher/mob/creeper/creeper3.png");
        assertTrue(props.isValid("creeper"));
        // Id 7 picks the second variant and id 0 the first, as 7 mod 3 = 1 and 0 mod 3 = 0 would.
        assertEquals(variants[1], props.getTextureLocation(CREEPER, mob(7, null, null)));
        assertEquals(variants[0], props.getTextureLocation(CREEPER, mob(0, null, null)));
    }

    @Test
    void ruleSpreadsRandomIdsByWeight() throws IOException {
        ResourceLocation second = addTexture("mcpatcher/mob/creeper/creeper2.png");
        ResourceLocation third = addTexture("mcpatcher/mob/creeper/creeper3.png");
        // Texture indexes 1, 2 and 3 with weights 1, 2 and 7; index 1 resolves to the base texture
        // itself, the others to the numbered files.
        RandomMobsRule rule = new RandomMobsRule(CREEPER, new int[] {1, 2, 3}, new int[] {1, 2, 7}, null, null);
        assertTrue(rule.isValid("creeper"));
        // Running totals of the weights: 1, 1+2 = 3, 3+7 = 10.
        assertArrayEquals(new int[] {1, 3, 10}, rule.sumWeights);
        List<ResourceLocation> picks = new ArrayList<>();
        // The picks match id mod 10 taken against the totals: 0 is below 1 for the first texture,
        // 1 and 2 are below 3 for the second, 3 to 9 are below 10 for the third, and 10 wraps to
        // 0.
        for (int id = 0; id <= 10; id++) {
            picks.add(rule.getTextureLocation(CREEPER, id));
        }
        assertEquals(List.of(CREEPER, second, second, third, third, third, third, third, third, third, CREEPER), picks);

        RandomMobsRule unweighted = new RandomMobsRule(CREEPER, new int[] {1, 3}, null, null, null);
        assertTrue(unweighted.isValid("creeper"));
        // Without weights, id 5 over two textures picks the second, as 5 mod 2 = 1.
        assertEquals(third, unweighted.getTextureLocation(CREEPER, 5));
    }

    @Test
    void ruleIsInvalidForMissingTexturesAndNegativeWeights() throws IOException {
        // creeper2.png has not been written yet at this point.
        assertFalse(new RandomMobsRule(CREEPER, new int[] {1, 2}, null, null, null).isValid("missing"));
        addTexture("mcpatcher/mob/creeper/creeper2.png");
        assertFalse(new RandomMobsRule(CREEPER, new int[] {1, 2}, new int[] {3, -1}, null, null).isValid("negative"));
        // All-zero weights are accepted, unlike a negative one.
        RandomMobsRule zero = new RandomMobsRule(CREEPER, new int[] {1, 2}, new int[] {0, 0}, null, null);
        assertTrue(zero.isValid("zero"));
        assertEquals(1, zero.sumAllWeights, "a zero sum is taken as 1");
    }

    @Test
    void ruleMatchesItsBiomesAndHeights() {
        ConnectedParser parser = new ConnectedParser("test");
        RandomMobsRule rule = new RandomMobsRule(CREEPER, new int[] {1}, null,
                parser.parseBiomes("desert extremehills"), parser.parseRangeListInt("10-20 40"));
        assertTrue(rule.matches(mob(0, BiomeGenBase.desert, new BlockPos(5, 15, 5))));
        assertTrue(rule.matches(mob(0, BiomeGenBase.extremeHills, new BlockPos(5, 40, 5))));
        assertFalse(rule.matches(mob(0, BiomeGenBase.plains, new BlockPos(5, 15, 5))));
        // Height 30 falls between the two ranges.
        assertFalse(rule.matches(mob(0, BiomeGenBase.desert, new BlockPos(5, 30, 5))));
        assertTrue(rule.matches(mob(0, BiomeGenBase.desert, null)), "no spawn position, no height check");
        // With null biome and height lists, any mob matches.
        assertTrue(new RandomMobsRule(CREEPER, new int[] {1}, null, null, null).matches(mob(0, BiomeGenBase.plains, null)));
    }

    @Test
    void mobTextureLocations() {
        // Entity texture paths map into the mcpatcher mob directory; paths outside it give null.
        assertEquals(new ResourceLocation("mcpatcher/mob/creeper/creeper.png"), RandomMobs.getMcpatcherLocation(CREEPER));
        assertNull(RandomMobs.getMcpatcherLocation(new ResourceLocation("textures/blocks/stone.png")));
        // The index goes right before the .png extension.
        assertEquals(new ResourceLocation("a/creeper4.png"), RandomMobs.getLocationIndexed(new ResourceLocation("a/creeper.png"), 4));
        // A dot in the directory but none in the file name gives null.
        assertNull(RandomMobs.getLocationIndexed(new ResourceLocation("a.b/creeper"), 4));
    }

    @Test
    void parserListsSkipBadEntries() {
        ConnectedParser parser = new ConnectedParser("test");
        // Comma and space both separate: "3-5" expands, while "x", the reversed "7-6" and "-2" are
        // skipped.
        assertArrayEquals(new int[] {1, 3, 4, 5, 9}, parser.parseIntList("1 3-5,x 7-6 -2 9"));
        assertNull(parser.parseIntList(null));
        assertNull(parser.parseRangeListInt(null));
        assertNull(parser.parseBiomes(null));
        assertNull(parser.parseMatchBlocks(null));
        // Biome names match regardless of case, and unknown names are skipped.
        assertArrayEquals(new BiomeGenBase[] {BiomeGenBase.plains}, parser.parseBiomes("nowhere Plains"));
        // "a-b" is not a range and is skipped, leaving 5 and 8 to 9.
        RangeListInt heights = parser.parseRangeListInt("5 8-9 a-b");
        assertTrue(heights.isInRange(5) && heights.isInRange(9));
        assertFalse(heights.isInRange(6) || heights.isInRange(10));
        assertEquals("creeper", parser.parseName("creeper.properties"));
        // A file name with no directory gives an empty base path.
        assertEquals("", parser.parseBasePath("creeper.properties"));
    }

    @Test
    void parserMatchBlocksByNameIdAndMetadata() {
        // "unknown" is skipped, so five entries give four blocks; "0,2" and "3-4" are metadata
        // lists.
        MatchBlock[] blocks = new ConnectedParser("test").parseMatchBlocks("stone minecraft:water:0,2 8 unknown 9:3-4");
        assertEquals(4, blocks.length);
        assertTrue(blocks[0].matches(1, 7), "no metadata list matches every metadata");
        assertTrue(blocks[1].matches(new BlockStateBase(Blocks.water, 2)));
        // Metadata 1 is not in the list 0, 2.
        assertFalse(blocks[1].matches(9, 1));
        assertEquals(8, blocks[2].getBlockId());
        assertTrue(blocks[3].matches(9, 4) && !blocks[3].matches(9, 2));
    }

    @Test
    void propertiesOrderedKeepsTheFileOrder() throws IOException {
        Properties props = new PropertiesOrdered();
        // A repeated key keeps its first position but takes its last value.
        props.load(new StringReader("zeta=1\nalpha=2\nmid=3\nalpha=4\n"));
        assertEquals(List.of("zeta", "alpha", "mid"), new ArrayList<>(props.keySet()));
        assertEquals("4", props.getProperty("alpha"));
    }
}
