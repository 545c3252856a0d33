/*
 * Downloads an image over HTTP with OkHttp and streams it into a file, then reports the outcome
 * through ImageSaveCallback. downloadImage builds the request and enqueues it on the shared
 * client. OkHttp then calls onResponse or onFailure on its own worker thread, where the body is
 * copied to disk in 8 KB chunks. Both success and failure are posted through mainHandler, so
 * callback methods run on the main thread. A failure after the response arrives deletes the target
 * file before it is reported.
 */
package com.brarovia.tools.download;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image into a file. The download runs in the background; the callbacks run on the
 * main thread.
 */
public class ImageSaver {

    /**
     * One client shared by every download, so connections and the dispatcher's threads are reused
     * across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Bound to the main looper, so a posted Runnable runs on the main thread whichever thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Result of {@link #downloadImage(String, String, String, ImageSaveCallback)}.
     */
    public interface ImageSaveCallback {
        /**
         * @param filePath path of the written file
         */
        void onSuccess(String filePath);

        /**
         * e is the IOException from a network failure, or any Exception thrown while checking the
         * response or writing the file.
         */
        void onFailure(Call call, Exception e);
    }

    /**
     * Downloads url into dirPath/fileName, creating the folder when missing and replacing a file
     * of that name. A failed download leaves no partial file behind.
     */
    public static void downloadImage(String url, String dirPath, String fileName, final ImageSaveCallback callback) {
        // Only File objects are built here; nothing on disk changes until a response arrives.
        final File dir = new File(dirPath);
        final File file = new File(dir, fileName);
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; exactly one of the two methods below runs later on an OkHttp
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response was received, so the file has not been touched.
                postFailure(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    // A non-2xx status, for example 404, becomes an IOException so it takes the
                    // same cleanup and failure path as a write error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // An existing folder skips mkdirs; mkdirs returning false means the folder
                    // could not be made.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("Cannot create " + dir);
                    }
                    in = response.body().byteStream();
                    // Opening the stream truncates any existing file of that name.
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at the end of the stream; each pass writes only the bytes
                    // read, so a final read of 3000 of 8192 writes exactly 3000.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // Closed before success is posted, so a failing close lands in the catch and
                    // is reported as a failure.
                    out.close();
                    final String path = file.getAbsolutePath();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(path);
                        }
                    });
                } catch (Exception e) {
                    // out is null if the failure came before the file was opened, and is already
                    // closed if close itself threw; closeQuietly handles both cases.
                    closeQuietly(out);
                    file.delete();
                    postFailure(callback, call, e);
                } finally {
                    // Runs on both paths; closing the response releases its connection.
                    closeQuietly(in);
                    response.close();
                }
            }
        });
    }

    /**
     * Failures are posted the same way as success, so onFailure also runs on the main thread.
     */
    private static void postFailure(final ImageSaveCallback callback, final Call call, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(call, e);
            }
        });
    }

    /**
     * Used during cleanup, where a close error must not replace the exception being reported.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
