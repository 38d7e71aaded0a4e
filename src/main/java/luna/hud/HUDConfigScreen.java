/*
 * Screen that previews the HUD mods: each frame it draws the default background, asks every
 * enabled mod in the manager's list to render its dummy at the mouse position, then draws its
 * widgets. A single centered button, whose label is decrypted during class initialization, opens
 * the ClickGUI. The static initializer fills the int table before the string table because
 * decryption reads its cipher mode from the int table.
 */
package luna.hud;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import luna.Luna;
import luna.hud.mod.HudMod;
import luna.ui.clickgui.ClickGUI;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class HUDConfigScreen extends GuiScreen {
    private static int[] intConstants;
    private static String[] stringConstants;

    @Override
    public void initGui() {
        super.initGui();
        // The 100x20 button is centered, since its corner sits half its width and height left of
        // and above the screen midpoint; id 6340 is the value actionPerformed matches.
        this.buttonList.add(new GuiButton(6340, this.width / 2 - 50, this.height / 2 - 10, 100, 20, stringConstants[0]));
    }

    private static void initStringConstants() {
        // " ".length() is 1, so the array length is 1 * (1 * 1) = 1, one slot for the button
        // label.
        stringConstants = new String[" ".length() * (" ".length() * " ".length())];
        stringConstants[0] = decrypt("LB/ZcLjR8/5gV++Fw48j4Q==", "XEiWl");
    }

    @Override
    protected void actionPerformed(GuiButton button) throws IOException {
        super.actionPerformed(button);
        switch (button.id) {
            case 6340: {
                this.mc.displayGuiScreen(new ClickGUI());
                break;
            }
            default: {
                break;
            }
        }
    }

    static {
        // This must run first, because decrypt reads intConstants[1] and would fail with the table
        // still null.
        HUDConfigScreen.initIntConstants();
        HUDConfigScreen.initStringConstants();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // Decodes Base64 text and decrypts it with Blowfish, keyed by the MD5 digest of the given key.
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The cipher mode comes from intConstants[1], which initIntConstants sets to 2.
            cipher.init(HUDConfigScreen.intConstants[" ".length()], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure prints the trace and yields null, which would then become the button
            // label.
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        Iterator<HudMod> iterator = Luna.INSTANCE.hudManager.hudMods.iterator();
        "".length();
        if ("   ".length() <= 0) {
            return;
        }
        // The loop continues while hasNext is true, since isZero(1) is false.
        while (!HUDConfigScreen.isZero(iterator.hasNext() ? 1 : 0)) {
            HudMod hudMod = iterator.next();
            // Disabled mods are skipped.
            if (!HUDConfigScreen.isNonZero(hudMod.isEnabled() ? " ".length() : 0)) continue;
            hudMod.renderDummy(mouseX, mouseY);
        }
        // The superclass draws the button after the dummies, so it appears on top of them.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        HUDConfigScreen.intConstants[0] = 6340;
        HUDConfigScreen.intConstants[1] = 2;
        HUDConfigScreen.intConstants[2] = 50;
        HUDConfigScreen.intConstants[3] = 10;
        HUDConfigScreen.intConstants[4] = 100;
        HUDConfigScreen.intConstants[5] = 20;
        HUDConfigScreen.intConstants[6] = 0;
        HUDConfigScreen.intConstants[7] = 1;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
}
