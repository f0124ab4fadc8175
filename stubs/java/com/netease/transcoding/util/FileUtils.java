package com.netease.transcoding.util;

import java.io.File;
import java.io.IOException;

/** Stand-in for the NetEase short-video SDK's FileUtils (not served): only the members these files call. */
public final class FileUtils {
    /**
     * Creates the file path (under dir when dir is given) with its missing parent directories.
     * Returns true when the file exists afterwards.
     */
    public static boolean createFile(File dir, String path) {
        File file = dir == null ? new File(path) : new File(dir, path);
        File parent = file.getParentFile();
        try {
            return (parent == null || parent.isDirectory() || parent.mkdirs()) && (file.exists() || file.createNewFile());
        } catch (IOException e) {
            return false;
        }
    }
}
