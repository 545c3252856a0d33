/*
 * Full-screen pager for picking images. It receives a list of candidate images and/or a list
 * already selected, and shows one of them as swipeable pages. Each page has a check mark the user
 * can toggle, up to a cap, and the images still checked are returned as the activity result.
 * readArguments fills the fields, loadData records the starting selected count, initView builds
 * the path list and the adapter, and widgetClick handles toggling and finishing. When allItems is
 * non-empty it drives the pager and edits to the selection list; otherwise selectedItems is paged
 * and only its flags and a counter change.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.ImageItem;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.FilePagerAdapter;

public class GalleryAllFileActivity extends BaseActivity {

    private Button drawButton;
    private Button addButton;
    private ImageView leftButton;
    private ImageView rightCheckedView;
    private Button finishButton;
    /**
     * Selected images from the caller. The extra replaces this list outright, and it is returned
     * after unchecked entries are stripped.
     */
    private ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
    /**
     * Candidate images. initView drops the first entry, after which indices here match pager
     * positions.
     */
    private ArrayList<ImageItem> allItems = new ArrayList<ImageItem>();
    /**
     * "1" shows the draw button; any other value, including this default, hides it.
     */
    private String fromSource = "2";

    private int imageIndex;
    private TextView tvTitleGallery;
    private ru.truba.touchgallery.GalleryWidget.FilePagerAdapter pagerAdapter;
    private GalleryViewPager viewPager;
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Page index last reported by the adapter; it indexes whichever list is driving the pager.
     */
    private int currentPosition;
    /**
     * Selection cap used when the extra is absent.
     */
    private int maxCount = 3;

    /**
     * Counter used only in the selected-items mode, where toggling changes flags but not the list
     * size.
     */
    private int selectedCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_file;
    }

    @Override
    public void readArguments(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("extra_select_bitmap")) {
                this.selectedItems = (ArrayList<ImageItem>) extras.getSerializable("extra_select_bitmap");
            }

            if (extras.containsKey("extra_images")) {
                this.allItems = (ArrayList<ImageItem>) extras.getSerializable("extra_images");
            }

            if (extras.containsKey("extra_image_index")) {
                this.imageIndex = extras.getInt("extra_image_index", 0);
            }

            if (extras.containsKey("max_album_count")) {
                this.maxCount = extras.getInt("max_album_count", 6);
            }

            if (extras.containsKey("extra_to_gallery_from")) {
                this.fromSource = extras.getString("extra_to_gallery_from");
            }
        }
    }

    @Override
    public void loadData(Context context) {
        // The counter starts at the number of images passed in; for example, two preselected
        // images start it at 2.
        if (selectedItems != null) {
            selectedCount = selectedItems.size();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        leftButton = findViewById(R.id.btnLeft);
        rightCheckedView = findViewById(R.id.btnRightChecked);
        finishButton = findViewById(R.id.btnFinish);
        tvTitleGallery = findViewById(R.id.tvTitleGallery);

        // The page number starts at 0 and becomes position + 1 once the adapter reports a page
        // change.
        if (selectedItems.size() == 0) {
            tvTitleGallery.setText("0 / " + allItems.size());
        } else {
            tvTitleGallery.setText("0 / " + selectedItems.size());
        }
        // Label reads, for example, "(1/3)完成" for one selection and a cap of 3.
        finishButton.setText("(" + selectedItems.size() + "/" + maxCount + ")完成");

        drawButton = findViewById(R.id.btnDraw);
        addButton = findViewById(R.id.btnAdd);
        addButton.setVisibility(View.GONE);

        if (fromSource.equals("1")) {
            drawButton.setVisibility(View.VISIBLE);
        } else {
            drawButton.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmpty(allItems)) {
            // The removal happens before paths are collected, so allItems and imagePaths keep the
            // same length and indices. For example, five items in gives four pages.
            allItems.remove(0);//去除第0张图片
            for (ImageItem imageItem : allItems) {
                imagePaths.add(imageItem.getImagePath());
            }
        } else if (!CollectionUtils.isEmpty(selectedItems)) {
            for (ImageItem imageItem : selectedItems) {
                imagePaths.add(imageItem.getImagePath());
            }
        }
        pagerAdapter = new FilePagerAdapter(this, imagePaths);
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(final int position) {
                // Stored so the check toggle in widgetClick acts on the page currently on screen.
                currentPosition = position;
                // Same list precedence as when building imagePaths, so position indexes the list
                // whose paths fed the adapter.
                if (!CollectionUtils.isEmpty(allItems)) {
                    tvTitleGallery.setText((position + 1) + " / " + allItems.size());
                    ImageItem imageItem = allItems.get(position);
                    if (imageItem.isSelected()) {
                        rightCheckedView.setSelected(true);
                    } else {
                        rightCheckedView.setSelected(false);
                    }
                } else if (!CollectionUtils.isEmpty(selectedItems)) {
                    tvTitleGallery.setText((position + 1) + " / " + selectedItems.size());
                    ImageItem imageItem = selectedItems.get(position);
                    if (imageItem.isSelected()) {
                        rightCheckedView.setSelected(true);
                    } else {
                        rightCheckedView.setSelected(false);
                    }
                }
            }
        });
        viewPager = findViewById(R.id.viewer);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // imageIndex counts positions in the trimmed list and is applied only after the adapter is
        // attached.
        viewPager.setCurrentItem(imageIndex);
    }

    @Override
    public void setListeners() {
        rightCheckedView.setOnClickListener(this);
        drawButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Created on every click but filled only by the finish branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.btnRightChecked:
                // allItems mode: both the item's flag and its membership in selectedItems change.
                if (!CollectionUtils.isEmpty(allItems)) {
                    ImageItem imageItem = allItems.get(currentPosition);
                    if (imageItem.isSelected()) {
                        imageItem.setSelected(false);
                        rightCheckedView.setSelected(false);
                        // Entries are matched by image path rather than identity. The break right
                        // after removal keeps the for-each from going on over a modified list.
                        for (ImageItem selectedItem : selectedItems) {
                            if (selectedItem.getImagePath().equals(imageItem.getImagePath())) {
                                selectedItems.remove(selectedItem);
                                break;
                            }
                        }
                    } else {
                        // The cap is checked only when adding. For example, with a cap of 3 and
                        // three selected, a fourth add shows a toast and returns without touching
                        // the label.
                        if (selectedItems.size() >= maxCount) {
                            showToast("达到数量上限");
                            return;
                        }
                        imageItem.setSelected(true);
                        rightCheckedView.setSelected(true);
                        selectedItems.add(imageItem);
                    }
                    finishButton.setText("(" + selectedItems.size() + "/" + maxCount + ")完成");
                } else {
                    // selectedItems mode: items stay in the list and only their flag and
                    // selectedCount change; the finish branch strips the unflagged ones.
                    if (!CollectionUtils.isEmpty(selectedItems)) {
                        ImageItem imageItem = selectedItems.get(currentPosition);
                        if (imageItem.isSelected()) {
                            imageItem.setSelected(false);
                            rightCheckedView.setSelected(false);
                            selectedCount--;
                        } else {
                            selectedCount++;
                            imageItem.setSelected(true);
                            rightCheckedView.setSelected(true);
                        }
                    }
                    // This label shows selectedCount instead of the list size, because unchecking
                    // does not shrink the list. No cap check applies in this mode.
                    finishButton.setText("(" + selectedCount + "/" + maxCount + ")完成");
                }
                break;
            case R.id.btnFinish:
                // The emptiness check runs before filtering, so a list whose items were all
                // unchecked still finishes with an empty result. Iterator.remove is used because
                // removing inside a for-each would throw ConcurrentModificationException.
                // Survivors go back under the same key they arrived with.
                if (!CollectionUtils.isEmpty(selectedItems)) {
                    Iterator<ImageItem> iterator = selectedItems.iterator();
                    while (iterator.hasNext()) {
                        ImageItem imageItem = iterator.next();
                        if (!imageItem.isSelected()) {
                            iterator.remove();
                        }
                    }
                    intent.putExtra("extra_select_bitmap", selectedItems);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择一张图片");
                }
                break;
            default:
                break;
        }
    }

}
