package com.brarovia.tools.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarovia.tools.activity.AndroidOPermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's APK from the URL under "extra_app_url" into the app's external files
 * folder, then hands it to the system installer. From Android 8.0 on, an app not yet allowed to
 * install packages first shows {@link AndroidOPermissionActivity}, and installs once allowed.
 */
public class UpdateService extends IntentService {

    private static final OkHttpClient client = new OkHttpClient();

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("extra_app_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Null while external storage is unavailable.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            showToast("新版本下载失败");
            return;
        }
        File apk = new File(dir, "update.apk");
        try {
            download(url, apk);
        } catch (IOException e) {
            e.printStackTrace();
            apk.delete();
            showToast("新版本下载失败");
            return;
        }
        install(getApplicationContext(), apk);
    }

    private void download(String url, File apk) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        InputStream in = null;
        OutputStream out = null;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            in = response.body().byteStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            response.close();
        }
    }

    /**
     * Installs at once when allowed; otherwise asks through AndroidOPermissionActivity first. The
     * application context is used because this service has stopped by the time the answer comes.
     */
    private static void install(final Context context, final File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            AndroidOPermissionActivity.callback = new AndroidOPermissionActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    startInstaller(context, apk);
                }

                @Override
                public void onDenied() {
                }
            };
            Intent intent = new Intent(context, AndroidOPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            startInstaller(context, apk);
        }
    }

    /**
     * From Android 7.0 on, the file goes out as a content URI of the "&lt;package&gt;.provider"
     * FileProvider, whose paths must cover the external files folder.
     */
    private static void startInstaller(Context context, File apk) {
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showToast(final String message) {
        final Context context = getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
