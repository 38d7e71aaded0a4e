// Stand-in for the game's IResource: one resource of a resource pack.
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;

public interface IResource {
    InputStream getInputStream() throws IOException;
}
