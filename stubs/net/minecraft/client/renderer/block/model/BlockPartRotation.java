// Stand-in for the game's BlockPartRotation: an element's own rotation; the client passes none (null).
package net.minecraft.client.renderer.block.model;

public class BlockPartRotation {
}
