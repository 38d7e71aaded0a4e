/*
 * Checks the three kinds of shader pack: a zip pack reading entries and directories, one whose
 * file is missing, the classpath default pack, and the empty none pack.
 */
package wellevia.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShaderPackTest {
    @TempDir
    File dir;

    /**
     * The zip holds one file entry and one directory entry, whose name ends with a slash.
     */
    private File zip() throws IOException {
        File file = new File(dir, "Sample.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("shaders/final.fsh"));
            out.write("void main() {}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("shaders/world-1/"));
        }
        return file;
    }

    private static String read(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void zipPackReadsItsFilesAndDirectoriesAgainAfterClose() throws IOException {
        IShaderPack pack = new ShaderPackZip("Sample", zip());
        assertEquals("void main() {}", read(pack.getResourceAsStream("shaders/final.fsh")));
        assertNull(pack.getResourceAsStream("shaders/composite.fsh"));
        // The directory is found without its trailing slash, while a near-miss name is not found.
        assertTrue(pack.hasDirectory("shaders/world-1"));
        assertFalse(pack.hasDirectory("shaders/world1"));

        // Reading after close still works, and a second close is accepted.
        pack.close();
        assertEquals("void main() {}", read(pack.getResourceAsStream("shaders/final.fsh")));
        pack.close();
    }

    @Test
    void zipPackThatCannotBeOpenedHasNothing() {
        // A missing zip causes no exception on construction; the pack simply has no files and no
        // directories.
        IShaderPack pack = new ShaderPackZip("Missing", new File(dir, "missing.zip"));
        assertNull(pack.getResourceAsStream("shaders/final.fsh"));
        assertFalse(pack.hasDirectory("shaders"));
    }

    @Test
    void defaultPackReadsTheClasspathAndNonePackHasNothing() throws IOException {
        IShaderPack pack = new ShaderPackDefault();
        assertNotNull(pack.getResourceAsStream("/wellevia/client/Shaders.class"));
        assertNull(pack.getResourceAsStream("/shaders/no-such-file.fsh"));
        // hasDirectory is false here even though this package path exists on the classpath.
        assertFalse(pack.hasDirectory("/wellevia"));

        IShaderPack none = new ShaderPackNone();
        // The none pack returns null even for a resource the default pack finds.
        assertNull(none.getResourceAsStream("/wellevia/client/Shaders.class"));
    }
}
