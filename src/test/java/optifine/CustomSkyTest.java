/*
 * Tests the custom sky against a game built in a temporary directory. Layers are injected by
 * reflection into the static per-dimension layer table, and that table is reset after every test
 * so injected layers never reach the next test. The tests check which layers draw at a given time
 * of day and which dimensions report layers. They also check how a layer's alpha follows its fade
 * times and the last render argument, which time settings make a layer invalid, and that a layer's
 * texture loads from a resource pack added to the game's resource manager.
 */
package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.GL11;

class CustomSkyTest {
    /**
     * JUnit makes a new directory for each test and deletes it afterwards; it serves as the game
     * directory.
     */
    @TempDir
    Path gameDir;
    private Minecraft mc;

    @BeforeEach
    void startGame() {
        mc = new Minecraft(gameDir.toFile());
    }

    @AfterEach
    void clearSky() {
        // The layer table is static and setLayers writes it directly, so without this reset one
        // test's layers would still be loaded in the next.
        CustomSky.reset();
    }

    /** The sky files' paths are hidden texts, so update() finds no layer: they are put in place as it would. */
    private static void setLayers(CustomSkyLayer[][] layers) throws Exception {
        // The outer index is the dimension id, as the hasSkyLayers test shows; a null receiver in
        // set writes the static field.
        Field field = CustomSky.class.getDeclaredField("worldSkyLayers");
        field.setAccessible(true);
        field.set(null, layers);
    }

    private static CustomSkyLayer layer(String... keysAndValues) {
        Properties props = new Properties();
        // Arguments are read as key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            props.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Every test layer shares this source path, which the texture test turns into its resource
        // location.
        return new CustomSkyLayer(props, "sky/sky1.png");
    }

    @Test
    void renderSkyDrawsTheActiveLayersThenClearsTheBlend() throws Exception {
        CustomSkyLayer always = layer();
        // Distinct texture ids let the bound texture after rendering show which layer drew.
        always.textureId = 41;
        CustomSkyLayer night = layer("startFadeIn", "18:00", "endFadeIn", "19:00", "endFadeOut", "06:00");
        night.textureId = 42;
        setLayers(new CustomSkyLayer[][] {{always, night}});
        World world = new World(0);
        // Three whole days plus 1000 ticks; with 0 ticks as 06:00 this is 07:00, when the night
        // layer, faded out at 06:00, is inactive.
        world.setWorldTime(24000L * 3 + 1000L);
        Tessellator tessellator = Tessellator.getInstance();
        // The tessellator and GL state outlive each test, so counts are taken before rendering and
        // compared as differences.
        int draws = tessellator.drawCount;
        int depth = GlStateManager.matrixDepth;

        // The last argument turns up as the colour alpha checked below.
        CustomSky.renderSky(world, mc.getTextureManager(), 0.3F, 0.6F);

        assertEquals(draws + 6, tessellator.drawCount, "only the layer active at 07:00 draws its six sides");
        assertEquals(41, GlStateManager.textureState[GlStateManager.activeTextureUnit].textureName);
        // An unchanged matrix depth means every push during rendering was popped.
        assertEquals(depth, GlStateManager.matrixDepth);
        assertTrue(GlStateManager.blend);
        assertEquals(GL11.GL_SRC_ALPHA, GlStateManager.blendSrcFactor);
        assertEquals(GL11.GL_ONE, GlStateManager.blendDstFactor);
        assertEquals(0.6F, GlStateManager.color[3], 1e-6F);
    }

