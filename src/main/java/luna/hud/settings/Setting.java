/*
 * Mutable holder pairing a name with an untyped value and a focus flag.
 */
package luna.hud.settings;

public class Setting {

    public Object value;
    public String name;

    public boolean focused;

    public Setting(String name, Object value) {
        this.name = name;
        this.value = value;
    }

}
