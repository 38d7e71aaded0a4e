// Stand-in for the game's AbstractClientPlayer: a player with a name and the location of its cape texture.
package net.minecraft.client.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class AbstractClientPlayer extends Entity {
    private final String name;
    private ResourceLocation locationOfCape;

    public AbstractClientPlayer(String name) {
        this.name = name;
    }

    /** The player's name as typed, without formatting codes. */
    public String getNameClear() {
        return name;
    }

    public ResourceLocation getLocationCape() {
        return locationOfCape;
    }

    public void setLocationOfCape(ResourceLocation locationOfCape) {
        this.locationOfCape = locationOfCape;
    }
}
