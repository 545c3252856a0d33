/*
 * Lets the user pick up to maxCount images from the device, or take a new photo, and returns the
 * choice to the caller in the "extra_select_bitmap" extra. LoadImagesTask loads the images off the
 * main thread: it flattens every bucket into allImages and marks the incoming selection.
 * ImageGridAdapter shows the images with a camera cell at position 0 and reports selection changes
 * back. Tapping an image or Preview opens GalleryAllFileActivity (request 1003), the title button
 * opens AlbumListActivity (1004) to switch albums, and the camera cell starts the system camera
 * (1001). onActivityResult merges these results; the camera path saves the shot, registers it with
 * MediaStore and finishes at once.
 */
package com.brarovia.tools.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.ImageGridAdapter;
import com.brarovia.tools.bean.ImageBucket;
import com.brarovia.tools.bean.ImageItem;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.event.PlaceholderModel;
import com.brarovia.tools.imagecache.ImageBucketLoader;
import com.brarovia.tools.util.BitmapUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.FileUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current selection. It is replaced first by the incoming extra, then by each list the adapter
     * reports through onSelectionChanged.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    private RecyclerView albumRecycler;
    private ImageGridAdapter imageAdapter;
    /**
     * Flattened images of every bucket, or of one album after request 1004; sent to the gallery so
     * it can page through them.
     */
    private ArrayList<ImageItem> allImages = new ArrayList<>();

    private TextView nextButton;
    private TextView previewButton;

    private ArrayList<ImageBucket> bucketList;

    private ImageBucketLoader albumManager;

    /**
     * Upper bound on selected images. It is shown as the denominator on the confirm button and
     * passed to the adapter and the gallery.
     */
    private int maxCount = 3;
    /**
     * File the camera writes to. It is kept in saved state because Android can recreate this
     * activity while the camera app is in front.
     */
    public String photoPath = "";

    @Override
    public void widgetClick(View view) {
        // Confirm returns the adapter's selection to the caller; an empty selection only shows a
        // toast and keeps the screen open.
        if (view.getId() == R.id.btnNext) {
            if (imageAdapter.getSelectedImages().size() == 0) {
                showToast("请选择图片");
                return;
            }
            Intent localIntent = new Intent();
            localIntent.putExtra("extra_select_bitmap", imageAdapter.getSelectedImages());
            setResult(RESULT_OK, localIntent);
            finish();
        } else if (view.getId() == R.id.btnPreview) {
            if (imageAdapter.getSelectedImages().size() == 0) {
                showToast("请选择图片");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_select_bitmap", imageAdapter.getSelectedImages());
            // 预览初始位置始终是从0开始
            bundle.putInt("extra_image_index", 0);
            bundle.putInt("max_album_count", maxCount);

            // Unlike an image tap, preview sends only the selection and no "extra_images" list;
            // the gallery's answer comes back as request 1003.
            openActivityForResult(GalleryAllFileActivity.class, bundle, 1003);

        }
    }

    @Override
    public void onBackPressed() {
        // Backing out empties the adapter's selection list in place, then posts a PlaceholderModel
        // on the default EventBus before closing.
        if (imageAdapter != null) {
            if (imageAdapter.getSelectedImages().size() > 0) {
                imageAdapter.getSelectedImages().clear();
            }
        }
        PlaceholderModel placeholderModel = new PlaceholderModel();
        EventBus.getDefault().post(placeholderModel);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current photoPath if the key is missing.
        photoPath = savedInstanceState.getString("photo_path", photoPath);
    }

    @Override
    public void setListeners() {
        previewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void updateSelectedCount(int selectedCount) {
        // Example: with 2 of 3 selected the button reads "确定(2/3)".
        nextButton.setText("确定(" + selectedCount + "/" + maxCount + ")");
    }

    @Override
    public void readArguments(Bundle args) {
        if (args != null) {
            // Unchecked cast. A missing key leaves selectedImages null, which initView and
            // loadData both check for.
            selectedImages = (ArrayList<ImageItem>) args.getSerializable("extra_select_bitmap");
            // Bundle.getInt returns 0 for a missing key, so arguments without "max_album_count"
            // replace the default of 3 with 0.
            maxCount = args.getInt("max_album_count");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        setTitleText("所有图片");
        // Passes the buckets found by LoadImagesTask to the album list; until that task finishes,
        // bucketList is still null.
        getTitleBar().setRightButton("选择相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_image_bucketlist", bucketList);
                openActivityForResult(AlbumListActivity.class, bundle, 1004);

            }
        });
        previewButton = (TextView) findViewById(R.id.btnPreview);
        nextButton = (TextView) findViewById(R.id.btnNext);
        albumRecycler = (RecyclerView) findViewById(R.id.gvAlbum);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        albumRecycler.setLayoutManager(layoutManager);
        imageAdapter = new ImageGridAdapter(this);

        imageAdapter.setOnImageSelectListener(new ImageGridAdapter.OnImageSelectListener() {
            @Override
            public void onSelectionChanged(ArrayList<ImageItem> selected) {
                // Keeps the activity's list in step with the adapter, so a later image tap sends
                // the current selection to the gallery.
                selectedImages = selected;
                updateSelectedCount(selected.size());
            }
        });


        imageAdapter.setOnImageClickListener(new ImageGridAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                if (position == 0)//打开相机
                {
                    // A fresh target path is made for each shot and stored before launch, because
                    // the handler for request 1001 reads it back.
                    photoPath = FileUtils.createPhotoPath();
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 设置系统相机拍照
                    takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    File photoFile = new File(photoPath);
                    Uri uri;//如果在Android7.0以上,使用FileProvider获取Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(AlbumActivity.this, AlbumActivity.this.getApplicationContext()
                                .getPackageName() + ".provider", photoFile);
                    } else {
                        uri = Uri.fromFile(photoFile);
                    }

                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(takePhotoIntent, 1001);
                } else {//打开图片
                    Bundle bundle = new Bundle();
                    // The full image list is sent so the gallery can page onward from the tapped
                    // image.
                    bundle.putSerializable("extra_images", allImages);
                    bundle.putSerializable("extra_select_bitmap", selectedImages);
                    // 因为添加了一个拍照，所以position要减去1
                    bundle.putInt("extra_image_index", position - 1);
                    bundle.putInt("max_album_count", maxCount);

                    openActivityForResult(GalleryAllFileActivity.class, bundle, 1003);
                }
            }
        });

        albumRecycler.setAdapter(imageAdapter.getWrappedAdapter());

        // Applies the incoming selection and the limit to the adapter before LoadImagesTask
        // delivers the images.
        if (imageAdapter != null && selectedImages != null) {
            imageAdapter.setSelectedImages(selectedImages);
        }
        imageAdapter.setMaxCount(maxCount);
    }

    @Override
    public void loadData(Context context) {
        // Shows 0 when no selection was passed in.
        updateSelectedCount(selectedImages == null ? 0 : selectedImages.size());
        new LoadImagesTask().execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    private class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        /**
         * Constructed on the main thread in loadData, so the loading dialog appears before the
         * background work starts.
         */
        LoadImagesTask() {
            LoadingUtils.show(AlbumActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            albumManager = ImageBucketLoader.getInstance();
            albumManager.init(getApplicationContext());
            bucketList = albumManager.getImageBuckets(false);
            // A new list is built in the background and only handed to the adapter in
            // onPostExecute.
            allImages = new ArrayList<>();
            for (int i = 0; i < bucketList.size(); i++) {
                allImages.addAll(bucketList.get(i).imageList);
            }
            // Clears any leftover selected flag on every loaded item, then sets the flag on each
            // object in selectedImages.
            for (ImageItem image : allImages) {
                image.setSelected(false);
            }
            if (!CollectionUtils.isEmpty(selectedImages)) {
                for (ImageItem image : selectedImages) {
                    image.setSelected(true);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread, so the adapter update and the dialog dismissal happen
            // there.
            imageAdapter.setImages(allImages);
            LoadingUtils.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so a cancelled camera or gallery leaves the
        // screen as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1003) {
                // The gallery returns the whole new selection. Every flag is cleared, then set
                // again on the returned items, and the adapter and the counter follow.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_select_bitmap");

                if (images != null) {

                    for (ImageItem item : allImages) {
                        item.setSelected(false);
                    }

                    for (ImageItem item : images) {
                        item.setSelected(true);
                    }

                    imageAdapter.setSelectedImages(images);
                    updateSelectedCount(images.size());
                }

            } else if (requestCode == 1004) {

                // Replaces the shown images with one album's images; the current selection is left
                // untouched.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_album_list_images");
                allImages = images;
                imageAdapter.setImages(images);


            } else if (requestCode == 1001) {

                // The captured file is decoded, rotated by its EXIF orientation and written back
                // to the same path, so later readers get an upright image; both bitmaps are
                // recycled after saving.
                Bitmap bitmap = BitmapUtils.loadBitmap(this, photoPath);
                Bitmap rotatedBitmap = null;

                try {
                    ExifInterface exif = new ExifInterface(photoPath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    rotatedBitmap = BitmapUtils.rotateBitmap(bitmap, orientation);
                    File file = new File(photoPath);
                    BitmapUtils.saveBitmap(file, rotatedBitmap);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    if (rotatedBitmap != null) {
                        rotatedBitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Registers the new photo in the MediaStore images table so it shows up in later
                // bucket loads. The path serves as title, display name and bucket name, and its
                // hashCode serves as the bucket id; 7 is the initial capacity, matching the seven
                // values put.
                ContentValues image = new ContentValues(7);
                image.put(MediaStore.Images.Media.TITLE, photoPath);
                image.put(MediaStore.Images.Media.DISPLAY_NAME, photoPath);
                image.put(MediaStore.Images.Media.DATE_TAKEN, (new Date()).getTime());
                image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                image.put(MediaStore.Images.ImageColumns.BUCKET_ID, photoPath.hashCode());
                image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, photoPath);
                image.put("_data", photoPath);
                ContentResolver imagesContentResolver = this.getApplicationContext().getContentResolver();
                imagesContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

                // The new photo is appended, selected, to the adapter's selection list, and that
                // whole list is returned at once without showing the shot in the grid.
                ImageItem radioImageItem = new ImageItem();
                radioImageItem.setImagePath(photoPath);
                radioImageItem.setSelected(true);

                ArrayList<ImageItem> imageItems = imageAdapter.getSelectedImages();
                imageItems.add(radioImageItem);

                Intent intent = new Intent();
                intent.putExtra("extra_select_bitmap", imageItems);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
