/*
 * Tests font helpers: custom character widths read from properties keyed by character code, float
 * reading that falls back to a default, and the HD font location with the custom fonts option set.
 */
package optifine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontUtilsTest {

    @Test
    void customCharWidthsReplaceOnlyValidEntries() {
        Properties props = new Properties();
        props.setProperty("65", "5.5");
        // Surrounding spaces are trimmed, so this sets width 66 to 0.0; zero is accepted.
        props.setProperty("66", " 0 ");
        // A negative width, a non-number, code 256 past the array and a non-numeric key all leave
        // their entries at 8.0.
        props.setProperty("67", "-1");
        props.setProperty("68", "wide");
        props.setProperty("256", "3");
        props.setProperty("x", "3");
        float[] widths = new float[256];
        Arrays.fill(widths, 8.0F);
        FontUtils.readCustomCharWidths(props, widths);
        float[] expected = new float[256];
        Arrays.fill(expected, 8.0F);
        expected[65] = 5.5F;
        expected[66] = 0.0F;
        assertArrayEquals(expected, widths);
    }

    @Test
    void readFloatFallsBackToTheDefault() {
        Properties props = new Properties();
        props.setProperty("offsetBold", "0.5");
        props.setProperty("bad", "half");
        assertEquals(0.5F, FontUtils.readFloat(props, "offsetBold", 1.0F));
        assertEquals(1.0F, FontUtils.readFloat(props, "missing", 1.0F));
        assertEquals(1.0F, FontUtils.readFloat(props, "bad", 1.0F));
    }

    @Test
    void hdFontLocationIsTheFontItselfWithoutCustomFonts(@TempDir Path gameDir) {
        Minecraft mc = new Minecraft(gameDir.toFile());
        // With the option at 1 and no font pack added, the lookup has nothing else to return.
        mc.gameSettings.setOptionValue(GameSettings.Options.CUSTOM_FONTS, 1);
        ResourceLocation font = new ResourceLocation("textures/font/ascii.png");
        // assertSame checks identity: the very instance passed in comes back.
        assertSame(font, FontUtils.getHdFontLocation(font));
    }
}
