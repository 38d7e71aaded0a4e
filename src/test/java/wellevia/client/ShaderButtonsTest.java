/*
 * Opens the shaders screen and checks that its buttons step the static Shaders settings and show
 * the new values. Further tests check the text helpers and the cycling order of the three- and
 * four-state properties. The Shaders config fields are static and shared between tests, so the
 * screen test puts back both values it changes.
 */
package wellevia.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.resources.I18n;

import optifine.Lang;

class ShaderButtonsTest {
    @TempDir
    File gameDir;

    /**
     * Searches linearly and fails with an AssertionError when no button has that option.
     */
    private static GuiButtonEnumShaderOption button(Minecraft mc, EnumShaderOption option) {
        for (GuiButton button : mc.currentScreen.buttonList) {
            if (button instanceof GuiButtonEnumShaderOption && ((GuiButtonEnumShaderOption) button).getEnumShaderOption() == option) {
                return (GuiButtonEnumShaderOption) button;
            }
        }
        throw new AssertionError("no button for " + option);
    }

    private static void click(Minecraft mc, GuiButton button) throws IOException {
        mc.currentScreen.handleMouseClick(button.xPosition + 1, button.yPosition + 1, 0);
    }

    @Test
    void shadersScreenButtonsStepTheSettingsAndShowTheirValue() throws IOException {
        Minecraft mc = new Minecraft(gameDir);
        // The parent is null, so Done leaves no screen shown.
        mc.displayGuiScreen(new GuiShaders(null, mc.gameSettings));
        // One button per option plus Done, which is the last button in the list.
        assertEquals(EnumShaderOption.values().length + 1, mc.currentScreen.buttonList.size());

        GuiButtonEnumShaderOption normalMap = button(mc, EnumShaderOption.NORMAL_MAP);
        boolean before = Shaders.configNormalMap;
        click(mc, normalMap);
        assertEquals(!before, Shaders.configNormalMap);
        assertTrue(normalMap.displayString.startsWith(I18n.format(EnumShaderOption.NORMAL_MAP.getResourceKey())));
        // The label ends with the on/off text of the new value.
        assertTrue(normalMap.displayString.endsWith(GuiShaders.toStringOnOff(!before)), normalMap.displayString);
        // The second click toggles normal map back to its starting value.
        click(mc, normalMap);
        assertEquals(before, Shaders.configNormalMap);

        GuiButtonEnumShaderOption oldLighting = button(mc, EnumShaderOption.OLD_LIGHTING);
        String label = oldLighting.displayString;
        click(mc, oldLighting);
        assertNotEquals(label, oldLighting.displayString);
        assertTrue(oldLighting.displayString.endsWith(Shaders.configOldLighting.getUserValue()));
        // An unknown value sets the property back to its default, undoing the click above.
        Shaders.configOldLighting.setPropertyValue("no such value");

        click(mc, mc.currentScreen.buttonList.get(mc.currentScreen.buttonList.size() - 1));
        assertNull(mc.currentScreen, "Done returns to the screen it came from");
    }

    @Test
    void settingTextsShowOffLevelsAndMultipliers() {
        assertEquals(Lang.getOff(), GuiShaders.toStringAa(0));
        // Antialiasing 0 reads as off, and other levels as a multiplier: 4 gives "4x".
        assertEquals("4x", GuiShaders.toStringAa(4));
        assertEquals(Lang.getOn(), GuiShaders.toStringOnOff(true));
        assertEquals("0.5x", GuiShaders.toStringQuality(0.5F));
        assertEquals("2x", GuiShaders.toStringQuality(2.0F));
        // A hand depth of 0.25 is shown as "2x".
        assertEquals("2x", GuiShaders.toStringHandDepth(0.25F));
    }

    @Test
    void defaultTrueFalseCyclesThroughDefaultOnOff() {
        // Cycles default, on, off, then back to default.
        PropertyDefaultTrueFalse property = new PropertyDefaultTrueFalse("oldLighting", "Classic Lighting", 0);
        assertTrue(property.isDefault());
        assertEquals(Lang.getDefault(), property.getUserValue());
        property.nextValue();
        assertTrue(property.isTrue());
        assertEquals(Lang.getOn(), property.getUserValue());
        property.nextValue();
        assertTrue(property.isFalse());
        assertEquals(Lang.getOff(), property.getUserValue());
        property.nextValue();
        assertTrue(property.isDefault());
    }

    @Test
    void defaultFastFancyOffFlagsFollowTheValue() {
        // Cycles default, fast, fancy, off, with isDefault false after the first step.
        PropertyDefaultFastFancyOff property = new PropertyDefaultFastFancyOff("clouds", "Clouds", 0);
        assertTrue(property.isDefault());
        property.nextValue();
        assertTrue(property.isFast() && !property.isDefault());
        property.nextValue();
        assertTrue(property.isFancy());
        property.nextValue();
        assertTrue(property.isOff());
        assertFalse(property.setPropertyValue("no such value"));
        assertTrue(property.isDefault(), "an unknown value resets the default");
    }

    @Test
    void whiteImage() {
        // The second argument, -1, has every bit set, so it is the same int as 0xFFFFFFFF.
        assertArrayEquals(new int[] {0xFFFFFFFF}, ShadersTex.createAIntImage(1, -1));
    }
}
