package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.ImageItem;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Grid of device images for picking. Position 0 is the camera cell, held as the first item of the
 * image list, so the caller's list lines up with the grid. An image counts as selected when an
 * item with the same path is in the selection list, which holds at most maxCount items.
 */
public class ImageGridAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    private Context context;
    /** Item of the camera cell: it has no path. */
    private final ImageItem cameraItem = new ImageItem();
    private ArrayList<ImageItem> images = new ArrayList<>(Collections.singletonList(cameraItem));
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private int maxCount = Integer.MAX_VALUE;

    private OnImageSelectListener selectListener;
    private OnImageClickListener clickListener;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, with the camera cell's item put first into it (the preview
     * screen drops that item again); null becomes an empty list.
     */
    public void setImages(ArrayList<ImageItem> images) {
        if (images == null) images = new ArrayList<>();
        if (images.isEmpty() || images.get(0) != cameraItem) images.add(0, cameraItem);
        this.images = images;
        refreshAdapter();
    }

    /**
     * Keeps the given list itself as the selection, so later picks change the caller's list.
     */
    public void setSelectedImages(ArrayList<ImageItem> selectedImages) {
        if (selectedImages == null) selectedImages = new ArrayList<>();
        this.selectedImages = selectedImages;
        refreshAdapter();
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnImageSelectListener(OnImageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnImageClickListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private boolean isSelected(ImageItem image) {
        for (ImageItem selected : selectedImages) {
            if (TextUtils.equals(selected.getImagePath(), image.getImagePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the image to the selection or takes it out. A pick beyond maxCount is refused with a
     * toast. Returns whether the image is selected afterwards.
     */
    private boolean toggle(ImageItem image) {
        if (isSelected(image)) {
            Iterator<ImageItem> iterator = selectedImages.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getImagePath(), image.getImagePath())) {
                    iterator.remove();
                }
            }
            image.setSelected(false);
        } else if (selectedImages.size() >= maxCount) {
            Toast.makeText(context, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            image.setSelected(true);
            selectedImages.add(image);
        }
        if (selectListener != null) {
            selectListener.onSelectionChanged(selectedImages);
        }
        return image.isSelected();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            return new CameraViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_grid_camera, parent, false));
        }
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onImageClick(position);
            }
        });
        if (!(h instanceof ImageViewHolder)) {
            return;
        }
        final ImageViewHolder holder = (ImageViewHolder) h;
        final ImageItem image = images.get(position);
        // The thumbnail is used when MediaStore has one, otherwise the full image.
        String path = TextUtils.isEmpty(image.getThumbnailPath()) ? image.getImagePath() : image.getThumbnailPath();
        ImageLoader.getInstance(context).loadImageSimple(holder.image, "file://" + path, R.mipmap.default_pic, R.mipmap.default_pic);
        holder.selectBox.setChecked(isSelected(image));
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.selectBox.setChecked(toggle(image));
            }
        });
    }

    public interface OnImageSelectListener {
        void onSelectionChanged(ArrayList<ImageItem> selected);
    }

    public interface OnImageClickListener {
        /**
         * @param position adapter position; 0 is the camera cell
         */
        void onImageClick(int position);
    }

    class CameraViewHolder extends RecyclerView.ViewHolder {
        CameraViewHolder(View view) {
            super(view);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public CheckBox selectBox;

        ImageViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            selectBox = (CheckBox) view.findViewById(R.id.cbSelect);
        }
    }
}
