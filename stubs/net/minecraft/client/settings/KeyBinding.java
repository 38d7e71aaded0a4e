// Stand-in for the game's KeyBinding: a named key that is held down or not, plain state.
package net.minecraft.client.settings;

public class KeyBinding {
    private final String keyDescription;
    private final int keyCode;
    /** Whether the key is held down; the stand-in's input commands set it. */
    public boolean pressed;

    public KeyBinding(String description, int keyCode) {
        this.keyDescription = description;
        this.keyCode = keyCode;
    }

    public boolean isKeyDown() {
        return pressed;
    }

    public String getKeyDescription() {
        return keyDescription;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
