// Stand-in for the game's VertexFormat: the layout of a vertex; the client only names the type.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
