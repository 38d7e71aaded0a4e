/*
 * Defines a vertex format element that always registers at index zero as padding, keeping the
 * caller's integer usage code separately in sUsage.
 */
package wellevia.client;

import net.minecraft.client.renderer.vertex.VertexFormatElement;

public class SVertexFormatElement extends VertexFormatElement
{
    private static int[] elementCounts;
    int sUsage;

    public SVertexFormatElement(int usage, VertexFormatElement.EnumType type, int count)
    {
        // Because elementCounts holds a single zero, every instance gets index 0.
        super(elementCounts[0], type, VertexFormatElement.EnumUsage.PADDING, count);
        this.sUsage = usage;
    }

    private static void initElementCounts()
    {
        elementCounts = new int[] {0};
    }

    static {
        // Runs at class load, before any constructor, so the constructor never reads a null array.
        initElementCounts();
    }
}
