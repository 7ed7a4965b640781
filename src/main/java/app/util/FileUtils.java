package app.util;

import java.io.File;

/**
 * <p>A class represents file utils, provide methods works with file system</p>
 */
public final class FileUtils {

    /**
     * default max file size avoids uploading files with too large size
     */
    private static final long DEFAULT_MAX_FILE_SIZE = 50 * 1024 * 1024L;

    /**
     * check file for accessible, file that be accessed must exists and readable with file
     * length over 0
     *
     * @param file file to check
     * @return true if file is accessible
     */
    public static boolean isValidFile(File file) {
        // Missing, unreadable or zero-length files are invalid.
        if (file == null || !file.exists() || !file.canRead() || file.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * check file for oversized file
     *
     * @param file file to check
     * @return true if file size reaches the limit, else false
     */
    public static boolean isOversized(File file) {
        // Invalid files count as length 0, so they are never oversized. Reaching 52,428,800 bytes
        // counts as oversized.
        return getLength(file) >= DEFAULT_MAX_FILE_SIZE;
    }

    /**
     * get mime type of a file
     *
     * @param file file to get its mime type
     * @return mime type of a file
     */
    public static String getMimeType(File file) {
        // Only names ending in ".png" (any case) give image/png. Everything else, including null,
        // gives image/jpeg.
        if (file == null) {
            return "image/jpeg";
        }

        String name = file.getName();
        name = name.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        return "image/jpeg";
    }

    private static long getLength(File file) {
        if (!isValidFile(file)) {
            return 0L;
        }
        return file.length();
    }
}
