package optifine;

import java.util.Properties;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

/**
 * One layer of a custom sky, read from its properties file: a texture drawn on the inside of a box
 * around the viewer, blended onto the sky, turned with the sun, and faded in and out at set times
 * of day.
 * <p>
 * Properties: {@code source} (the texture; the default path when absent), {@code startFadeIn},
 * {@code endFadeIn}, {@code startFadeOut}, {@code endFadeOut} (times as "hh:mm"; without any the
 * layer is always shown; {@code startFadeOut} defaults to a fade-out as long as the fade-in).
 * The texture holds the box's six sides in three columns and two rows.
 */
public class CustomSkyLayer {
    static final int DAY_LENGTH = 24000;
    private static final int NO_TIME = -1;
    private static final double BOX_SIZE = 100.0D;
    /** Each side's turn from the bottom side: angle, then the axis. */
    private static final float[][] SIDE_ROTATIONS = {
        {0.0F, 1.0F, 0.0F, 0.0F}, {180.0F, 1.0F, 0.0F, 0.0F}, {90.0F, 1.0F, 0.0F, 0.0F},
        {-90.0F, 1.0F, 0.0F, 0.0F}, {90.0F, 0.0F, 0.0F, 1.0F}, {-90.0F, 0.0F, 0.0F, 1.0F}
    };

    public String source;
    public int textureId = -1;
    private final int startFadeIn;
    private final int endFadeIn;
    private final int startFadeOut;
    private final int endFadeOut;
    private final boolean hasFadeTimes;

    public CustomSkyLayer(Properties props, String defaultTexturePath) {
        this.source = props.getProperty("source", defaultTexturePath);
        this.startFadeIn = parseTime(props.getProperty("startFadeIn"));
        this.endFadeIn = parseTime(props.getProperty("endFadeIn"));
        this.endFadeOut = parseTime(props.getProperty("endFadeOut"));
        int fadeOutStart = parseTime(props.getProperty("startFadeOut"));
        if (fadeOutStart == NO_TIME && startFadeIn != NO_TIME && endFadeIn != NO_TIME && endFadeOut != NO_TIME) {
            fadeOutStart = normalizeTime(endFadeOut - timeBetween(startFadeIn, endFadeIn));
        }
        this.startFadeOut = fadeOutStart;
        this.hasFadeTimes = props.getProperty("startFadeIn") != null || props.getProperty("endFadeIn") != null
                || props.getProperty("startFadeOut") != null || props.getProperty("endFadeOut") != null;
    }

    /** Whether the layer can be shown: it has a texture, and its fade times are complete and in order. */
    public boolean isValid(String path) {
        if (source == null) {
            Config.warn("No source texture: " + path);
            return false;
        }
        if (!hasFadeTimes) {
            return true;
        }
        if (startFadeIn == NO_TIME || endFadeIn == NO_TIME || startFadeOut == NO_TIME || endFadeOut == NO_TIME) {
            Config.warn("Invalid or missing fade times: " + path);
            return false;
        }
        int total = timeBetween(startFadeIn, endFadeIn) + timeBetween(endFadeIn, startFadeOut) + timeBetween(startFadeOut, endFadeOut);
        if (total > DAY_LENGTH) {
            Config.warn("Fade times out of order: " + path);
            return false;
        }
        return true;
    }

    /** Whether the layer shows at this time of day (0 to 23999): by its fade times alone. */
    public boolean isActive(World world, int timeOfDay) {
        return getFadeBrightness(timeOfDay) > 0.0F;
    }

    /** Draws the layer's six sides, alpha-blended at its brightness for the time dimmed by the rain, turned with the sun. */
    public void render(int timeOfDay, float celestialAngle, float rainBrightness) {
        float brightness = getFadeBrightness(timeOfDay) * rainBrightness;
        if (brightness <= 0.0F) {
            return;
        }
        GlStateManager.bindTexture(textureId);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GlStateManager.color(1.0F, 1.0F, 1.0F, brightness);
        GlStateManager.pushMatrix();
        GlStateManager.rotate(celestialAngle * 360.0F, 1.0F, 0.0F, 0.0F);
        Tessellator tessellator = Tessellator.getInstance();
        for (int side = 0; side < SIDE_ROTATIONS.length; side++) {
            float[] rotation = SIDE_ROTATIONS[side];
            GlStateManager.pushMatrix();
            GlStateManager.rotate(rotation[0], rotation[1], rotation[2], rotation[3]);
            renderSide(tessellator, side);
            GlStateManager.popMatrix();
        }
        GlStateManager.popMatrix();
    }

    /** The bottom side of the box, turned into place by the caller; its texture cell is column side % 3, row side / 3. */
    private static void renderSide(Tessellator tessellator, int side) {
        double u = (side % 3) / 3.0D;
        double v = (side / 3) / 2.0D;
        tessellator.startDrawingQuads();
        tessellator.addVertexWithUV(-BOX_SIZE, -BOX_SIZE, -BOX_SIZE, u, v);
        tessellator.addVertexWithUV(-BOX_SIZE, -BOX_SIZE, BOX_SIZE, u, v + 0.5D);
        tessellator.addVertexWithUV(BOX_SIZE, -BOX_SIZE, BOX_SIZE, u + 1.0D / 3.0D, v + 0.5D);
        tessellator.addVertexWithUV(BOX_SIZE, -BOX_SIZE, -BOX_SIZE, u + 1.0D / 3.0D, v);
        tessellator.draw();
    }

    /** 0 to 1: rising from startFadeIn to endFadeIn, full until startFadeOut, falling to endFadeOut, 0 otherwise. */
    private float getFadeBrightness(int timeOfDay) {
        if (!hasFadeTimes) {
            return 1.0F;
        }
        if (timeBetween(startFadeIn, timeOfDay) < timeBetween(startFadeIn, endFadeIn)) {
            return (float) timeBetween(startFadeIn, timeOfDay) / timeBetween(startFadeIn, endFadeIn);
        }
        if (timeBetween(endFadeIn, timeOfDay) <= timeBetween(endFadeIn, startFadeOut)) {
            return 1.0F;
        }
        if (timeBetween(startFadeOut, timeOfDay) < timeBetween(startFadeOut, endFadeOut)) {
            return 1.0F - (float) timeBetween(startFadeOut, timeOfDay) / timeBetween(startFadeOut, endFadeOut);
        }
        return 0.0F;
    }

    /** Ticks from one time of day forward to another. */
    private static int timeBetween(int from, int to) {
        return normalizeTime(to - from);
    }

    private static int normalizeTime(int time) {
        return ((time % DAY_LENGTH) + DAY_LENGTH) % DAY_LENGTH;
    }

    /** "hh:mm" as a time of day in ticks (06:00 is 0, a day 24000); NO_TIME for null and, with a warning, for a bad text. */
    private static int parseTime(String str) {
        if (str == null) {
            return NO_TIME;
        }
        String[] parts = str.trim().split(":");
        int hours = parts.length == 2 ? Config.parseInt(parts[0], -1) : -1;
        int minutes = parts.length == 2 ? Config.parseInt(parts[1], -1) : -1;
        if (hours < 0 || hours > 23 || minutes < 0 || minutes > 59) {
            Config.warn("Invalid time: " + str);
            return NO_TIME;
        }
        return normalizeTime(hours * 1000 + minutes * 1000 / 60 - 6000);
    }
}
