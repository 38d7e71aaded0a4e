// Stand-in for the game's BiomeGenBase: a biome with an id and a name, in the list of the game's biomes.
package net.minecraft.world.biome;

public class BiomeGenBase {
    private static final BiomeGenBase[] biomeList = new BiomeGenBase[256];

    public static final BiomeGenBase plains = new BiomeGenBase(1, "Plains");
    public static final BiomeGenBase desert = new BiomeGenBase(2, "Desert");
    public static final BiomeGenBase extremeHills = new BiomeGenBase(3, "Extreme Hills");

    public final int biomeID;
    public final String biomeName;

    public BiomeGenBase(int biomeID, String biomeName) {
        this.biomeID = biomeID;
        this.biomeName = biomeName;
        biomeList[biomeID] = this;
    }

    /** The biomes by id; ids without a biome are null. */
    public static BiomeGenBase[] getBiomeGenArray() {
        return biomeList;
    }
}
