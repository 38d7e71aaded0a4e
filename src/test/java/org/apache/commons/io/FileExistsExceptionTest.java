/*
 * Checks that a FileExistsException built from a File includes that file's path in its message.
 */
package org.apache.commons.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileExistsExceptionTest {
    @Test
    void theMessageNamesTheFile() {
        File file = new File("some/dir/target.txt");
        assertTrue(new FileExistsException(file).getMessage().contains(file.toString()));
    }
}
