package luna.mod;

/**
 * The group a mod is listed under.
 */
public enum Category {
    MISC
}
