// Stand-in for the game's VertexFormatElement: one element of a vertex format, kept as plain fields.
package net.minecraft.client.renderer.vertex;

public class VertexFormatElement {
    private final int index;
    private final EnumType type;
    private final EnumUsage usage;
    private final int elementCount;

    public VertexFormatElement(int index, EnumType type, EnumUsage usage, int count) {
        this.index = index;
        this.type = type;
        this.usage = usage;
        this.elementCount = count;
    }

    public int getIndex() {
        return index;
    }

    public EnumUsage getUsage() {
        return usage;
    }

    public enum EnumType {
        FLOAT, UBYTE, BYTE, USHORT, SHORT, UINT, INT
    }

    public enum EnumUsage {
        POSITION, NORMAL, COLOR, UV, MATRIX, BLEND_WEIGHT, PADDING
    }
}
