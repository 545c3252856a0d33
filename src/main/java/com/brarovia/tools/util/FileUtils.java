package com.brarovia.tools.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.brarovia.tools.MyApplication;

import java.io.File;

/**
 * 文件目录与文件读写的一些工具
 */
public class FileUtils {

    /**
     * The app's folder on external storage (Android/data/&lt;package&gt;). Use it only while
     * {@link #isExternalStorageAvailable()} is true.
     */
    public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data" + File.separator + MyApplication.getInstance().getPackageName();

    /**
     * The app's private files folder in internal storage.
     */
    public static final String internalDir = MyApplication.getInstance().getFilesDir().getAbsolutePath();

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The folder for images the app writes itself: "image" under the external folder, or under
     * the internal one while external storage is unavailable. Created if missing.
     */
    public static File getImageDir() {
        File dir = new File(isExternalStorageAvailable() ? externalDir : internalDir, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Path of a new JPEG file in the image folder, for the camera to write. Callers share it
     * through the FileProvider authority "&lt;package&gt;.provider", whose paths must cover the
     * image folder.
     */
    public static String createPhotoPath() {
        return new File(getImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /**
     * Writes the bitmap as JPEG into dir under the given name, replacing any file there. The
     * file is returned even when nothing could be written.
     */
    public static File saveBitmap(Bitmap bitmap, File dir, String name) {
        File file = new File(dir, name);
        BitmapUtils.saveBitmap(file, bitmap);
        return file;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
