/*
 * Update prompt that shows the new version number and release notes, then starts UpdateService
 * with the download URL. appLevel from the extras sets the mode. A value of 2 forces the update:
 * the close button is hidden, back is ignored and the screen stays open after the download starts.
 * Any other value lets the user close the screen, and the screen finishes as soon as the download
 * starts. A download tap runs requestPermission, which asks for the storage permission on Android
 * 6.0 and later, before startDownload; isUploading then turns later taps into a toast.
 */
package com.brarovia.tools.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.service.UpdateService;

import java.util.List;

/**
 * 下载最新版本页面
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    private TextView versionView, contentView, downloadButton;
    private ImageView closeButton;

    private String appTip, appUrl, version;
    /**
     * Read with getInt, so a missing extra gives 0, which takes the normal, closable path.
     */
    private int appLevel;

    /**
     * Set true once the service has been started and never reset here, so on a forced update later
     * taps on the download button only show a toast.
     */
    private boolean isUploading = false;

    private void requestPermission() {
        // Below Android 6.0 there are no runtime permissions, so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionRequest(this)
                    .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    startDownload();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    // On denial a dialog is shown. Its cancel button just closes
                                    // it; its settings button opens this app's system details
                                    // page, where the permission can be granted by hand.
                                    final TextDialog dialog = new TextDialog(DownloadActivity.this);
                                    dialog.setContent(R.string.notifyMsg);
                                    dialog.setLeftText(R.string.cancel);
                                    dialog.setLeftListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setRightText(R.string.setting);
                                    dialog.setRightListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Uri packageURI = Uri.parse("package:" + getPackageName());
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent);
                                        }
                                    });
                                    dialog.show();
                                }

                                @Override
                                public void onNeverAskAgain(List<String> permissions) {
                                    // Same dialog as on denial. After "never ask again" the system
                                    // won't prompt again, so the settings page is the way left to
                                    // grant the permission.
                                    final TextDialog dialog = new TextDialog(DownloadActivity.this);
                                    dialog.setContent(R.string.notifyMsg);
                                    dialog.setLeftText(R.string.cancel);
                                    dialog.setLeftListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setRightText(R.string.setting);
                                    dialog.setRightListener(new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Uri packageURI = Uri.parse("package:" + getPackageName());
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent);
                                        }
                                    });
                                    dialog.show();
                                }
                            });
        } else {
            startDownload();
        }
    }

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            appLevel = extras.getInt("extra_app_level");
            appUrl = extras.getString("extra_app_url");
            appTip = extras.getString("extra_app_tip");
            version = extras.getString("extra_verson");
        }
    }

    @Override
    public void setListeners() {
        downloadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations, so the screen closes without a transition, including
        // when a non-forced startDownload finishes it.
        overridePendingTransition(0,0);
    }

    public void startDownload() {
        // The URL is passed to UpdateService under the same extra key it was received with.
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("extra_app_url", appUrl);
        startService(intent);
        isUploading = true;

        // On a forced update the screen stays up and the notes are replaced by a downloading tip;
        // otherwise the screen closes at once.
        if (appLevel == 2) {
            contentView.setText(getString(R.string.tip_uplonading_new_version));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // On a forced update, back does nothing because super is not called.
        if (appLevel != 2) { //不强制更新
            super.onBackPressed();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;

            case R.id.tvBtnDownload:
                // After the download has started, further taps show a toast instead of starting a
                // second download.
                if(!isUploading){
                    requestPermission();
                }else{
                    showToast(getString(R.string.uploading_not_click));
                    return;
                }
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        versionView = (TextView) findView(R.id.tvVerson);
        contentView = (TextView) findView(R.id.tvContent);
        downloadButton = (TextView) findView(R.id.tvBtnDownload);
        closeButton = (ImageView) findView(R.id.ivClose);

        // Depends on appLevel having already been read from the extras.
        if (appLevel == 2) { //强制更新
            closeButton.setVisibility(View.GONE);
        } else { //正常更新
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(Context context) {
        contentView.setText(appTip);
        // The version text is shown with a "V" prefix.
        versionView.setText("V" + version);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }
}
