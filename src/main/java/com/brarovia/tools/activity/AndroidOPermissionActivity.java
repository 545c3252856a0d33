/*
 * Shows a dialog asking the user to allow installs from unknown sources and reports the outcome
 * through a static callback. "设置" opens the system unknown-sources screen for this package with
 * request code 1, and onActivityResult then calls onGranted or onDenied and finishes. "取消" calls
 * onDenied and finishes at once. The caller sets callback before starting the screen; onDestroy
 * clears it, so every launch must set it again.
 */
package com.brarovia.tools.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;

/**
 * 未知来源
 */
public class AndroidOPermissionActivity extends BaseActivity {


    private AlertDialog dialog;
    private void openUnknownSourceSettings() {
        // The package URI points the settings screen at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:"+getPackageName()));
        startActivityForResult(intent, 1);
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }
    public static PermissionCallback callback;

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as granted; any other code or result reports
        // denial.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (AndroidOPermissionActivity.callback != null)
                callback.onGranted();
        } else {
            if (AndroidOPermissionActivity.callback != null)
                callback.onDenied();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops the reference to the caller's callback so it does not
        // outlive this screen.
        AndroidOPermissionActivity.callback = null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.app_name);
        /** 自定义 Title 布局  */
        View titleDialog = LayoutInflater.from(this).inflate(R.layout.custom_titile_permission,null,false);
        b.setCustomTitle(titleDialog);

        b.setMessage("出于安全考虑，已禁止您的手机安装来自此来源的未知应用。");
        b.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openUnknownSourceSettings();
                // Only the dialog closes here; the activity stays open until onActivityResult
                // finishes it.
                AndroidOPermissionActivity.this.dialog.dismiss();
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null){
                    callback.onDenied();
                }
                AndroidOPermissionActivity.this.dialog.dismiss();
                finish();
            }
        });
        dialog = b.create();
        dialog.show();
        // With the dialog not cancelable, back and outside taps do not dismiss it, so the user
        // must choose one of the two buttons.
        dialog.setCancelable(false);
    }

    @Override
    public void readArguments(Bundle arguments) {


    }

    @Override
    public void loadData(Context mContext) {





    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission;
    }
}
