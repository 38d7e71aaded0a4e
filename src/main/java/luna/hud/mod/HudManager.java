/*
 * Owns the list of HUD mods and draws the enabled ones. The constructor creates five mods, keeps
 * each in its own field and appends it to hudMods, so the append order is the order in which
 * renderMods draws them.
 */
package luna.hud.mod;

import java.util.ArrayList;
import java.util.Iterator;

import luna.hud.mod.impl.Coords;
import luna.hud.mod.impl.FPSMod;
import luna.hud.mod.impl.FullBright;
import luna.hud.mod.impl.Keystrokes;
import luna.hud.mod.impl.ToggleSprint;

public class HudManager {
    public ToggleSprint toggleSprint;

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public void renderMods() {
        Iterator<HudMod> iterator = this.hudMods.iterator();
        "".length();
        if ("  ".length() == 0) {
            return;
        }
        // Iteration stops only when hasNext turns false.
        while (!HudManager.isZero(iterator.hasNext() ? 1 : 0)) {
            HudMod hudMod = iterator.next();
            // Only enabled mods are drawn.
            if (!HudManager.isNonZero(hudMod.isEnabled() ? 1 : 0)) continue;
            hudMod.draw();
        }
    }

    /**
     * The hudMods field initializer runs before this body, so the list exists when the mods are
     * added.
     */
    public HudManager() {
        this.hudMods.add(this.coords = new Coords());
        "".length();
        this.hudMods.add(this.fpsMod = new FPSMod());
        "".length();
        this.hudMods.add(this.toggleSprint = new ToggleSprint());
        "".length();
        this.hudMods.add(this.keystrokes = new Keystrokes());
        "".length();
        this.hudMods.add(this.fullBright = new FullBright());
        "".length();
    }

    public ArrayList<HudMod> hudMods = new ArrayList<HudMod>();
    public FPSMod fpsMod;
    public Coords coords;
    public Keystrokes keystrokes;
    public FullBright fullBright;
}
