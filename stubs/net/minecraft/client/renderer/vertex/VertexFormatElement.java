// Stand-in for the game's VertexFormatElement: one element of a vertex format (no OpenGL).
package net.minecraft.client.renderer.vertex;

public class VertexFormatElement {

    public VertexFormatElement(int index, EnumType type, EnumUsage usage, int count) {
    }

    public enum EnumType {
        FLOAT, UBYTE, BYTE, USHORT, SHORT, UINT, INT
    }

    public enum EnumUsage {
        POSITION, NORMAL, COLOR, UV, MATRIX, BLEND_WEIGHT, PADDING
    }
}
