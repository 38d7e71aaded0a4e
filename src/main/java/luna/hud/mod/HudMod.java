package luna.hud.mod;

import luna.mod.Category;
import luna.mod.Mod;
import luna.util.RenderUtil;

import net.minecraft.client.gui.FontRenderer;

/**
 * A mod drawn on the in-game HUD at its position; the HUD layout screen shows a dummy of it.
 */
public class HudMod extends Mod {
    protected final FontRenderer fr = mc.fontRendererObj;

    private final int x;
    private final int y;

    public HudMod(String name, int x, int y) {
        super(name, "", Category.MISC);
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return 50;
    }

    public int getHeight() {
        return 50;
    }

    /** Draws the mod on the HUD; each mod draws its own content. */
    public void draw() {
    }

    /** Draws the mod for the layout screen: an outline of the area it takes. */
    public void renderDummy(int mouseX, int mouseY) {
        RenderUtil.drawHollowRect(getX(), getY(), getWidth(), getHeight(), 0x80ffffff);
    }
}
