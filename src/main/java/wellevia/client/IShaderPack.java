package wellevia.client;

import java.io.InputStream;

/**
 * A shader pack: a named source of shader files and the pack's other resources.
 */
public interface IShaderPack {

    String getName();

    /** The resource at the given path, or null when the pack has none there. */
    InputStream getResourceAsStream(String path);

    boolean hasDirectory(String path);

    /** Releases what the pack holds open; the pack may still be read afterwards. */
    void close();
}
