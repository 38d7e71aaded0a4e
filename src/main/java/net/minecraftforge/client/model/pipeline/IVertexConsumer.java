/*
 * Declares a sink for a quad's vertex data, put one element at a time, along with the quad's tint,
 * facing and color flag.
 */
package net.minecraftforge.client.model.pipeline;

import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.EnumFacing;

public interface IVertexConsumer {
    VertexFormat getVertexFormat();

    void setQuadTint(int tint);

    void setQuadOrientation(EnumFacing orientation);

    void setQuadColored();

    void put(int element, float... data);
}
