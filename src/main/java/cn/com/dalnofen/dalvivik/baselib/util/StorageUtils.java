/*
 * Resolves and creates cache directories for the app. getCacheSubDir uses a named subfolder of the
 * external cache when external storage is mounted and yields a path, and otherwise falls back to a
 * private internal directory from getInternalDir. Separately, it provides an image folder under
 * the internal cache and the shared DCIM/Camera folder.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    private static final String IMAGE_DIR_NAME = "image";

    /**
     * Returns externalCache/dir and calls mkdirs when it is missing, but returns the path whether
     * or not mkdirs succeeds. The internal fallback is used only when getExternalCacheDir returns
     * null, which happens only when storage is not mounted.
     */
    public static File getCacheSubDir(Context context, String dir) {
        File cacheDir = getExternalCacheDir(context);

        if (cacheDir != null) {
            File subCacheDir = new File(cacheDir.getAbsolutePath() + File.separator + dir);
            if (!subCacheDir.exists() || !subCacheDir.isDirectory()) {
                subCacheDir.mkdirs();
            }
            return subCacheDir;
        }

        return getInternalDir(context, dir);
    }

    private static File getExternalCacheDir(Context context) {
        if (!isExternalStorageMounted()) {
            // No external memory.
            return null;
        }

        // Prefers the platform's external cache path; if that is null, it builds
        // /Android/data/<package>/cache/ under the external storage root by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            final File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                return externalCacheDir;
            }
        }

        // Otherwise construct the external cache dir ourselves.
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    public static File getInternalDir(Context context, String dir) {
        // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory when it is absent.
        return context.getDir(dir, 0);
    }

    public static File getImageCacheDir(Context context) {
        File cacheDir = context.getCacheDir();
        File imageCacheDir = new File(cacheDir.getAbsolutePath() + File.separator + IMAGE_DIR_NAME);
        if (!imageCacheDir.exists() || !imageCacheDir.isDirectory()) {
            imageCacheDir.mkdirs();
        }
        return imageCacheDir;
    }

    public static void createCameraDir() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir == null) return;
        File dcim = new File(sdcardDir,"DCIM");
        if(dcim == null) return;
        File cameraPic = new File(dcim,"Camera");
        if(cameraPic.exists()) return;
        // mkdir creates only the last level, so Camera is made only when DCIM already exists.
        cameraPic.mkdir();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
