package optifine;

/**
 * The properties of one custom item texture rule that decide its order among the others: a higher
 * weight comes first, then the base path and the name.
 */
public class CustomItemProperties {

    public String name;
    public String basePath;
    public int weight;
}
