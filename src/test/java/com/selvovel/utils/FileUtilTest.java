/*
 * Checks that FileUtil creates missing nested folders, writes a string as UTF-8 bytes and deletes
 * a whole folder tree, all inside a JUnit temporary folder.
 */
package com.selvovel.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void writesFilesInNewFoldersAndDeletesTheTree() throws Exception {
        File root = new File(temporaryFolder.getRoot(), "root");
        File dir = new File(root, "a/b");
        File file = new File(dir, "note.txt");

        FileUtil.ensureDirExists(dir);
        // The non-ASCII character makes the byte comparison fail if another charset is used.
        FileUtil.writeString(file, "café");

        assertArrayEquals("café".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        // root holds two folder levels and a file, so it must be removed with all its contents.
        assertTrue(FileUtil.deleteDir(root));
        assertFalse(root.exists());
    }
}
