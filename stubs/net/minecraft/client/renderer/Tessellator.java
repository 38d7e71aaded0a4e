// Stand-in for the game's Tessellator: counts the vertices added and the draws made; no OpenGL.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    /** Vertices added since the last draw. */
    public int vertexCount;
    /** How many draws were made, and how many vertices they drew, since the game started. */
    public int drawCount;
    public int verticesDrawn;

    public static Tessellator getInstance() {
        return INSTANCE;
    }

    public void startDrawingQuads() {
        vertexCount = 0;
    }

    public void addVertexWithUV(double x, double y, double z, double u, double v) {
        vertexCount++;
    }

    public void draw() {
        drawCount++;
        verticesDrawn += vertexCount;
        vertexCount = 0;
    }
}
