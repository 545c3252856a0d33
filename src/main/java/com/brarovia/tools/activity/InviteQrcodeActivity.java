/*
 * Shows an invitation QR code whose title and texts depend on the user level, and lets a long
 * press save the image to shared storage. A long press opens a confirm dialog.
 * checkPermissionAndSave asks for storage write permission on Android 6.0 and later.
 * saveQrcodeImage downloads qrcodeUrl into DCIM/Camera and registers the file with MediaStore. The
 * optional finish button returns RESULT_OK, which the calling InviteMemberActivity uses to close
 * itself as well.
 */
package com.brarovia.tools.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.download.ImageSaver;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.FileUtils;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.util.UiUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class InviteQrcodeActivity extends BaseActivity {

    private SimpleDraweeView qrcodeView;
    private String qrcodeUrl;
    private TextView scanDescView;
    private TextView finishView;
    /**
     * Levels 0, 2 and 3 select texts; any other value keeps whatever the layout defines.
     */
    private int userLevel;
    /**
     * false when absent, which hides the finish button.
     */
    private boolean showFinishButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_qrcode;
    }

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            userLevel = extras.getInt("extra_user_level");
            qrcodeUrl = extras.getString("extra_qrcode");
            showFinishButton = extras.getBoolean("extra_show_finish_btn", false);
        }
    }

    @Override
    public void loadData(Context context) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        qrcodeView = (SimpleDraweeView) findView(R.id.ivQrcode);
        scanDescView = (TextView) findView(R.id.tvScanDes);
        finishView = (TextView) findView(R.id.tvBtnFinished);

        // For example, level 2 gives the agent texts, while level 1 matches no branch.
        if (userLevel == 0) {
            setTitleText("邀请会员注册");
            scanDescView.setText("扫一扫成为会员");
            finishView.setText(getString(R.string.registered_vip));
        } else if (userLevel == 2) {
            setTitleText("邀请代理商注册");
            scanDescView.setText("扫一扫成为代理商");
            finishView.setText(getString(R.string.registered_agent_vip));
        } else if (userLevel == 3) {
            setTitleText("邀请超级会员注册");
            scanDescView.setText("扫一扫成为超级会员");
            finishView.setText(getString(R.string.registered_super_vip));
        }

        // The shown image comes from the URL; saving downloads the same URL again rather than
        // reusing this view's bitmap.
        ImageLoader.getInstance(this).loadImageSimple(qrcodeView, qrcodeUrl, R.mipmap.default_pic, R.mipmap.default_pic);
        if (showFinishButton) {
            finishView.setVisibility(View.VISIBLE);
        } else {
            finishView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListeners() {
        qrcodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final TextDialog dialog = new TextDialog(InviteQrcodeActivity.this);
                dialog.setContent("是否要保存图片？");
                dialog.setLeftText("取消");
                dialog.setLeftListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                dialog.setRightText("确定");
                dialog.setRightListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        checkPermissionAndSave();
                    }
                });
                dialog.show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        // Finish clicks reach widgetClick through the activity's own click handling.
        finishView.setOnClickListener(this);
    }

    /**
     * 检查权限并保存
     */
    private void checkPermissionAndSave() {
        // Runtime permission requests apply from API 23; on older versions the save starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionRequest(InviteQrcodeActivity.this)
                    .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            saveQrcodeImage();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            // Shown when permission is refused. The right button opens this app's
                            // system settings page but does not dismiss the dialog.
                            final TextDialog dialog = new TextDialog(InviteQrcodeActivity.this);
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
                                    // "package:" plus the app's package name targets this app's
                                    // details page.
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onNeverAskAgain(List<String> allDeniedPermissions) {
                            // Same dialog as the plain denial path, shown when the user asked not
                            // to be asked again.
                            final TextDialog dialog = new TextDialog(InviteQrcodeActivity.this);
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
            saveQrcodeImage();
        }
    }

    private void saveQrcodeImage() {
        // Unavailable storage shows a toast without ever showing the loader.
        if (FileUtils.isExternalStorageAvailable()) {
            LoadingUtils.show(InviteQrcodeActivity.this);
            // Target folder is the DCIM/Camera directory under external storage.
            String saveDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
            // A millisecond timestamp gives each save its own name, in the form <millis>.jpg.
            String fileName = System.currentTimeMillis() + ".jpg";
            try {
                ImageSaver.downloadImage(qrcodeUrl, saveDir, fileName, new ImageSaver.ImageSaveCallback() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Every failure path, here and in the catch below, dismisses the loader.
                        UiUtils.showToast(InviteQrcodeActivity.this, "图片保存失败");
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        // An empty path counts as a failed save.
                        if (!TextUtils.isEmpty(filePath)) {
                            // Capacity 7 matches the seven values put below.
                            ContentValues values = new ContentValues(7);
                            values.put(MediaStore.Images.Media.TITLE, filePath);
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, filePath);
                            values.put(MediaStore.Images.Media.DATE_TAKEN, new Date().getTime());
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            // 保存的位置
                            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, filePath.hashCode());
                            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, filePath);
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            // Inserts a row into the external images table so media queries can
                            // find the saved file.
                            getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            UiUtils.showToast(InviteQrcodeActivity.this, "图片保存成功");
                        } else {
                            UiUtils.showToast(InviteQrcodeActivity.this, "图片保存失败");
                        }
                        LoadingUtils.dismiss();
                    }
                });
            } catch (Exception e) {
                showToast("图片保存失败");
                LoadingUtils.dismiss();
                e.printStackTrace();
            }
        } else {
            UiUtils.showToast(InviteQrcodeActivity.this, "sd卡不可用，无法保存");
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvBtnFinished:
                // InviteMemberActivity opens this screen with request 1012 and finishes on
                // RESULT_OK, so this click closes both screens.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

}
