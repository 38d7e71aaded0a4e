/*
 * Builds the mod registry when constructed: each mod is created once, kept in a named field for
 * direct access and appended to mods.
 */
package luna.mod;

import java.util.ArrayList;

import luna.mod.impl.PerspectiveMod;
import luna.mod.impl.TestMod;
import luna.hud.mod.impl.ToggleSprint;

public class ModManager {

    public ArrayList<Mod> mods = new ArrayList<>();

    public ToggleSprint toggleSprint;
    public PerspectiveMod perspectiveMod;
    public TestMod testMod;

    public ModManager() {

        // mods keeps the order TestMod, PerspectiveMod, ToggleSprint.
        mods.add(testMod = new TestMod());
        "".length();
        mods.add(perspectiveMod = new PerspectiveMod());
        "".length();
        mods.add((toggleSprint = new ToggleSprint()));
        "".length();
    }

}
