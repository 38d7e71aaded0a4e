package luna.mod.impl;

import luna.mod.Category;
import luna.mod.Mod;

/**
 * The free-look mod, registered with the mod manager and switched like any other mod.
 */
public class PerspectiveMod extends Mod {

    public PerspectiveMod() {
        super("Perspective", "", Category.MISC);
    }
}
