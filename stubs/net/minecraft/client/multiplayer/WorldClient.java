// Stand-in for the game's WorldClient: the world as the client holds it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(int dimensionId) {
        super(dimensionId);
    }
}
