package wellevia.client;

/**
 * A shader option that is either on or off: its values are "false" and "true".
 */
public class ShaderOptionSwitch extends ShaderOption {

    public ShaderOptionSwitch(String name, String description, String value, String path) {
        super(name, description, value, new String[] {"false", "true"}, value, path);
    }
}
