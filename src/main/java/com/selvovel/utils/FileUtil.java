/*
 * Static file helpers that create a directory path, write a string or byte array as a file's whole
 * content, and delete a file or a directory tree depth-first.
 */
package com.selvovel.utils;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;

public class FileUtil {
    private static final Logger logger = Logger.getLogger(FileUtil.class);

    private FileUtil() {
    }

    /**
     * Also creates missing parents; does nothing if the path exists, even as a plain file.
     */
    public static void ensureDirExists(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void writeString(File file , String content) throws Exception {
        writeByte(file, content.getBytes(Constants.ENCODING_UTF_8));
    }

    /**
     * FileOutputStream replaces any existing content; the finally block closes the stream even
     * when write throws.
     */
    public static void writeByte(File file , byte[] content)
                                                                      throws Exception {
        FileOutputStream outputFileStream = null;

        try {
            outputFileStream = new FileOutputStream(file);

            outputFileStream.write(content);
        } finally {
            // the stream is null when opening the file failed
            if (outputFileStream != null) {
                outputFileStream.close();
            }
        }
    }

    /**
     * Children go first because File.delete refuses a non-empty directory; the first failed child
     * returns false, leaving earlier deletions done.
     */
    public static boolean deleteDir(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(file , children[i]));

                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }
}
