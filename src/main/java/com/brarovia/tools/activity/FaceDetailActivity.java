/*
 * Shows and edits one customer face record whose id arrives in the launch bundle. loadData fetches
 * the record with the remote "getFaceInfo" call, stores its tag and photo lists in fields, and
 * fills in name, sex, age, avatar and a tag flow layout; a three-tab pager holds fragments that
 * each get the same id. Tapping name, sex or age opens a dialog; the result is written to the view
 * at once and sent with "updateFaceInfo". Tag edits go through updateTag, which sends the change
 * and then rewrites the shared tags list the flow layout renders. Tag choices are fetched with
 * "getFaceTag" on the first tap of the add entry and cached in tagOptions.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.bean.FaceDetailResult;
import com.brarovia.tools.bean.FaceMessageBean;
import com.brarovia.tools.bean.FaceTagResult;
import com.brarovia.tools.dialog.InputDialog;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.MultiChoiceDialog;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.fragment.FaceChartFragment;
import com.brarovia.tools.fragment.FaceOnlineSaleFragment;
import com.brarovia.tools.fragment.FaceSaleFragment;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceDetailActivity extends BaseActivity {

    private SimpleDraweeView headView;
    private TextView nameView;
    private TextView sexView;
    private TextView ageView;
    private TagFlowLayout tagLayout;

    private List<String> tabTitles;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private FaceChartFragment recentFragment;
    private FaceOnlineSaleFragment onlineFragment;
    private FaceSaleFragment storeFragment;
    /**
     * Filled in the same order as tabTitles, so page index i shows the fragment labelled by title
     * i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the selected tab, updated by the page listener; it is 0 when initView selects the
     * first page.
     */
    private int currentPage;

    /**
     * Face id from the "extra_id" argument, or null when no bundle is given; every request and all
     * three fragments use it.
     */
    private String faceId;
    /**
     * Replaced by the server list in loadFaceInfo; while fewer than five real tags exist it also
     * holds addTagMarker as its last entry, and the flow layout adapter and the click listener
     * index into it.
     */
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Photo list handed to the gallery on an avatar tap; it stays empty until getFaceInfo
     * succeeds.
     */
    private ArrayList<String> photos = new ArrayList<>();

    /**
     * Sentinel entry in tags that renders as the add button; any list entry equal to it is treated
     * as that button, not as a real tag.
     */
    private String addTagMarker = "+";
    /**
     * Null until loadFaceTags succeeds; index 0 is always the free-text option and indices 1..n
     * hold the server tags, so a dialog choice maps straight into this array.
     */
    private String[] tagOptions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_detail;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            // The fragments copy faceId in initView, so it must already be set when that runs.
            faceId = arguments.getString("extra_id");
        }
    }

    @Override
    public void setListeners() {
        // These views are assigned in initView, so this must run after it; their ids are handled
        // in widgetClick.
        headView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        ageView.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("顾客信息");
        headView = (SimpleDraweeView) findView(R.id.ivHead);
        nameView = (TextView) findView(R.id.tvName);
        sexView = (TextView) findView(R.id.tvSex);
        ageView = (TextView) findView(R.id.tvAge);
        tagLayout = (TagFlowLayout) findView(R.id.flowLayout);

        // Title order must match the order fragments are added below, or tabs get the wrong
        // labels.
        tabTitles = new ArrayList<>();
        tabTitles.add("近期行为分析");
        tabTitles.add("门店购买记录");
        tabTitles.add("线上购买记录");
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);
        tabStrip.setTypeface(null, Typeface.BOLD);
        viewPager = (ViewPager) findViewById(R.id.pager);
        if (CollectionUtils.isEmpty(tabTitles)) {
            return;
        }
        // One bundle carrying the face id is shared by all three fragments.
        Bundle args = new Bundle();
        args.putString("extra_id", faceId);
        recentFragment = FaceChartFragment.newInstance(args);
        onlineFragment = FaceOnlineSaleFragment.newInstance(args);
        storeFragment = FaceSaleFragment.newInstance(args);
        fragments.add(recentFragment);
        fragments.add(storeFragment);
        fragments.add(onlineFragment);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit equal to the page count keeps every fragment alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // On first creation currentPage is still 0, so the first tab is shown.
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void loadData(Context context) {
        // Only the record is loaded up front; tag options wait until the add entry is tapped.
        loadFaceInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                Bundle bundle = new Bundle();
                // Passes whatever list the last successful getFaceInfo stored, which is empty
                // before it returns.
                bundle.putSerializable("extra_pics", photos);
                openActivity(GalleryUrlActivity.class, bundle);
                // Zero resource ids turn off the enter and exit animations.
                overridePendingTransition(0, 0);
                break;
            case R.id.tvName:
                InputDialog dialog = new InputDialog(this);
                dialog.setTitle("修改昵称");
                dialog.setMaxLength(5);
                // Pre-filled with the name on screen; input is capped at five characters.
                dialog.setInitialValue(nameView.getText().toString().trim());
                dialog.setListener(new InputDialog.OnInputListener() {

                    @Override
                    public void onInput(String input) {
                        // The view changes at once, without waiting for the server reply.
                        nameView.setText(input);
                        HashMap<String, Object> paramMap = new HashMap<>();
                        paramMap.put("aliasname", input);
                        // A null dimension list means only the field map is sent.
                        updateFaceInfo(paramMap, null);
                    }
                });
                dialog.show();
                break;
            case R.id.tvSex:
                MultiChoiceDialog choiceDialog = new MultiChoiceDialog(this, "修改性别",
                        new String[]{"男", "女"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HashMap<String, Object> paramMap = new HashMap<>();
                        // Choice 0 sends sex "0" and choice 1 sends "1", the same codes
                        // bindFaceInfo reads when it picks the label.
                        switch (which) {
                            case 0:
                                sexView.setText("男");
                                paramMap.put("sex", "0");
                                updateFaceInfo(paramMap, null);
                                break;
                            case 1:
                                sexView.setText("女");
                                paramMap.put("sex", "1");
                                updateFaceInfo(paramMap, null);
                                break;
                        }
                    }
                });
                choiceDialog.show();
                break;
            case R.id.tvAge:
                String oldAge = ageView.getText().toString().trim();

                InputDialog inputDialog = new InputDialog(this);
                inputDialog.setTitle("修改年龄");
                inputDialog.setMaxLength(3);
                // Drops the one-character unit suffix that bindFaceInfo appends, so a shown "25岁"
                // pre-fills the dialog with "25".
                inputDialog.setInitialValue(oldAge.substring(0, oldAge.length() - 1));
                inputDialog.setListener(new InputDialog.OnInputListener() {

                    @Override
                    public void onInput(String input) {
                        // The suffix is appended again so the next edit can strip it the same way.
                        ageView.setText(input + "岁");
                        HashMap<String, Object> paramMap = new HashMap<>();
                        paramMap.put("age", input);
                        updateFaceInfo(paramMap, null);
                    }
                });
                inputDialog.show();
                break;
        }
    }

    private void loadFaceInfo() {
        // The face id is the call's only argument.
        Object[] args = {faceId};
        ApiClient.request(ApiUrls.faceInterfaceUrl, "getFaceInfo", args, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(String response, Object[] params) {
                Log.i("ferro", "getFaceInfo: " + response);
                // The response body is checked as JSON before parsing.
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    // Parsing sits inside the try, so a body that is JSON but does not fit the
                    // result class shows the same toast as a non-JSON body.
                    FaceDetailResult result = JsonUtils.fromJson(response, FaceDetailResult.class);
                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            FaceMessageBean bean = result.getResult();
                            // Both lists are replaced before binding, because bindFaceInfo reads
                            // the tags field rather than a parameter.
                            tags = result.getTag();
                            photos = result.getPhotos();
                            if (bean != null) {
                                bindFaceInfo(bean);
                            }
                        } else {
                            // A non-success error code and its message are passed to the shared
                            // handler.
                            UiUtils.handleCode(FaceDetailActivity.this, result.error, result.err_msg);
                        }
                    } else {
                        showToast("数据异常");
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String method, Throwable err) {
                LogUtils.debug("ferro", "getFaceInfo:" + err);
                UiUtils.handleError(FaceDetailActivity.this, err);
            }
        });
    }

    private void loadFaceTags() {
        // The loading indicator is dismissed in both callbacks.
        LoadingUtils.show(this);
        Object[] args = {};
        ApiClient.request(ApiUrls.faceInterfaceUrl, "getFaceTag", args, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                Log.i("ferro", "getFaceTag: " + response);
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    FaceTagResult result = JsonUtils.fromJson(response, FaceTagResult.class);
                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            ArrayList<String> list = result.getResult();
                            if (!CollectionUtils.isEmpty(list)) {
                                // The array is one longer than the server list so index 0 holds
                                // the free-text option; for a list ["A","B"] it becomes
                                // [free-text, "A", "B"].
                                tagOptions = new String[list.size() + 1];
                                tagOptions[0] = "自定义";
                                for (int i = 0; i < list.size(); i++) {
                                    tagOptions[i + 1] = list.get(i);
                                }
                                // Called only after tagOptions is assigned, because the dialog
                                // builds its rows from that field.
                                showTagOptionDialog();
                            } else {
                                // An empty or missing list still leaves one option, so tagOptions
                                // is non-empty and later taps reuse it without another request.
                                tagOptions = new String[]{"自定义"};
                                showTagOptionDialog();
                            }
                        } else {
                            UiUtils.handleCode(FaceDetailActivity.this, result.error, result.err_msg);
                        }
                    } else {
                        showToast("数据异常");
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String method, Throwable err) {
                LoadingUtils.dismiss();
                LogUtils.debug("ferro", "getFaceTag:" + err);
                UiUtils.handleError(FaceDetailActivity.this, err);
            }
        });
    }

    private void showTagOptionDialog() {
        // Rows come from the cached tagOptions, and which is used directly as an index into it.
        MultiChoiceDialog choiceDialog = new MultiChoiceDialog(this, "新增标签",
                tagOptions, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Index 0 is the free-text option: an input dialog capped at five characters
                // supplies the tag.
                if (which == 0) {
                    InputDialog inputDialog = new InputDialog(FaceDetailActivity.this);
                    inputDialog.setTitle("自定义标签");
                    inputDialog.setMaxLength(5);
                    inputDialog.setListener(new InputDialog.OnInputListener() {

                        @Override
                        public void onInput(String input) {
                            updateTag(input, true);
                        }
                    });
                    inputDialog.show();
                } else {
                    // Any other index is a server tag taken from the same array the rows were
                    // built from.
                    updateTag(tagOptions[which], true);
                }
            }
        });
        choiceDialog.show();
    }

    /**
     * Sends field changes as a map or tag changes as a dimension list; every caller here passes
     * one of them and null for the other, in the order id, map, list.
     */
    private void updateFaceInfo(HashMap<String, Object> paramMap, List<Object> dimensionList) {
        LoadingUtils.show(this);
        Object[] args = {faceId, paramMap, dimensionList};
        ApiClient.request(ApiUrls.faceInterfaceUrl, "updateFaceInfo", args, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(String response, Object[] params) {
                LoadingUtils.dismiss();
                Log.i("ferro", "updateFaceInfo: " + response);
                if (!new JsonValidator().isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    FaceDetailResult result = JsonUtils.fromJson(response, FaceDetailResult.class);
                    if (result != null) {
                        // On success nothing on screen changes, because callers have already
                        // updated their views.
                        if (UiUtils.isSuccess(result.error)) {
                            result.getResult();
                        } else {
                            UiUtils.handleCode(FaceDetailActivity.this, result.error, result.err_msg);
                        }
                    } else {
                        showToast("数据异常");
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String method, Throwable err) {
                LoadingUtils.dismiss();
                LogUtils.debug("ferro", "updateFaceInfo:" + err);
                UiUtils.handleError(FaceDetailActivity.this, err);
            }
        });
    }

    private void bindFaceInfo(FaceMessageBean bean) {
        String alias = bean.getAliasname();
        // A missing or empty alias shows a default label.
        alias = TextUtils.isEmpty(alias) ? "用户" : alias;
        nameView.setText(alias);
        // Only "0" gives the male label; any other value, null included, gives the female label.
        if ("0".equals(bean.getSex())) {
            sexView.setText("男");
        } else {
            sexView.setText("女");
        }
        // The single-character suffix appended here is what the age dialog strips before editing.
        ageView.setText(bean.getAge() + "岁");
        ImageLoader.getInstance(this).loadImageSimple(headView, bean.getPhoto(),
                R.mipmap.icon_personal_default, R.mipmap.icon_personal_default);
        // A null or empty list becomes a fresh list so the add entry can be appended.
        if (CollectionUtils.isEmpty(tags)) {
            tags = new ArrayList<>();
        }
        // The add entry appears only below five real tags: three tags give four entries ending in
        // "+", five tags give no "+".
        if (tags.size() < 5) {
            tags.add(addTagMarker);
        }
        // The adapter renders the tags field; updateTag changes that field and then calls
        // tagLayout.onChanged() to redraw.
        tagLayout.setAdapter(new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(FaceDetailActivity.this).inflate(R.layout.item_face_tag,
                        tagLayout, false);
                tv.setBackgroundResource(R.drawable.text_gray_round_bg);
                // The add entry shows only the add icon; its text is not set here.
                if (addTagMarker.equals(tag)) {
                    Drawable bd = getResources().getDrawable(R.mipmap.icon_face_add);
                    bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, bd, null);
                } else {
                    // With more than six entries every tag uses the first colour of the resource
                    // array; otherwise each tag takes the colour at its position.
                    int[] colors = getResources().getIntArray(R.array.face_tags);
                    if (tags.size() > 6) {
                        tv.setTextColor(colors[0]);
                    } else {
                        tv.setTextColor(colors[position]);
                    }
                    // Real tags get a delete icon on the right, five pixels from the text.
                    tv.setCompoundDrawablePadding(5);
                    Drawable bd = getResources().getDrawable(R.mipmap.icon_face_del);
                    bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, bd, null);
                    tv.setText(tag);
                }
                return tv;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                if (addTagMarker.equals(tags.get(position))) {
                    // The first tap fetches options, and the fetch opens the dialog; later taps
                    // reuse the cached array.
                    if (tagOptions == null || tagOptions.length == 0) {
                        loadFaceTags();
                    } else {
                        showTagOptionDialog();
                    }
                } else {
                    final TextDialog dialog = new TextDialog(FaceDetailActivity.this);
                    dialog.setContent("确定删除标签？");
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
                            // Deletes the tag at the position captured when it was tapped.
                            updateTag(tags.get(position), false);
                        }
                    });
                    dialog.show();
                }
                // Returning true consumes the click.
                return true;
            }
        });
    }

    private void updateTag(String tag, boolean add) {
        // Builds a two-row table: a header row ["tag", "editmark"] and a value row [tag, "1"] for
        // an add or [tag, "3"] for a delete; adding "VIP" sends [["tag","editmark"],["VIP","1"]].
        List<Object> param = new ArrayList<>();
        List<Object> temp1 = new ArrayList<>();
        temp1.add("tag");
        temp1.add("editmark");
        List<Object> temp2 = new ArrayList<>();
        temp2.add(tag);
        if (add) {
            temp2.add("1");
        } else {
            temp2.add("3");
        }
        param.add(temp1);
        param.add(temp2);
        // The local list is changed right after the request starts, without waiting for its
        // result.
        updateFaceInfo(null, param);
        if (add) {
            // The new tag is appended after the marker and the marker is then removed and re-added
            // at the end; ["a","+"] plus "b" goes to ["a","+","b"], then ["a","b"], then
            // ["a","b","+"].
            tags.add(tag);
            if (tags.contains(addTagMarker)) {
                tags.remove(addTagMarker);
            }
            // Adding the fifth real tag leaves the marker out, so no more adds can be started.
            if (tags.size() < 5 && !tags.contains(addTagMarker)) {
                tags.add(addTagMarker);
            }
        } else {
            // Removes the first equal entry only; if two tags share a name, one stays.
            tags.remove(tag);
            // Deleting from a full set of five brings the add entry back at the end.
            if (tags.size() < 5 && !tags.contains(addTagMarker)) {
                tags.add(addTagMarker);
            }
        }
        // Redraws the flow layout from the changed list.
        tagLayout.onChanged();
    }

}
