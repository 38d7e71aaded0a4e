package optifine;

import net.minecraft.client.settings.GameSettings;

/**
 * A control on a settings screen that edits one game option; tooltips are looked up by it.
 */
public interface IOptionControl {

    GameSettings.Options getOption();
}
