/*
 * Measures and formats disk usage and picks file extensions. getDirSize walks a directory tree
 * recursively and adds up file lengths, and formatSize turns a byte count into a string using
 * 1024-based units with two decimals. getDiskCacheSize combines the two for a fixed subfolder of
 * the app's cache directory and returns an empty string if anything throws.
 */
package com.dalvivik.lib.image;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.math.BigDecimal;

class CacheUtils {

    static String getDiskCacheSize(Context context) {
        try {
            File file = new File(context.getCacheDir() + "/image_manager_disk_cache");
            long fileSize = getDirSize(file);
            return formatSize(fileSize);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    /**
     * When listFiles yields null (a missing path or a plain file), the loop throws, the catch
     * below swallows it and the sum so far is returned, so a missing directory reports 0.
     * Subdirectories are added through recursion.
     */
    static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getDirSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return size;
    }

    /**
     * Each step divides by 1024 and stops at the first unit that is below 1. For example, 1536
     * gives 1.5 KB, which prints as "1.50KB". Values under 1024 are concatenated as a double, so
     * 512 prints as "512.0Byte".
     */
    static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取文件扩展名.
     */
    static String getFileExtension(String path) {
        // The dot must come after the last slash. For "x/photo.jpg" the result is ".jpg", with the
        // dot included. For "/a.b/c" the dot at index 2 comes before the slash at index 4, so
        // ".png" is returned.
        int extPos = path.lastIndexOf(".");
        if (extPos == -1 || extPos < path.lastIndexOf("/")) {
            return ".png";
        }
        return path.substring(extPos, path.length());
    }
}
