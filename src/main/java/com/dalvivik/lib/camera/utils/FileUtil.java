/*
 * Handles capture files under the app's internal files directory. It can create a named
 * subdirectory, write a picture there named by the current millisecond time, test whether a file
 * exists with content, and delete a tree. saveFile returns the target path even after a failed
 * write, so callers confirm the result with isFileNonEmpty.
 */
package com.dalvivik.lib.camera.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {
    /**
     * 获取 files 下的目录
     * @param dirName 目录名
     * @return 目录
     */
    public static File getOrCreateDir(Context context, String dirName) {
        File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + dirName);
        if(!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 判断文件是否存在且非空
     * @param path 文件路径
     * @return true 存在且非空
     */
    public static boolean isFileNonEmpty(String path) {
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * 保存图片文件
     * @return 图片路径
     */
    public static String saveFile(Context context, byte[] data, String dirName) {
        File dir = getOrCreateDir(context, dirName);
        // The name is the current time in milliseconds followed by ".jpg", inside the named
        // subdirectory.
        File file = new File(dir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(data);
            // The stream is closed here and again in finally; closing a FileOutputStream twice has
            // no further effect.
            os.close();
        } catch (IOException e) {
            Log.w("@@@@ L61", "FileUtil:saveFile() -> " + e);
            // The partial file is removed, so isFileNonEmpty reports false for the returned path.
            file.delete();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 递归删除文件
     */
    public static void deleteRecursively(File file) {
        try {
            if (file.isFile()) {
                file.delete();
            } else {
                // listFiles returns null for a missing path; the resulting exception is caught and
                // nothing is deleted.
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteRecursively(f);
                    // The child's contents are removed by the recursive call, and then the child
                    // itself is deleted. The directory passed in at the top level is emptied but
                    // never deleted.
                    f.delete();
                }
            }
        } catch (Exception e) {
        }
    }
}
