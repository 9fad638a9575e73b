/*
 * Holds an immutable snapshot of a transfer's total and transferred byte counts, with kilobyte
 * views and a readable size formatter that toString uses.
 */
package com.dalvivik.lib.net.filezilla.progress;

import java.text.DecimalFormat;

/**
 * http 请求进度回调
 * 用以处理文件下载回调监听，处理上传回调监听
 */

public class ProgressInfo {
    private long totalBytes;
    private long currentBytes;

    public ProgressInfo(long totalBytes, long currentBytes) {
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
    }

    /**
     * Scales by powers of 1024 and prints two decimals, so 1536 gives "1.50KB". Values under 1024,
     * negative ones included, print as whole bytes, and sizes of 1024 GB or more return "error".
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("###.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = size + "bytes";
        } else if (size < 1024 * 1024) {
            float kb = (float) size / 1024;
            fileSizeString = df.format(kb) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mb = (float) size / 1024 / 1024;
            fileSizeString = df.format(mb) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gb = (float) size / 1024 / 1024 / 1024;
            fileSizeString = df.format(gb) + "GB";
        } else {
            return "error";
        }
        return fileSizeString;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    /**
     * This is false only when the current count equals the total exactly.
     */
    public boolean hasRemaining() {
        return totalBytes != currentBytes;
    }

    public long getTotalKb() {
        return toKb(totalBytes);
    }

    /**
     * Integer division truncates, so 1500 bytes becomes 1.
     */
    private long toKb(long viewbytes) {
        return (viewbytes / 1024);
    }

    public long getCurrentKb() {
        return toKb(currentBytes);
    }

    @Override
    public String toString() {
        return "文件总大小：" + formatSize(totalBytes) + "当前进度是" + formatSize(currentBytes);
    }
}
