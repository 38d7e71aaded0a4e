/*
 * Declares a transformation given as a 4x4 matrix that also remaps faces and per-face vertex
 * indices.
 */
package net.minecraftforge.client.model;

import javax.vecmath.Matrix4f;

import net.minecraft.util.EnumFacing;

public interface ITransformation
{
    public Matrix4f getMatrix();

    public int rotate(EnumFacing facing, int vertexIndex);

    public EnumFacing rotate(EnumFacing facing);
}
