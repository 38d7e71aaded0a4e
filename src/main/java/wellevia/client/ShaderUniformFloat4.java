/*
 * Sets a four-float uniform and caches the last values sent, so that an unchanged call skips the
 * GL call. The cache is zeroed whenever the program changes.
 */
package wellevia.client;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniformFloat4 extends ShaderUniformBase
{
    /**
     * Table {4, 0, 1, 2, 3}: the array length, then the slots for x, y, z and w.
     */
    private static int[] indexes;
    private float[] values;

    public ShaderUniformFloat4(String name)
    {
        super(name);
        this.values = new float[indexes[0]];
    }

    public void setValue(float x, float y, float z, float w)
    {
        // Nothing is sent while the location is negative, that is while the uniform is undefined.
        if (isNonNegative(this.getLocation()))
        {
            // Any component that differs from its cached value triggers an upload of all four. For
            // example, a cache of (0,0,0,0) and a call with (0,0,1,0) differ at z.
            if (!isZero(compareFloats(this.values[indexes[1]], x)) || !isZero(compareFloats(this.values[indexes[2]], y)) || !isZero(compareFloats(this.values[indexes[3]], z)) || isNonZero(compareFloats(this.values[indexes[4]], w)))
            {
                ARBShaderObjects.glUniform4fARB(this.getLocation(), x, y, z, w);
                Shaders.checkGLError(this.getName());
                this.values[indexes[1]] = x;
                this.values[indexes[2]] = y;
                this.values[indexes[3]] = z;
                this.values[indexes[4]] = w;
            }
        }
    }

    protected void onProgramChanged()
    {
        // The cache is reset to zeros so that values for the new program are compared against a
        // fresh cache.
        this.values[indexes[1]] = 0.0F;
        this.values[indexes[2]] = 0.0F;
        this.values[indexes[3]] = 0.0F;
        this.values[indexes[4]] = 0.0F;
    }

    /**
     * Returns the live cache array itself, not a copy.
     */
    public float[] getValues()
    {
        return this.values;
    }

    private static int compareFloats(float first, float second)
    {
        return first > second ? 1 : (first == second ? 0 : -1);
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNonNegative(int value)
    {
        return value >= 0;
    }

    private static void initIndexes()
    {
        indexes = new int[5];
        indexes[0] = 4;
        indexes[1] = 0;
        indexes[2] = 1;
        indexes[3] = 2;
        indexes[4] = 3;
    }

    static
    {
        initIndexes();
    }
}
