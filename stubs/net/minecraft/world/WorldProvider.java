// Stand-in for the game's WorldProvider: the dimension a world belongs to.
package net.minecraft.world;

public class WorldProvider {
    private final int dimensionId;

    public WorldProvider(int dimensionId) {
        this.dimensionId = dimensionId;
    }

    public int getDimensionId() {
        return dimensionId;
    }
}
