/* Stand-in for the Fox SDK's FoxBaseFileUtils (not served by any registry). */
package com.selbevia.midunovel.base.util;

import java.io.File;

public class FoxBaseFileUtils {
    public static boolean delete(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /** Renames within the same folder. */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File target = new File(file.getParent(), newName);
        return !target.exists() && file.renameTo(target);
    }
}
