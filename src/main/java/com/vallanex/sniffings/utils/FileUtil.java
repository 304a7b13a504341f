package com.vallanex.sniffings.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File helpers of the download module.
 */
public class FileUtil {

    private FileUtil() {
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left at the path. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Children go first because File.delete fails on a non-empty folder. listFiles is null for
        // a plain file or an unreadable folder.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        // A path that never existed also returns true.
        return file.delete() || !file.exists();
    }

    /**
     * Deletes everything in an m3u8 task folder except the merged video (videoName + ".mp4"), then
     * runs the callback (if any) on the calling thread.
     */
    public static void deleteTsFile(String dirPath, String videoName, Runnable callback) {
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            String keep = videoName + ".mp4";
            for (File file : files) {
                // Exact, case-sensitive name match; subfolders are removed whole.
                if (!file.getName().equals(keep)) {
                    deleteFile(file.getPath());
                }
            }
        }
        if (callback != null) {
            callback.run();
        }
    }

    /** A byte count for display, e.g. 1536 gives "1.50KB". */
    public static String getFormatedFileSize(long size) {
        // Zero and negative sizes both show "0B".
        if (size <= 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        double value = size;
        // Stops at TB, so 2048 TB shows "2048.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes print without decimals: 1023 gives "1023B".
        return (unit == 0 ? String.valueOf(size) : new DecimalFormat("0.00").format(value)) + units[unit];
    }

    /** The lower-case extension of the last path segment without the dot, or "" when it has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // Only '/' separates segments, and a dot in a folder name is ignored: "/a.b/c" gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Writes the text as UTF-8, replacing the file and creating missing parent folders. */
    public static boolean stringToFile(String content, String path) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; a missing folder then surfaces as an
                // IOException from the stream.
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
