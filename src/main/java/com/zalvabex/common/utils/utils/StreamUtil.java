/*
 * Writes one object to a file with Java serialization and reads it back, printing and swallowing
 * every failure. restoreObject returns null both when the file is absent and when reading fails,
 * so callers cannot tell these cases apart. CloseUtils closes each stream on the way out and skips
 * any stream that was never opened.
 */
package com.zalvabex.common.utils.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StreamUtil {
    public static final void saveObject(String path, Object saveObject) {
        File file = new File(path);
        FileOutputStream fileout = null;
        ObjectOutputStream out = null;

        try {
            // Opening the stream creates the file or truncates an existing one, so a write that
            // fails partway can leave it empty or incomplete.
            fileout = new FileOutputStream(file);
            out = new ObjectOutputStream(fileout);
            out.writeObject(saveObject);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(out);
            CloseUtils.close(fileout);
        }

    }

    public static final Object restoreObject(String path) {
        File file = new File(path);
        if(!file.exists()) {
            return null;
        } else {
            FileInputStream filein = null;
            ObjectInputStream in = null;
            Object obj = null;

            try {
                filein = new FileInputStream(file);
                in = new ObjectInputStream(filein);
                // If readObject throws, obj stays null and null is returned.
                obj = in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CloseUtils.close(filein);
                CloseUtils.close(in);
            }

            return obj;
        }
    }

    static class CloseUtils {
        public static void close(Closeable closeable) {
            // Needed because a stream stays null when its constructor threw before it was
            // assigned.
            if (closeable != null)
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
