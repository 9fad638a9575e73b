package com.dalvivik.lib.net.util;

import android.content.Context;
import android.os.Environment;

import com.dalvivik.lib.net.context.ContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载文件相关的文件工具类
 */
public class FileUtils {

    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtils() {
    }

    /**
     * The file of this name in the app's download folder: the external files "Download" folder
     * when external storage is there, the internal files folder otherwise. The folder is created
     * when missing.
     */
    public static File getFile(String fileName) {
        Context context = ContextHolder.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * Deletes the file if it is there; a missing file or null is ignored.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * Writes the whole stream to path (replacing any file there) and closes the stream.
     */
    public static File saveToFile(InputStream inputStream, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
        return file;
    }
}
