// Stand-in for the game's ModelRotation: a model's turn about the X and Y axes; only the unturned one is used.
package net.minecraft.client.resources.model;

public enum ModelRotation {
    X0_Y0;
}
