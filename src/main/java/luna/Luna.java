package luna;

import luna.hud.mod.HudManager;
import luna.mod.ModManager;

/**
 * The client: its labels, and the managers of its HUD mods and mods, created when the game starts
 * the client.
 */
public class Luna {
    public static final Luna INSTANCE = new Luna();

    public final String NAME = "Client";
    public final String VERSION = "Version 1.0";
    public final String CREDITS = "Made by the client's authors";
    public final String CREDITS2 = "Thanks for playing";

    public HudManager hudManager;
    public ModManager modManager;

    /** Creates the managers; the game calls this once its settings and font renderer exist. */
    public void start() {
        hudManager = new HudManager();
        modManager = new ModManager();
    }
}
