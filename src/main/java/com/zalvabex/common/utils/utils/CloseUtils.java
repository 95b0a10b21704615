/*
 * Closes streams quietly; null entries are skipped.
 */
package com.zalvabex.common.utils.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Same as closeIO.
     */
    public static void close(Closeable... closeables) {
        closeIO(closeables);
    }

    public static void closeIO(Closeable... closeables) {
        // A null array does nothing; each stream is closed on its own, so an IOException is
        // printed and the remaining streams are still closed.
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
