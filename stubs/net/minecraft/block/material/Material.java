// Stand-in for the game's Material: the kinds of blocks the client tells apart, compared by identity.
package net.minecraft.block.material;

public class Material {
    public static final Material air = new Material();
    public static final Material rock = new Material();
    public static final Material water = new Material();
}
