package wellevia.client;

import net.minecraft.client.renderer.vertex.VertexFormatElement;

public class SVertexAttrib
{

    /** The attribute index. */
    public int index;

    public int offset;

    /** The number of elements in this attribute. */
    public int count;

    /** The type of the vertex data. */
    public VertexFormatElement.EnumType type;

    public SVertexAttrib(int index, int count, VertexFormatElement.EnumType type)
    {
        this.index = index;
        this.count = count;
        this.type = type;
    }

}
