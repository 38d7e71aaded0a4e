// Stand-in for the game's IBlockAccess: the world view a block is rendered in; the client only passes it on.
package net.minecraft.world;

public interface IBlockAccess {
}
