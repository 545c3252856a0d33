package com.brarovia.tools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.imagecache.BitmapDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片读写的一些工具
 */
public class BitmapUtils {

    /**
     * Decodes a photo scaled down to about the screen size of the given context. Returns null
     * when the file can't be decoded.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return BitmapDecoder.decodeSampledBitmap(path, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Decodes an image file scaled down to about the screen size. Returns null when the file
     * can't be decoded.
     */
    public static Bitmap decodeFile(String path) {
        return loadBitmap(MyApplication.getInstance(), path);
    }

    /**
     * Turns the bitmap upright by an EXIF orientation value. Without a rotation in the value (or
     * for a null bitmap) the same bitmap is returned; otherwise a new one.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG, replacing the file. A null bitmap writes nothing, and a failed
     * write is only logged.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the whole file content, or null when the file can't be read.
     */
    public static byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the file content as Base64 on one line, or null when the file can't be read.
     */
    public static String toBase64(File file) {
        byte[] bytes = file == null ? null : readBytes(file.getPath());
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Shows a large drawable such as a full-screen guide image. It is decoded in RGB_565 without
     * density scaling, which takes half the memory of the usual decode.
     */
    public static void setImage(Context context, ImageView imageView, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = context.getResources().openRawResource(resId);
        try {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
