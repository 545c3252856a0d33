/*
 * Shows one return-money record and lets the user attach payment voucher images and submit them.
 * The record comes from the launch bundle. loadData shows its sn and requests the detail, and on
 * success that request fills the header, seeds the image list with server images, installs the
 * adapter and calls updateStatusView, which decides whether images can be added, removed and
 * submitted. The camera, album and preview screens all return images through onActivityResult and
 * share selectedImages. Submitting runs UploadImagesTask, which splits that list into server URLs
 * and local image bytes inside submitParams before submitReturnOrder sends them and closes the
 * screen on success.
 */
package com.brarovia.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.ImagePickerAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.ImageItem;
import com.brarovia.tools.bean.ReturnMoneyDetailData;
import com.brarovia.tools.bean.ReturnMoneyDetailResult;
import com.brarovia.tools.bean.ReturnMoneyRecordData;
import com.brarovia.tools.bean.ReturnMoneyRecordResult;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.PhotoPickDialog;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.BitmapUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.FileUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReturnMoneyActivity extends BaseActivity {
    /**
     * Record passed in by the caller. It stays null when no bundle is given, and then the detail
     * request sends an empty id and the submit leaves out the id key.
     */
    private ReturnMoneyRecordData recordData;
    private RecyclerView recyclerView;
    private ImagePickerAdapter imageAdapter;
    /**
     * Single list behind the image grid, mixing server images (isNet true, path holds a URL) with
     * local files. The camera, album, preview, delete and detail-load paths all write to it, and
     * the upload task reads it.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ImagePickerAdapter.ImagePickerListener photoActionListener;
    /**
     * Target file of the last camera capture. It is kept in a field because the camera result
     * intent does not carry the path back to onActivityResult.
     */
    private String photoPath;
    private TextView submitText;
    /**
     * Request body reused across submit attempts. Each attempt overwrites the neturl, imgurl, id
     * and subweb_id keys rather than starting from a new map.
     */
    private HashMap<String, Object> submitParams = new HashMap<>();
    /**
     * Cleared and refilled by the upload task, so before the first submit it is empty and the
     * submit check rests on selectedImages alone.
     */
    private List<String> netImageUrls = new ArrayList<>();
    private View headerView;

    private TextView snText;
    private TextView amountText;
    private TextView statusText;
    private View reasonLayout;
    private TextView reasonText;
    private TextView copyAccountNameText;
    private TextView copyAccountBankText;
    private TextView copyAccountText;
    private TextView copyReturnAmountText;
    /**
     * Amount text from the detail response, copied to the clipboard as it is. It stays null until
     * the detail load succeeds.
     */
    private String returnAmount;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and leave the selection unchanged.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1001) {
                //拍照
                Bitmap bitmap = BitmapUtils.loadBitmap(this, photoPath);
                // The photo is rotated to match its EXIF orientation and written back over the
                // same file, so later decoding and upload see it upright. Both bitmaps are
                // recycled once saved.
                ExifInterface exif;
                try {
                    exif = new ExifInterface(photoPath);
                    Bitmap rotateBitmap = BitmapUtils.rotateBitmap(bitmap, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
                    BitmapUtils.saveBitmap(new File(photoPath), rotateBitmap);

                    if(bitmap != null) {
                        bitmap.recycle();
                    }
                    if(rotateBitmap != null) {
                        rotateBitmap.recycle();
                    }
                } catch(IOException e) {
                    e.printStackTrace();
                }

                // The item is added even when the EXIF step failed, and in that case the file
                // keeps its original orientation.
                ImageItem item = new ImageItem();
                item.setImagePath(photoPath);
                item.setSelected(true);
                selectedImages.add(item);
                imageAdapter.setItems(selectedImages);
            } else if(requestCode == 1002) {
                //相册图片选择的返回
                selectedImages = (ArrayList) data.getSerializableExtra("extra_select_bitmap");
                // The album screen returns the whole selection, including the items passed to it,
                // so the list is replaced rather than appended.
                imageAdapter.setItems(selectedImages);
            } else if(requestCode == 1003) {
                //图片预览的返回
                selectedImages = (ArrayList) data.getSerializableExtra("extra_select_bitmap");
                // The preview screen may have changed the list, so it is replaced the same way.
                imageAdapter.setItems(selectedImages);
            }
        }
    }

    @Override
    public void setListeners() {
        // Only the copy buttons are wired here. The submit button gets its listener in
        // updateStatusView, and only for statuses 1 and 3.
        copyAccountNameText.setOnClickListener(this);
        copyAccountBankText.setOnClickListener(this);
        copyAccountText.setOnClickListener(this);
        copyReturnAmountText.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch(v.getId()) {
            case R.id.tvSubmit:
                // At least one image must be present, otherwise the upload task never starts.
                if(CollectionUtils.isEmpty(selectedImages) && CollectionUtils.isEmpty(netImageUrls)) {
                    showToast(getString(R.string.please_upload_voucher));
                } else {
                    new UploadImagesTask().execute();
                }
                break;
            case R.id.tvCopyAccountName:
                // Each copy button puts a fixed string resource on the clipboard, or the loaded
                // value in the case of the amount, and confirms with a toast.
                FileUtils.copyToClipboard(this, getString(R.string.company_name));
                showToast(getString(R.string.copyed));
                break;
            case R.id.tvCopyAccountBank:
                FileUtils.copyToClipboard(this, getString(R.string.bank1));
                showToast(getString(R.string.copyed));
                break;
            case R.id.tvCopyAccount:
                FileUtils.copyToClipboard(this, getString(R.string.bank1_account));
                showToast(getString(R.string.copyed));
                break;
            case R.id.tvCopyReturnAmount:
                FileUtils.copyToClipboard(this, returnAmount);
                showToast(getString(R.string.copyed));
                break;
        }
    }

    @Override
    public void readArguments(Bundle bundle) {
        if(bundle != null) {
            recordData = (ReturnMoneyRecordData) bundle.getSerializable("extra_return_money_record");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_money;
    }

    @Override
    public void initView(Bundle savedInstanceState, View layout) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.return_money));
        submitText = (TextView) findView(R.id.tvSubmit);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Three images per row. The vertical orientation set next is already the grid default.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ImagePickerAdapter(this);

        // Inflated against the RecyclerView without being attached, so its layout params come from
        // the list. It is added to the adapter only after the detail loads.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_return_money, recyclerView, false);

        snText = (TextView) headerView.findViewById(R.id.tvSn);
        amountText = (TextView) headerView.findViewById(R.id.tvReturnAmount);
        statusText = (TextView) headerView.findViewById(R.id.tvStatus);
        reasonLayout = headerView.findViewById(R.id.layoutReason);
        reasonText = (TextView) headerView.findViewById(R.id.tvReason);
        copyAccountNameText = (TextView) headerView.findViewById(R.id.tvCopyAccountName);
        copyAccountBankText = (TextView) headerView.findViewById(R.id.tvCopyAccountBank);
        copyAccountText = (TextView) headerView.findViewById(R.id.tvCopyAccount);
        copyReturnAmountText = (TextView) headerView.findViewById(R.id.tvCopyReturnAmount);

        photoActionListener = new ImagePickerAdapter.ImagePickerListener() {
            @Override
            public void onImageClick(int position) {
                // Positions at or beyond the number of images are treated as the add slot, which
                // starts the permission check and then the picker. Any other position opens the
                // preview at that index, with the result coming back under request code 1003.
                if (position >= selectedImages.size()) {
                    requestPermissionAndPickImage();
                } else {
                    Intent intent = new Intent(ReturnMoneyActivity.this, GalleryAllFileActivity.class);
                    intent.putExtra("extra_select_bitmap", selectedImages);
                    intent.putExtra("extra_image_index", position);
                    intent.putExtra("max_album_count", selectedImages.size());
                    startActivityForResult(intent, 1003);
                }
            }

            @Override
            public void onCleanClick(final int position) {
                final TextDialog dialog = new TextDialog(ReturnMoneyActivity.this);
                dialog.setContent(getString(R.string.tip_delete_picture));
                dialog.setLeftText(getString(R.string.cancel));
                dialog.setLeftListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                dialog.setRightText(getString(R.string.sure));
                dialog.setRightListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Removes the item at the position captured when the dialog opened, then
                        // refreshes the grid.
                        selectedImages.remove(position);
                        imageAdapter.refreshAdapter();
                    }
                });
                dialog.show();
            }
        };
    }

    @Override
    public void loadData(Context context) {
        // The sn is shown at once from the passed record, before the detail request returns.
        if(recordData != null) {
            snText.setText(recordData.getSn());
        }
        loadReturnDetail();
    }

    private void requestPermissionAndPickImage() {
        // Runtime permission checks exist only from Android 6.0 (API 23). Older versions go
        // straight to the picker.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionRequest(this).request(ApiUrls.requiredPermissions, new PermissionCallback() {

                @Override
                public void onGranted() {
                    showPhotoPickerDialog();
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    // A denied request and a never-ask-again request get the same dialog. Its
                    // right button opens this app's system settings page so the permissions can be
                    // granted there.
                    final TextDialog dialog = new TextDialog(ReturnMoneyActivity.this);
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
                public void onNeverAskAgain(List<String> deniedList) {
                    final TextDialog dialog = new TextDialog(ReturnMoneyActivity.this);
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
            showPhotoPickerDialog();
        }
    }

    /**
     * Prepares the submit body off the main thread. Server images keep their URLs, and local
     * images are re-encoded and read as bytes. It reads selectedImages and writes netImageUrls and
     * submitParams, fields that the UI thread also uses while it runs.
     */
    private class UploadImagesTask extends AsyncTask<Void, Void, ArrayList<byte[]>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingUtils.show(ReturnMoneyActivity.this);
        }

        @Override
        protected ArrayList<byte[]> doInBackground(Void... voids) {
            // Cleared first so URLs from an earlier attempt are not sent twice.
            netImageUrls.clear();
            ArrayList<byte[]> list = new ArrayList<>();
            for(int i = 0; i < selectedImages.size(); i++) {
                ImageItem item = selectedImages.get(i);
                if(item != null) {
                    if(item.isNet()) {
                        if(!TextUtils.isEmpty(item.getImagePath())) {
                            netImageUrls.add(item.getImagePath());
                        }
                    } else {
                        Bitmap bitmap = BitmapUtils.decodeFile(selectedImages.get(i).getImagePath());
                        // The numeric addition happens before the string join. With 1000 ms and a
                        // random 25.5 the name would be 1025.5.jpg, the text form of a double plus
                        // the extension.
                        String name = System.currentTimeMillis() + (Math.random() * 100) + ".jpg";
                        // Each local image is decoded, saved as a new file in the image directory
                        // and read back as bytes. The uploaded bytes therefore come from that
                        // copy, not from the picked file.
                        String filePath = FileUtils.saveBitmap(bitmap, FileUtils.getImageDir(), name).getPath();
                        list.add(BitmapUtils.readBytes(filePath));
                    }
                }
            }

            // With no server images the key is still sent, as an empty string.
            if(!CollectionUtils.isEmpty(netImageUrls)) {
                submitParams.put("neturl", netImageUrls);
            } else {
                submitParams.put("neturl", "");
            }

            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<byte[]> list) {
            super.onPostExecute(list);
            // Runs on the main thread. With no local images the imgurl key holds an empty string,
            // otherwise it holds the list of byte arrays.
            if(!CollectionUtils.isEmpty(list)) {
                submitParams.put("imgurl", list);
            } else {
                submitParams.put("imgurl", "");
            }

            // Submission starts only after both image keys are set.
            submitReturnOrder();
        }
    }

    private void loadReturnDetail() {
        String returnMoneyId = "";
        if(recordData != null) {
            returnMoneyId = recordData.getId();
        }
        // Positional arguments for appReturnDetail: the record id (empty when there is no record),
        // then the sub web id.
        Object[] params = {returnMoneyId, AppPrefs.getSubWebId()};

        LoadingUtils.show(this, true);
        ApiClient.request(ApiUrls.settleBillReturnUrl, "appReturnDetail", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable exc) {
                LoadingUtils.dismiss();
                UiUtils.handleError(ReturnMoneyActivity.this, exc);
            }

            @Override
            public void onSuccess(String data, Object[] params) {
                LoadingUtils.dismiss();
                try {
                    ReturnMoneyDetailResult bean = JsonUtils.fromJson(data, ReturnMoneyDetailResult.class);
                    if(bean != null) {
                        if(UiUtils.isSuccess(bean.error)) {
                            ReturnMoneyDetailData bizData = bean.getData();
                            if(bizData != null) {
                                returnAmount = bizData.getAmount();
                                amountText.setText(returnAmount + getString(R.string.RMB_unit));

                                //图片
                                if(!CollectionUtils.isEmpty(bizData.getImgs())) {
                                    // Server images are appended to selectedImages and flagged as
                                    // net. They share the grid with local picks and are later sent
                                    // back as URLs, not bytes. Blank URLs are skipped.
                                    for(String imageUrl : bizData.getImgs()) {
                                        if(!TextUtils.isEmpty(imageUrl)) {
                                            ImageItem item = new ImageItem();
                                            item.setImagePath(imageUrl);
                                            item.setNet(true);
                                            selectedImages.add(item);
                                        }
                                    }
                                }

                                //驳回原因
                                if(!TextUtils.isEmpty(bizData.getRejectReason())) {
                                    // The reason view keeps its layout text when the reason is
                                    // empty.
                                    reasonText.setText(bizData.getRejectReason());
                                }

                                // The wrapped adapter is set only after a successful load, so the
                                // list and the header view stay empty until then.
                                recyclerView.setAdapter(imageAdapter.getWrappedAdapter());
                                imageAdapter.setItems(selectedImages);
                                // Called after setItems, so the add slot, delete marks and
                                // listener for this status apply to the filled list.
                                updateStatusView(bizData.getStatus());
                                // The record header is attached as a header of the image grid,
                                // above the images.
                                imageAdapter.addHeaderView(headerView);
                            }
                        } else {
                            UiUtils.handleCode(ReturnMoneyActivity.this, bean.error, bean.err_msg);
                        }
                    }
                } catch(Exception e) {
                    // Only JSON parse errors show a toast. Other exceptions are only printed.
                    if(e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the server status to the UI: 1 and 3 allow editing and submitting, while 2 and 4 are
     * read-only. Any other value leaves the submit, status and grid settings as they were and only
     * hides the copy buttons.
     */
    private void updateStatusView(int status) {
        if(status == 1) {
            //尚未上传退款凭证
            submitText.setVisibility(View.VISIBLE);
            submitText.setOnClickListener(this);
            statusText.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);

            // Delete marks, the add slot and the click listener are enabled together, since the
            // listener is what starts picking and preview.
            imageAdapter.setShowClean(true);
            imageAdapter.setShowAddButton(true);
            imageAdapter.setListener(photoActionListener);
        } else if(status == 2) {
            //退款凭证待审核
            submitText.setVisibility(View.GONE);
            submitText.setOnClickListener(null);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.ready_to_check));
            statusText.setTextColor(getResources().getColor(R.color.theme_main_color));
            statusText.setBackgroundResource(R.drawable.bg_status_return_money_2);
            reasonLayout.setVisibility(View.GONE);

            imageAdapter.setShowClean(false);
            imageAdapter.setShowAddButton(false);
            // With the listener cleared, image taps no longer reach the picker or preview code in
            // this class.
            imageAdapter.setListener(null);
        } else if(status == 3) {
            //退款凭证被驳回
            submitText.setVisibility(View.VISIBLE);
            submitText.setOnClickListener(this);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.reject));
            statusText.setTextColor(getResources().getColor(R.color.red));
            statusText.setBackgroundResource(R.drawable.bg_status_return_money_3);

            imageAdapter.setShowClean(true);
            imageAdapter.setShowAddButton(true);
            imageAdapter.setListener(photoActionListener);
        } else if(status == 4) {
            //已退款
            submitText.setVisibility(View.GONE);
            submitText.setOnClickListener(null);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.have_returned_money));
            statusText.setTextColor(getResources().getColor(R.color.green_pass));
            statusText.setBackgroundResource(R.drawable.bg_status_return_money_4);
            reasonLayout.setVisibility(View.GONE);

            imageAdapter.setShowClean(false);
            imageAdapter.setShowAddButton(false);
            imageAdapter.setListener(null);
        }

        // Account copy buttons appear only in the statuses where a voucher can still be submitted.
        if(status == 1 || status == 3) {
            copyAccountNameText.setVisibility(View.VISIBLE);
            copyAccountBankText.setVisibility(View.VISIBLE);
            copyAccountText.setVisibility(View.VISIBLE);
            copyReturnAmountText.setVisibility(View.VISIBLE);
        } else {
            copyAccountNameText.setVisibility(View.GONE);
            copyAccountBankText.setVisibility(View.GONE);
            copyAccountText.setVisibility(View.GONE);
            copyReturnAmountText.setVisibility(View.GONE);
        }
    }

    private void submitReturnOrder() {
        // The array holds the map itself, so keys put below still reach the request.
        Object[] params = {submitParams};
        if(recordData != null) {
            submitParams.put("id", recordData.getId());
        }
        submitParams.put("subweb_id", AppPrefs.getSubWebId());
        LoadingUtils.show(this, true);
        ApiClient.request(ApiUrls.settleBillReturnUrl, "SavereturnOrder", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable exc) {
                LoadingUtils.dismiss();
                UiUtils.handleError(ReturnMoneyActivity.this, exc);
            }

            @Override
            public void onSuccess(String data, Object[] params) {
                LoadingUtils.dismiss();
                try {
                    // Parsed as the record result type, but only the base error fields are read.
                    BaseBean bean = JsonUtils.fromJson(data, ReturnMoneyRecordResult.class);
                    if(bean != null) {
                        if(UiUtils.isSuccess(bean.error)) {
                            showToast(getString(R.string.commit_success));
                            // RESULT_OK tells the caller the voucher was saved before this screen
                            // closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            UiUtils.handleCode(ReturnMoneyActivity.this, bean.error, bean.err_msg);
                        }
                    }
                } catch(Exception e) {
                    if(e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPhotoPickerDialog() {
        PhotoPickDialog photoDialog = new PhotoPickDialog(this);
        photoDialog.setCameraListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // A fresh path for each capture. The camera writes the full-size photo there
                // through EXTRA_OUTPUT.
                photoPath = FileUtils.createPhotoPath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                File file = new File(photoPath);
                Uri uri;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(ReturnMoneyActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1001);
            }
        });
        photoDialog.setAlbumListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_select_bitmap", selectedImages);
                // The album gets the current selection and a limit of 9, and its result comes back
                // under request code 1002.
                bundle.putInt("max_album_count", 9);
                openActivityForResult(AlbumActivity.class, bundle, 1002);
            }
        });
        photoDialog.show();
    }
}
