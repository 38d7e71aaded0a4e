/*
 * Stands for having no shader pack: it finds no resources, reports no directories and takes its
 * name from Shaders.
 */
package wellevia.client;

import java.io.InputStream;

public class ShaderPackNone implements IShaderPack
{
    private static int[] flags;

    public void close()
    {
    }

    public boolean hasDirectory(String path)
    {
        // flags[0] is 0 after static init, so this is always false.
        return flags[0] != 0;
    }

    public InputStream getResourceAsStream(String path)
    {
        return null;
    }

    public String getName()
    {
        return Shaders.packNameNone;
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
