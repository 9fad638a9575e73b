/*
 * Computes the MD5 of a file's contents or of a byte array and returns it as lowercase hex.
 * fileMd5 streams the file through MessageDigest and passes the digest to bytesToHex.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 获取文件的MD5类
 */
public class FileMd5Util {

    /**
     * 获得整个文件的MD5, 比较消耗性能,建议在线程中使用
     *
     * @param file 目标文件
     * @return MD5的String字串
     */
    public static String fileMd5(File file) {
        // Missing paths and directories return null before any digest work is done.
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest;
        int len;

        byte[] buffer = new byte[1024];

        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);

            try {
                // Reads in 1024-byte chunks and feeds only the len bytes actually read, so a short
                // final chunk does not hash stale buffer data.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                // Closing in finally releases the file handle even when a read throws.
                in.close();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Any failure, such as an I/O error, returns null rather than a partial hash.
            return null;
        }

        return bytesToHex(digest.digest());
    }

    /**
     * 字节到16进制
     * @param b byte[]数组
     * @return String 16进制数据
     */
    public static String bytesToHex(byte[] b) {
        StringBuilder result = new StringBuilder("");

        int length;

        // A null or empty array returns null rather than an empty string.
        if (null != b && (length = b.length) > 0) {
        } else {
            return null;
        }


        for (int i = 0; i < length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);

            // Pads single-digit values to two characters: byte 0x0A becomes 0a, and -1 becomes ff
            // after masking with 0xFF.
            if (hex.length() < 2) {
                result.append(0);
            }

            result.append(hex);
        }

        return result.toString();
    }
}
