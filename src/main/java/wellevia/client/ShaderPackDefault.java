/*
 * Serves shader files from this class's classpath and takes its name from Shaders.
 */
package wellevia.client;

import java.io.InputStream;

public class ShaderPackDefault implements IShaderPack
{
    private static int[] flags;

    public void close()
    {
    }

    public boolean hasDirectory(String path)
    {
        // The static block sets flags[0] to 0, so this always returns false.
        return flags[0] != 0;
    }

    public InputStream getResourceAsStream(String path)
    {
        return ShaderPackDefault.class.getResourceAsStream(path);
    }

    public String getName()
    {
        return Shaders.packNameDefault;
    }

    private static void initFlags()
    {
        flags = new int[1];
        flags[0] = 0;
    }

    static
    {
        initFlags();
    }
}
