// Stand-in for the game's ImageBufferDownload: the skin image buffer, which the client only creates.
package net.minecraft.client.renderer;

public class ImageBufferDownload {
}
