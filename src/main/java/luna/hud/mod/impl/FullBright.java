package luna.hud.mod.impl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import luna.hud.mod.HudMod;

/**
 * A HudMod class that enables the full brightness mode in the game.
 *
 * <p>When enabled, this mod sets the game's gamma to a very high value to simulate full brightness.</p>
 */
public class FullBright extends HudMod {

    private static int[] intConstants;
    public float defGamma;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = (0x63 ^ 0x42 ^ (0x2a ^ 0x42)) & (0x30 ^ 0xf ^ (0xca ^ 0xbc) ^ -" ".length());
        intConstants[1] = ~0x6602 & 0x67f6;
        intConstants[2] = " ".length();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = FullBright.decodeXor(new StringBuilder().insert(0, "").toString(), new StringBuilder().insert(0, "").toString());
    }

    private static String decodeXor(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = key.toCharArray();
        int i = intConstants[0];
        for (char c : text.toCharArray()) {
            stringBuilder.append((char) (c ^ cArray[i % cArray.length]));
            if (1 == -1) return null;
            ++i;
            if ("".isEmpty()) continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Called when the HUD mod is enabled.
     *
     * <p>Saves the current gamma setting and sets a very high gamma value.</p>
     */
    @Override
    public void onEnable() {
        super.onEnable();
        this.defGamma = mc.gameSettings.gammaSetting;
        mc.gameSettings.gammaSetting = 100000000.0f;
    }

    /**
     * Constructor for FullBright.
     *
     * <p>Initializes the FullBright HUD mod with default name and dimensions.</p>
     */
    public FullBright() {
        super(stringConstants[intConstants[0]], intConstants[1], intConstants[1]);
    }

    /**
     * Called when the HUD mod is disabled.
     *
     * <p>Restores the previous gamma setting.</p>
     */
    @Override
    public void onDisable() {
        super.onDisable();
        mc.gameSettings.gammaSetting = defGamma;
    }
}
