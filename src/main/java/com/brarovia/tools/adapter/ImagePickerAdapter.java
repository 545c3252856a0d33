/*
 * Drives a grid of picked images with an optional trailing "add picture" tile, which is only
 * offered while fewer than 9 images are held. getItemCount decides whether the extra tile exists
 * and getItemViewType gives it its own type. onBindViewHolder draws either the add icon or the
 * image at that position through ImageLoader. Taps on a tile or on its clean button go to an
 * ImagePickerListener as a position, and the listener decides what happens to items. showClean and
 * showAddButton are read at bind time and count time, not when they are set.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.ImageItem;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseRecyclerAdapter {

    private List<ImageItem> items = new ArrayList<>();

    /**
     * The two view types keep RecyclerView from reusing an add-tile holder for an image row and
     * vice versa, even though both use the same layout and holder class.
     */
    private int addButtonViewType = 0;
    private int imageViewType = 1;
    private boolean showClean = true;
    private boolean showAddButton = true;

    private ImagePickerListener listener;

    private Context context;

    public ImagePickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both branches of the conditional give items.size(), so only the slot just past the last
     * image counts as the add tile; with 3 images that is position 3.
     */
    private boolean isAddButtonPosition(int position) {
        return position == (items.size() == 0 ? 0 : items.size());
    }

    public void setItems(List<ImageItem> items) {
        if (items == null) items = new ArrayList<>();
        this.items = items;
        refreshAdapter();
    }

    /**
     * Does not call refreshAdapter, so rows already on screen keep their clean-button state until
     * they are rebound.
     */
    public void setShowClean(boolean showClean) {
        this.showClean = showClean;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read; the add tile and the image tiles share item_return_money and
        // ImageViewHolder.
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_return_money, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        if (h instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) h;
            if (position == items.size()) {
                ImageLoader.getInstance(context).loadImageSimple(holder.image, "res:///" + R.mipmap.icon_add_picture, R.mipmap.default_pic, R.mipmap.default_pic);
                holder.cleanButton.setVisibility(View.GONE);
            } else {
                ImageItem imageItem = items.get(position);
                if (!TextUtils.isEmpty(imageItem.getImagePath())) {
                    if (imageItem.getImagePath().contains("http") && imageItem.isNet()) {
                        ImageLoader.getInstance(context).loadImageSimple(holder.image, imageItem.getImagePath(), R.mipmap.default_pic, R.mipmap.default_pic);
                    } else
                        ImageLoader.getInstance(context).loadImageSimple(holder.image, "file:///" + imageItem.getImagePath(), R.mipmap.default_pic, R.mipmap.default_pic);
                } else {
                    // With no path, the controller is cleared so a recycled holder stops showing
                    // its previous image, and the placeholder is set as the background.
                    holder.image.setController(null);
                    holder.image.setBackgroundResource(R.mipmap.default_pic);
                }
                if (showClean)
                    holder.cleanButton.setVisibility(View.VISIBLE);
                else
                    holder.cleanButton.setVisibility(View.GONE);
            }
            // The position reported is the one captured when this row was bound; the add tile
            // reports items.size().
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onImageClick(position);
                }
            });
            holder.cleanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onCleanClick(position);
                }
            });
        }
    }

    /**
     * Takes effect the next time getItemCount is called; no refresh is triggered here.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    @Override
    public int getItemCount() {
        if (showAddButton) {
            // With 3 images the count is 4, three images plus the tile. At 9 or more images no
            // tile is added, so the count equals items.size().
            return items.size() < 9 ? items.size() + 1 : items.size();
        } else {
            return items.size();
        }
    }

    public void setListener(ImagePickerListener listener) {
        this.listener = listener;
    }

    public interface ImagePickerListener {
        void onImageClick(int position);

        void onCleanClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddButtonPosition(position)) {
            return addButtonViewType;
        } else {
            return imageViewType;
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public ImageView cleanButton;

        public ImageViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.ivPic);
            cleanButton = (ImageView) view.findViewById(R.id.ivClean);
        }
    }
}
