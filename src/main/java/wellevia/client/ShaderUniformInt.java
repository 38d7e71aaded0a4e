/*
 * Sets an integer uniform and skips the GL call when the value matches the last one sent. -1 marks
 * that no value is cached.
 */
package wellevia.client;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniformInt extends ShaderUniformBase
{
    private static int[] indexes;
    private int value;

    public ShaderUniformInt(String name)
    {
        super(name);
        this.value = indexes[0];
    }

    public void setValue(int value)
    {
        // Both a defined location and a changed value are required; for example, a cache of 3 and
        // a call with 3 sends nothing.
        if (isNonNegative(this.getLocation()) && notEqual(this.value, value))
        {
            ARBShaderObjects.glUniform1iARB(this.getLocation(), value);
            Shaders.checkGLError(this.getName());
            this.value = value;
        }
    }

    public int getValue()
    {
        return this.value;
    }

    protected void onProgramChanged()
    {
        // Resetting to -1 lets the next set of any other value go through to the new program.
        this.value = indexes[0];
    }

    private static boolean isNonNegative(int value)
    {
        return value >= 0;
    }

    private static boolean notEqual(int first, int second)
    {
        return first != second;
    }

    private static void initIndexes()
    {
        indexes = new int[1];
        indexes[0] = -1;
    }

    static
    {
        initIndexes();
    }
}
