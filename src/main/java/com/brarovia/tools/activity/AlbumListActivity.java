/*
 * Shows the albums the opener passed in as a list and hands the picked album's images back as this
 * screen's result. BaseActivity calls readArguments, then initView, then loadData, so the list is
 * read before the adapter exists and the adapter exists before it is filled. Each row's click runs
 * selectBucket, which builds the result Intent, sets RESULT_OK and finishes the screen. Nothing
 * here loads images from the device; the rows show only what the opener sent.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.BaseRecyclerAdapter;
import com.brarovia.tools.bean.ImageBucket;
import com.brarovia.tools.bean.ImageItem;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the albums received under "extra_image_bucketlist" with cover, name and image count.
 * Tapping one returns its images under "extra_album_list_images" and closes the screen.
 */
public class AlbumListActivity extends BaseActivity {

    /**
     * Starts empty rather than null, so loadData and getItemCount still work when no list arrives.
     */
    private ArrayList<ImageBucket> bucketList = new ArrayList<>();

    private RecyclerView albumRecycler;
    private AlbumAdapter albumAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_list;
    }

    @Override
    public void readArguments(Bundle args) {
        // The album screen sends null while its images are still loading.
        ArrayList<ImageBucket> buckets = (ArrayList<ImageBucket>) args.getSerializable("extra_image_bucketlist");
        // With no list under the key, the empty default stays and the screen shows no rows.
        if (buckets != null) {
            bucketList = buckets;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        setTitleText("选择相册");
        albumRecycler = (RecyclerView) findViewById(R.id.rvAlbum);
        albumRecycler.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new AlbumAdapter(this);
        albumRecycler.setAdapter(albumAdapter.getWrappedAdapter());
    }

    @Override
    public void loadData(Context context) {
        // The adapter keeps this same list object; it does not copy it.
        albumAdapter.setBuckets(bucketList);
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * The new ArrayList holds the same ImageItem objects as the bucket, but the list itself is
     * fresh, so the result does not share the bucket's list.
     */
    private void selectBucket(ImageBucket bucket) {
        ArrayList<ImageItem> images = new ArrayList<>(bucket.imageList);
        Intent intent = new Intent();
        intent.putExtra("extra_album_list_images", images);
        // The opener reads this in onActivityResult; leaving with back sets no RESULT_OK and sends
        // no images.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One row per album: the first image as cover, the name and the count.
     */
    private class AlbumAdapter extends BaseRecyclerAdapter<AlbumViewHolder> {

        private Context context;
        private List<ImageBucket> buckets = new ArrayList<>();

        AlbumAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list itself and redraws through refreshAdapter.
         */
        void setBuckets(List<ImageBucket> buckets) {
            this.buckets = buckets;
            refreshAdapter();
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album_list, parent, false));
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            final ImageBucket bucket = buckets.get(position);
            holder.nameText.setText(bucket.bucketName);
            // Shows the bucket's count field, not imageList.size(); a count of 12 shows "12张".
            holder.countText.setText(bucket.count + "张");
            // Every album holds at least the image it was made for.
            ImageItem cover = bucket.imageList.get(0);
            String path = TextUtils.isEmpty(cover.getThumbnailPath()) ? cover.getImagePath() : cover.getThumbnailPath();
            ImageLoader.getInstance(context).loadImageSimple(holder.coverImage, "file://" + path, R.mipmap.default_pic, R.mipmap.default_pic);
            // Set again on every bind, because holders are reused for other rows; the listener
            // captures this row's bucket.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectBucket(bucket);
                }
            });
        }

        @Override
        public int getItemCount() {
            return buckets.size();
        }
    }

    /**
     * Static, so a holder does not keep a reference to the activity.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView coverImage;
        TextView nameText;
        TextView countText;

        AlbumViewHolder(View view) {
            super(view);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.ivCover);
            nameText = (TextView) view.findViewById(R.id.tvName);
            countText = (TextView) view.findViewById(R.id.tvCount);
        }
    }
}
