/*
 * Builds a screen with one button per shader option in two columns, plus a Done button. A click on
 * an option button steps that setting directly in the static Shaders fields, then refreshes that
 * button's text. Done shows the parent screen again. The static toString helpers format values as
 * labels: Off/On texts from Lang and multipliers as "0.5x" or "2x".
 */
package wellevia.client;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

import optifine.Lang;

/**
 * The shaders screen: one button for each {@link EnumShaderOption}, which steps the setting to
 * its next value, and a Done button back to the screen it was opened from.
 */
public class GuiShaders extends GuiScreen {
    /**
     * actionPerformed checks for an option button before checking this id, so only a plain button
     * with id 200 returns to the parent.
     */
    private static final int DONE_ID = 200;

    private final GuiScreen parentGui;

    public GuiShaders(GuiScreen parentGui, GameSettings gameSettings) {
        this.parentGui = parentGui;
    }

    @Override
    public void initGui() {
        EnumShaderOption[] options = EnumShaderOption.values();
        for (int i = 0; i < options.length; i++) {
            // Even indexes go in the left column and odd ones in the right. The 150-wide buttons
            // start 160 apart, leaving a 10 px gap: on a 320-wide screen x is 5 or 165.
            int x = this.width / 2 - 155 + i % 2 * 160;
            // Two options per row, 24 px apart. The 11 options fill six rows; the last one sits
            // alone in the left column at height/6 + 120, above Done at height/6 + 168.
            int y = this.height / 6 + 24 * (i / 2);
            this.buttonList.add(new GuiButtonEnumShaderOption(options[i], x, y, 150, 20));
        }
        this.buttonList.add(new GuiButton(DONE_ID, this.width / 2 - 100, this.height / 6 + 168, I18n.format("gui.done")));
    }

    @Override
    protected void actionPerformed(GuiButton button) throws IOException {
        if (button instanceof GuiButtonEnumShaderOption) {
            GuiButtonEnumShaderOption optionButton = (GuiButtonEnumShaderOption) button;
            nextValue(optionButton.getEnumShaderOption());
            // Called after the step, so the text it builds reads the new value.
            optionButton.updateButtonText();
        } else if (button.id == DONE_ID) {
            this.mc.displayGuiScreen(this.parentGui);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first and super.drawScreen last, so the buttons appear over the
        // background and title.
        drawDefaultBackground();
        drawCenteredString(this.fontRendererObj, Lang.get("shaders.title", "Shaders"), this.width / 2, 15, 0xFFFFFF);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /** Steps a setting: antialiasing off, 2x, 4x; the multipliers halve and double within their range; switches flip. */
    private static void nextValue(EnumShaderOption option) {
        switch (option) {
        case ANTIALIASING:
            // The cycle runs 0 to 2, 2 to 4, and 4 back to 0; Math.max lifts 0 to 2 because
            // doubling 0 would stay 0.
            Shaders.configAntialiasingLevel = Shaders.configAntialiasingLevel >= 4 ? 0 : Math.max(2, Shaders.configAntialiasingLevel * 2);
            break;
        case NORMAL_MAP:
            Shaders.configNormalMap = !Shaders.configNormalMap;
            break;
        case SPECULAR_MAP:
            Shaders.configSpecularMap = !Shaders.configSpecularMap;
            break;
        case RENDER_RES_MUL:
            // The cycle runs 0.5 to 1, 1 to 2, and 2 back to 0.5; any value at or above 2 restarts
            // at 0.5.
            Shaders.configRenderResMul = Shaders.configRenderResMul >= 2.0F ? 0.5F : Shaders.configRenderResMul * 2.0F;
            break;
        case SHADOW_RES_MUL:
            Shaders.configShadowResMul = Shaders.configShadowResMul >= 2.0F ? 0.5F : Shaders.configShadowResMul * 2.0F;
            break;
        case HAND_DEPTH_MUL:
            // The cycle runs 0.0625 to 0.125, 0.125 to 0.25, and 0.25 back to 0.0625.
            Shaders.configHandDepthMul = Shaders.configHandDepthMul >= 0.25F ? 0.0625F : Shaders.configHandDepthMul * 2.0F;
            break;
        case CLOUD_SHADOW:
            Shaders.configCloudShadow = !Shaders.configCloudShadow;
            break;
        case OLD_HAND_LIGHT:
            Shaders.configOldHandLight.nextValue();
            break;
        case OLD_LIGHTING:
            Shaders.configOldLighting.nextValue();
            break;
        case TWEAK_BLOCK_DAMAGE:
            Shaders.configTweakBlockDamage = !Shaders.configTweakBlockDamage;
            break;
        case SHADOW_CLIP_FRUSTRUM:
            Shaders.configShadowClipFrustrum = !Shaders.configShadowClipFrustrum;
            break;
        default:
            break;
        }
    }

    /** Antialiasing: off, or the level as "2x". */
    public static String toStringAa(int level) {
        // Zero or a negative level shows the language's Off text; 4 shows "4x".
        return level <= 0 ? Lang.getOff() : level + "x";
    }

    public static String toStringOnOff(boolean value) {
        return value ? Lang.getOn() : Lang.getOff();
    }

    /** A resolution multiplier: 0.5 gives "0.5x", 2 gives "2x". */
    public static String toStringQuality(float multiplier) {
        return toStringMultiplier(multiplier);
    }

    /** The hand's depth against the default depth (0.125): 0.25 gives "2x". */
    public static String toStringHandDepth(float depthMul) {
        // Dividing by 0.125 shows 0.0625 as "0.5x" and 0.125 as "1x".
        return toStringMultiplier(depthMul / 0.125F);
    }

    private static String toStringMultiplier(float multiplier) {
        // Whole values drop the decimal: 2.0 gives "2x", while 0.5 keeps Float.toString's "0.5x".
        return (multiplier == (int) multiplier ? Integer.toString((int) multiplier) : Float.toString(multiplier)) + "x";
    }
}
