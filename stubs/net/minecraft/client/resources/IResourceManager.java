// Stand-in for the game's IResourceManager: finds a resource of the resource packs by location.
package net.minecraft.client.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    /** The resource; a missing one (or a null path) throws FileNotFoundException. */
    IResource getResource(ResourceLocation location) throws IOException;
}
