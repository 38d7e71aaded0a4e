package org.apache.commons.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileExistsExceptionTest {
    @Test
    void theMessageNamesTheFileOrIsTheGivenText() {
        File file = new File("some/dir/target.txt");
        assertTrue(new FileExistsException(file).getMessage().contains(file.toString()));
        assertEquals("already there", new FileExistsException("already there").getMessage());
        assertNull(new FileExistsException().getMessage());
    }
}
