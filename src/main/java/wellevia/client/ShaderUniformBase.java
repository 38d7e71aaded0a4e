/*
 * Tracks one named uniform's location in a shader program. It looks the location up again only
 * when the program changes, then lets the subclass reset its cached value.
 */
package wellevia.client;

import org.lwjgl.opengl.ARBShaderObjects;

public abstract class ShaderUniformBase
{
    private static int[] indexes;
    private String name;
    private int program;
    private int location;

    public ShaderUniformBase(String name)
    {
        // -1 marks no program and no location, so isDefined stays false until setProgram finds the
        // uniform.
        this.program = indexes[0];
        this.location = indexes[0];
        this.name = name;
    }

    public void setProgram(int program)
    {
        if (notEqual(this.program, program))
        {
            this.program = program;
            // OpenGL returns -1 when the program has no active uniform of this name.
            this.location = ARBShaderObjects.glGetUniformLocationARB(program, this.name);
            this.onProgramChanged();
        }
    }

    public boolean isDefined()
    {
        // True for any location of 0 or above.
        return isNonNegative(this.location) ? indexes[1] != 0 : indexes[2] != 0;
    }

    protected abstract void onProgramChanged();

    public int getProgram()
    {
        return this.program;
    }

    public String getName()
    {
        return this.name;
    }

    public int getLocation()
    {
        return this.location;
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
        indexes = new int[3];
        indexes[0] = -1;
        indexes[1] = 1;
        indexes[2] = 0;
    }

    static
    {
        initIndexes();
    }
}
