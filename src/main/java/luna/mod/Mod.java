package luna.mod;

import net.minecraft.client.Minecraft;

/**
 * A feature of the client that can be switched on and off; switching calls onEnable or onDisable.
 */
public class Mod {
    protected final Minecraft mc = Minecraft.getMinecraft();

    public String name;
    public String description;
    public Category category;
    private boolean enabled;

    public Mod(String name, String description, Category category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Switches the mod; only a change of state calls onEnable or onDisable. */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
