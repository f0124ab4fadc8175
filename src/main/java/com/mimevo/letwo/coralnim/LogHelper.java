package com.mimevo.letwo.coralnim;

import java.io.File;

/**
 * Log directory of the IM and call modules.
 */
public class LogHelper {
    /** Makes the log directory under the app's files. */
    public static void init() {
        new File(DemoCache.getContext().getFilesDir(), "nim/log").mkdirs();
    }
}