    @Test
    void hasSkyLayersOnlyForADimensionWithLayersAtEnoughRenderDistance() throws Exception {
        World overworld = new World(0);
        assertFalse(CustomSky.hasSkyLayers(overworld), "nothing loaded");
        // Dimension 0 gets one layer and dimension 1 an explicit null entry; dimension 2 lies past
        // the end of the table and -1 before its start.
        setLayers(new CustomSkyLayer[][] {{layer()}, null});
        assertTrue(CustomSky.hasSkyLayers(overworld));
        assertFalse(CustomSky.hasSkyLayers(new World(1)), "a dimension without layers");
        assertFalse(CustomSky.hasSkyLayers(new World(2)), "a dimension past the loaded ones");
        assertFalse(CustomSky.hasSkyLayers(new World(-1)));

        // At a render distance of 7 chunks even dimension 0 reports no layers, and renderSky then
        // draws nothing.
        mc.gameSettings.renderDistanceChunks = 7;
        int draws = Tessellator.getInstance().drawCount;
        assertFalse(CustomSky.hasSkyLayers(overworld));
        CustomSky.renderSky(overworld, mc.getTextureManager(), 0.0F, 1.0F);
        assertEquals(draws, Tessellator.getInstance().drawCount);
    }

    @Test
    void layerFadesInAndOutByTimeOfDay() {
        // 18:00 is 12000, 19:00 13000, 06:00 0; the fade-out lasts as long as the fade-in, so it starts at 23000.
        CustomSkyLayer night = layer("startFadeIn", "18:00", "endFadeIn", "19:00", "endFadeOut", "06:00");
        assertTrue(night.isValid("night"));
        World world = new World(0);
        // 6000 is noon, far outside the window; 12000 is the fade-in start itself and still counts
        // as inactive, while 12500 is inside.
        assertFalse(night.isActive(world, 6000));
        assertFalse(night.isActive(world, 12000));
        assertTrue(night.isActive(world, 12500));
        assertTrue(night.isActive(world, 18000));
        assertTrue(night.isActive(world, 23500));
        // 0 is where the fade-out ends, so the layer is off again.
        assertFalse(night.isActive(world, 0));

        // 12500 is halfway through the fade-in from 12000 to 13000, giving 0.5, which is then
        // multiplied by the last argument 0.8.
        night.render(12500, 0.0F, 0.8F);
        assertEquals(0.5F * 0.8F, GlStateManager.color[3], 1e-6F, "half faded in, dimmed by the rain");
        // 23750 is three quarters of the way through the fade-out from 23000 to 24000, leaving
        // 0.25.
        night.render(23750, 0.0F, 1.0F);
        assertEquals(0.25F, GlStateManager.color[3], 1e-6F);
    }

    @Test
    void layerIsInvalidWithIncompleteBadOrDisorderedTimes() {
        assertTrue(layer().isValid("plain"));
        assertFalse(layer("startFadeIn", "18:00").isValid("incomplete"));
        assertFalse(layer("startFadeIn", "25:00", "endFadeIn", "19:00", "endFadeOut", "06:00").isValid("bad hour"));
        // The fade-out window from 17:00 to 20:00 starts before the 18:00 fade-in.
        assertFalse(layer("startFadeIn", "18:00", "endFadeIn", "19:00", "startFadeOut", "17:00", "endFadeOut", "20:00")
                .isValid("fades out before it fades in"));
        assertFalse(new CustomSkyLayer(new Properties(), null).isValid("no texture"));
    }

    @Test
    void layerTextureIsLoadedFromAResourcePackOrMissing() throws Exception {
        // The pack is a plain directory laid out as assets/minecraft/<path>; the three bytes are
        // enough for the loader to return a texture.
        File pack = gameDir.resolve("pack").toFile();
        Path png = pack.toPath().resolve("assets/minecraft/sky/sky1.png");
        Files.createDirectories(png.getParent());
        Files.write(png, new byte[] {1, 2, 3});
        mc.getResourceManager().addResourcePack(pack);

        ResourceLocation location = new ResourceLocation(layer().source);
        ITextureObject texture = TextureUtils.getTexture(location);
        assertNotNull(texture);
        // The loaded texture is registered with the texture manager under the same location.
        assertSame(texture, mc.getTextureManager().getTexture(location));
        assertTrue(texture.getGlTextureId() > 0);
        // A location with no file in any pack gives null rather than an exception.
        assertNull(TextureUtils.getTexture(new ResourceLocation("sky/sky2.png")));
    }
}
