/*
 * Makes sure a directory or a file (with its parent directories) exists.
 */
package com.zalvabex.common.utils.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean createOrExistsDir(String path) {
        return path != null && createOrExistsDir(new File(path));
    }

    /** True when file is (now) a directory; false when a plain file is in the way. */
    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createOrExistsFile(String path) {
        return path != null && createOrExistsFile(new File(path));
    }

    /** True when file is (now) a plain file; its parent directories are made first. */
    public static boolean createOrExistsFile(File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (file.getParentFile() != null && !createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
