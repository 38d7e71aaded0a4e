// Stand-in for the game's VertexFormatElement: one element of a vertex format (no OpenGL).
package net.minecraft.client.renderer.vertex;

public class VertexFormatElement {

    public VertexFormatElement(int index, EnumType type, EnumUsage usage, int count) {
    }

    public enum EnumType {
    }

    public enum EnumUsage {
        PADDING
    }
}
