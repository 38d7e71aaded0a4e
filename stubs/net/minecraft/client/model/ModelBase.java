// Stand-in for the game's ModelBase: the base of entity models, with the flag the client sets.
package net.minecraft.client.model;

public class ModelBase {

    public boolean isChild = true;
}
