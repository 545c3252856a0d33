/*
 * Lets the user find goods by a typed keyword, a history or hot tag, or a scanned code, and pick
 * some of them to hand back to the caller. Every search path sets keyword and barcode and then
 * calls refreshSearch, which clears the selection, resets the page counter to 1 and sends one
 * paged request; searchType picks the endpoint. onLoadMore asks for the following page with the
 * same query. Each response goes through showGoods, which swaps the search panel for the results
 * panel and advances the page counter after a non-empty page. Typed searches are saved through the
 * repository, and SearchHistoryTask reloads the history tags off the main thread; hot keywords are
 * fetched once, from loadData.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.GoodsListAdapter;
import com.brarovia.tools.bean.GoodsData;
import com.brarovia.tools.bean.GoodsResult;
import com.brarovia.tools.bean.SearchHotResult;
import com.brarovia.tools.dao.stock.SearchSaveRepository;
import com.brarovia.tools.database.db.SearchSave;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click handler for the header, clear and select controls, and as the goods
 * adapter's load-more listener.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, PagingContract.LoadMoreListener {
    /**
     * Limit on picked goods, read from the extras. A value of 0, which is also what getInt returns
     * when the extra is absent, makes onGoodsSelected ignore every tap.
     */
    private int maxSelectCount;
    /**
     * Only "toC" and "toB" lead to a request. Any other value, null included, makes refreshSearch
     * and onLoadMore send nothing; refreshSearch still clears the selection and resets the page.
     */
    private String searchType;
    private TextView cancelView;
    private EditText searchInput;
    private ImageView backButton;
    private ImageView scanButton;
    private TagFlowLayout localHistoryLayout;
    private TagFlowLayout hotTagLayout;
    private ImageView clearButton;
    private TextView localEmptyView;
    private SearchSaveRepository historyManager = new SearchSaveRepository();
    private TextView selectButton;

    private View searchLayout;
    private View goodsLayout;
    private View hotLayout;
    private RecyclerView goodsList;

    /**
     * Query terms for the next request. The toC request sends both; the toB request sends only
     * keyword. Typed and tag searches reset barcode to empty, so a scanned code does not linger
     * into a text search.
     */
    private String keyword;
    private String barcode;
    /**
     * Becomes true once any search has run. From then on tvCancel toggles back to the results
     * instead of closing the screen.
     */
    private boolean searching = false;

    private PtrClassicFrameLayout refreshLayout;
    private GoodsListAdapter goodsAdapter;
    private View loadMoreView;
    private View emptyView;

    private ImageView emptyImage;
    private TextView emptyTipView;

    /**
     * Goods the user has picked. refreshSearch clears it so a new result list starts with nothing
     * chosen, and tvBtnSelect returns it whole to the caller.
     */
    private List<GoodsData> selectedGoods;

    public SearchActivity() {
        this.selectedGoods = new ArrayList<GoodsData>();
        // Barcode starts empty rather than null, matching every later reset, so the first toC
        // request sends an empty value.
        this.barcode = "";
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition, on every path that
        // calls finish.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 is the request code that launchCapture passes, so this branch only handles a
        // completed scan.
        if (resultCode == RESULT_OK && requestCode == 1006 && data != null) {
            // For toC the scanned code replaces the text query, so that request searches by
            // barcode alone. For toB the code becomes the keyword, and barcode is left as it was
            // because toB never sends it.
            if ("toC".equals(searchType)) {
                this.keyword = "";
                this.barcode = data.getStringExtra("extra_qrcode");
            } else if ("toB".equals(this.searchType)) {
                this.keyword = data.getStringExtra("extra_qrcode");
            }
            this.refreshSearch();
        }
    }

    @Override
    public void widgetClick(final View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.tvCancel:
                // Before any search, cancel simply closes. After a search, cancel closes from the
                // results panel but only hides the keyboard and the search panel when the user is
                // editing, returning to the last results.
                if (this.searching) {
                    if (this.goodsLayout.getVisibility() == View.VISIBLE) {
                        this.finish();
                    } else {
                        final InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                        }
                        this.searchInput.setCursorVisible(false);
                        this.searchLayout.setVisibility(View.GONE);
                        this.goodsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.finish();
                }
                break;
            case R.id.ivScan:
                this.checkPermissionAndScan();
                break;
            case R.id.ivClear:
                final TextDialog dialog = new TextDialog(this);
                dialog.setContent("您确定清空历史记录吗？");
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
                        // Deleting all entries is followed by a reload so the tag area switches to
                        // its empty state and hides the clear button.
                        SearchActivity.this.historyManager.deleteAll();
                        SearchActivity.this.loadHistory();
                    }
                });
                dialog.show();
                break;
            case R.id.tvBtnSelect:
                // An empty result list is rejected first with its own message; only then is the
                // selection checked.
                if (this.goodsAdapter.getItemCount() == 0) {
                    this.showToast("没有可以选择的商品");
                    return;
                }
                if (this.selectedGoods.size() > 0) {
                    final Intent data = new Intent();
                    // The caller receives the selected goods as a Serializable list with RESULT_OK.
                    data.putExtra("extra_select_goods_list", (Serializable) this.selectedGoods);
                    this.setResult(RESULT_OK, data);
                    this.finish();
                } else {
                    this.showToast("请选择商品");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the scanner flagged as a search, using request code 1006, so onActivityResult receives
     * the scanned text.
     */
    private void launchCapture() {
        final Bundle extras = new Bundle();
        extras.putBoolean("extra_is_search", true);
        this.openActivityForResult(CaptureActivity.class, extras, 1006);
    }

    private void checkPermissionAndScan() {
        // Runtime permission prompts exist only from API 23. On older devices the permissions come
        // with installation, so scanning starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionRequest(this).request(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    SearchActivity.this.launchCapture();
                }

                @Override
                public void onDenied(final List<String> permissions) {
                    // A denial offers a shortcut to this app's details page in system settings,
                    // built from the package URI, where the camera and storage permissions can be
                    // granted by hand.
                    final TextDialog dialog = new TextDialog(SearchActivity.this);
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
                            Uri uri = Uri.parse("package:" + SearchActivity.this.getPackageName());
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            SearchActivity.this.startActivity(intent);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onNeverAskAgain(final List<String> permissions) {
                    // Treated like a plain denial, since the system will no longer show its own
                    // prompt and settings are the only way left.
                    final TextDialog dialog = new TextDialog(SearchActivity.this);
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
                            Uri uri = Uri.parse("package:" + SearchActivity.this.getPackageName());
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            SearchActivity.this.startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            this.launchCapture();
        }
    }

    /**
     * Asks the server for recommended keywords through the same callWSTFunc dispatcher that the
     * goods queries use: a script path, a function name and an empty argument array.
     */
    private void loadHotKeywords() {
        LoadingUtils.show(this, true);
        final Object[] paramsArray = {"shop/SearchKeywords.php", "recommendedList", new Object[0]};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", paramsArray, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(final String method, final Throwable exception) {
                LoadingUtils.dismiss();
                UiUtils.handleError(SearchActivity.this, exception);
            }

            @Override
            public void onSuccess(final String response, final Object[] params) {
                LoadingUtils.dismiss();
                // The response arrives as a JSON string. Text that is not JSON, or a parse
                // exception, produces a message.
                if (!new JsonValidator().isJson(response)) {
                    SearchActivity.this.showToast(SearchActivity.this.getString(R.string.not_json));
                    return;
                }

                try {
                    final SearchHotResult result = JsonUtils.fromJson(response, SearchHotResult.class);
                    if (result != null) {
                        // A non-success code or a null parse hides the hot section instead of
                        // leaving an empty block. A success hands the list to showHotTags, which
                        // also hides the section when the list is empty.
                        if (UiUtils.isSuccess(result.error)) {
                            final ArrayList<String> list = result.getData();
                            SearchActivity.this.showHotTags(list);
                        } else {
                            hotLayout.setVisibility(View.GONE);
                        }
                    } else {
                        hotLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SearchActivity.this.showToast(SearchActivity.this.getString(R.string.not_json));
                }
            }
        });
    }

    private void refreshSearch() {
        this.selectedGoods.clear();
        this.page = 1;
        if ("toC".equals(searchType)) {
            this.loadGoods("refresh");
        } else if ("toB".equals(searchType)) {
            this.loadGoodsToB("refresh");
        }
    }

    /**
     * The toC query sends the keyword as name, the barcode, empty type and brand filters, and a
     * page of 8 items. The type argument, "refresh" or "load_more", is passed through to showGoods
     * to choose between replacing and appending.
     */
    private void loadGoods(final String type) {
        LoadingUtils.show(this, true);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("goodstypecode", "");
        map.put("brandid", "");
        map.put("name", this.keyword);
        map.put("barcode", this.barcode);
        map.put("module", "admin");

        final Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(this.page));
        params.put("limit", "8");
        final Object[] paramsArray = {"shop/GetProduct.php", "GetProductV2", new Object[]{map, params}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", paramsArray, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(final String method, final Throwable exception) {
                // The pull-to-refresh header is completed on failure as well as success, so a
                // failed request does not leave it spinning.
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                UiUtils.handleError(SearchActivity.this, exception);
            }

            @Override
            public void onSuccess(final String response, final Object[] params) {
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                if (!new JsonValidator().isJson(response)) {
                    SearchActivity.this.showToast(SearchActivity.this.getString(R.string.not_json));
                    return;
                }

                try {
                    final GoodsResult result = JsonUtils.fromJson(response, GoodsResult.class);
                    if (result == null) {
                        SearchActivity.this.showToast(SearchActivity.this.getString(R.string.not_json));
                        return;
                    }
                    // On success the results panel is shown before the list is filled, whether or
                    // not the page holds goods. Otherwise the server code and message go to
                    // UiUtils.handleCode.
                    if (UiUtils.isSuccess(result.error)) {
                        if (result != null) {
                            final ArrayList<GoodsData> goods = result.getData();
                            searchLayout.setVisibility(View.GONE);
                            goodsLayout.setVisibility(View.VISIBLE);
                            SearchActivity.this.showGoods(goods, type);
                        }
                    } else {
                        UiUtils.handleCode(SearchActivity.this, result.error, result.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SearchActivity.this.showToast(SearchActivity.this.getString(R.string.not_json));
                }
            }
        });
    }

    /**
     * Matches loadGoods except for the request: the keyword goes under keywords, the barcode is
     * not sent and the function is getGoodsToB.
     */
    private void loadGoodsToB(final String type) {
        LoadingUtils.show(this, true);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("keywords", this.keyword);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(this.page));
        params.put("limit", "8");
        final Object[] paramsArray = {"shop/GetProduct.php", "getGoodsToB", new Object[]{map, params}};
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", paramsArray, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(final String method, final Throwable exception) {
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                UiUtils.handleError(SearchActivity.this, exception);
            }

            @Override
            public void onSuccess(final String response, final Object[] params) {
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                if (!new JsonValidator().isJson(response)) {
                    SearchActivity.this.showToast(SearchActivity.this.getString(R.string.not_json));
                    return;
                }
                try {
                    final GoodsResult result = JsonUtils.fromJson(response, GoodsResult.class);
                    if (result == null) {
                        SearchActivity.this.showToast(SearchActivity.this.getString(R.string.not_json));
                        return;
                    }
                    if (UiUtils.isSuccess(result.error)) {
                        if (result != null) {
                            final ArrayList<GoodsData> goods = result.getData();
                            searchLayout.setVisibility(View.GONE);
                            goodsLayout.setVisibility(View.VISIBLE);
                            SearchActivity.this.showGoods(goods, type);
                        }
                    } else {
                        UiUtils.handleCode(SearchActivity.this, result.error, result.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SearchActivity.this.showToast(SearchActivity.this.getString(R.string.not_json));
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        if ("toC".equals(searchType)) {
            this.loadGoods("load_more");
        } else if ("toB".equals(searchType)) {
            this.loadGoodsToB("load_more");
        }
    }

    @Override
    public void setListeners() {
        this.backButton.setOnClickListener(this);
        this.scanButton.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Only the keyboard's search action is handled. Any other action returns false and
                // is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final InputMethodManager manager = (InputMethodManager) SearchActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    // A blank or whitespace-only entry shows a prompt instead of searching.
                    if (!TextUtils.isEmpty(SearchActivity.this.searchInput.getText().toString().trim())) {
                        final String keyword = SearchActivity.this.searchInput.getText().toString().trim();
                        // The trimmed text is saved to history before the search starts.
                        // loadHistory then redraws the tags so the new entry appears.
                        final SearchSave save = new SearchSave();
                        save.setName(keyword);
                        SearchActivity.this.historyManager.save(save);

                        SearchActivity.this.keyword = keyword;
                        SearchActivity.this.barcode = "";
                        SearchActivity.this.searching = true;
                        SearchActivity.this.searchInput.setCursorVisible(false);
                        SearchActivity.this.refreshSearch();
                        SearchActivity.this.loadHistory();
                        return true;
                    }
                    SearchActivity.this.showToast("请输入搜索内容");
                }
                return false;
            }
        });
        // Touching the input brings the search panel back over the results. Returning false lets
        // the EditText still take focus and place the cursor.
        this.searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SearchActivity.this.searchInput.setCursorVisible(true);
                    SearchActivity.this.searchLayout.setVisibility(View.VISIBLE);
                    SearchActivity.this.goodsLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });

        goodsAdapter.setListener(new GoodsListAdapter.OnGoodsActionListener() {
            @Override
            public void onGoodsSelected(GoodsData goodsInfo) {
                // Example with a limit of 3: the first three taps mark and add items, and a fourth
                // is refused with a toast. With a limit of 1, a second tap swaps the new item in
                // for the old one.
                if (maxSelectCount > 0 && goodsInfo != null) {
                    if (selectedGoods.size() < maxSelectCount) {
                        goodsInfo.setSelected(true);
                        selectedGoods.add(goodsInfo);
                    } else if (maxSelectCount == 1) {
                        // single selection: replace the previously selected goods
                        if (selectedGoods.get(0) != null) {
                            selectedGoods.get(0).setSelected(false);
                        }
                        selectedGoods.clear();
                        goodsInfo.setSelected(true);
                        selectedGoods.add(goodsInfo);
                    } else {
                        // The tapped item's flag is reset so it does not stay marked while left
                        // out of the list.
                        goodsInfo.setSelected(false);
                        showToast("最多只能选" + maxSelectCount + "个");
                    }

                    // Redraws the list so the check marks follow the changed flags.
                    goodsAdapter.refreshAdapter();
                }
            }

            @Override
            public void onGoodsDeselected(GoodsData goodsInfo) {
                // contains and remove compare with equals, so deselecting an item that is not in
                // the list does nothing.
                if (selectedGoods.contains(goodsInfo)) {
                    selectedGoods.remove(goodsInfo);
                }
            }

            @Override
            public void onGoodsShareClick(GoodsData goodsInfo) {

            }
        });
    }

    /**
     * Each call starts a fresh background read, and its result replaces the history tags once it
     * arrives on the main thread.
     */
    public void loadHistory() {
        final SearchHistoryTask task = new SearchHistoryTask();
        task.execute();
    }

    @Override
    public void readArguments(final Bundle extras) {
        if (extras != null) {
            this.maxSelectCount = extras.getInt("extra_max_goods_count");
            this.searchType = extras.getString("extra_search_type");
        }
    }

    @Override
    public void initView(final Bundle extras, final View container) {
        this.searchLayout = this.findView(R.id.layoutSearch);
        this.goodsLayout = this.findView(R.id.layoutGoods);
        this.cancelView = (TextView) this.findView(R.id.tvCancel);
        this.searchInput = (EditText) this.findView(R.id.etSearch);
        this.backButton = (ImageView) this.findView(R.id.ivBack);
        this.scanButton = (ImageView) this.findView(R.id.ivScan);
        this.localHistoryLayout = (TagFlowLayout) this.findView(R.id.flowLayoutLocal);
        this.hotTagLayout = (TagFlowLayout) this.findView(R.id.flowLayoutHot);
        this.clearButton = (ImageView) this.findView(R.id.ivClear);
        this.localEmptyView = (TextView) this.findView(R.id.tvLocalEmpty);
        this.hotLayout = this.findView(R.id.layoutHot);

        this.refreshLayout = (PtrClassicFrameLayout) this.findView(R.id.ptrFrameLayout);
        // The header can be pulled only when the library's own check and the list-top check below
        // both agree.
        this.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                final boolean canPull = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                final int firstPos = ((LinearLayoutManager) SearchActivity.this.goodsList.getLayoutManager()).findFirstVisibleItemPosition();
                final View firstChild = SearchActivity.this.goodsList.getChildAt(0);
                // an empty list, or one scrolled to its very top, may be pulled down
                final boolean atTop = firstChild == null || (firstPos == 0 && firstChild.getTop() == 0);
                return atTop && canPull;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A pull reloads page 1 of the current query and drops the current selection.
                SearchActivity.this.refreshSearch();
            }
        });

        this.goodsList = (RecyclerView) this.findView(R.id.recyclerView);
        this.selectButton = (TextView) this.findView(R.id.tvBtnSelect);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.goodsList.setLayoutManager(layoutManager);
        this.goodsAdapter = new GoodsListAdapter(this);
        // The list shows the adapter's wrapped adapter, while the empty view and the load-more
        // listener are registered on goodsAdapter itself.
        this.goodsList.setAdapter(this.goodsAdapter.getWrappedAdapter());
        // Both views are inflated with the list as parent but not attached to it, so they take the
        // list's layout params and goodsAdapter decides where they appear.
        this.loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_layout, this.goodsList, false);
        this.emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, this.goodsList, false);
        emptyImage = (ImageView) emptyView.findViewById(R.id.ivEmpty);
        emptyImage.setImageResource(R.mipmap.empty_search);
        emptyTipView = (TextView) emptyView.findViewById(R.id.tvEmptyTip);
        // Default tip. showGoods replaces it with a keyword-specific message when a first page
        // comes back empty.
        emptyTipView.setText("没有找到搜索结果");

        this.goodsAdapter.addEmptyView(this.emptyView);
        this.goodsAdapter.setLoadMoreListener(this);
    }

    @Override
    public void loadData(final Context context) {
        // Restores the input text and puts the cursor at its end when a keyword is already set,
        // then loads history and hot keywords.
        if (!TextUtils.isEmpty(this.keyword)) {
            this.searchInput.setText(this.keyword);
            this.searchInput.setSelection(this.keyword.length());
        }
        this.loadHistory();
        this.loadHotKeywords();
    }

    private void showHistory(final List<SearchSave> histories) {
        // The clear button appears only when history exists; otherwise the empty-history message
        // is shown.
        if (!CollectionUtils.isEmpty(histories)) {
            this.clearButton.setVisibility(View.VISIBLE);
            this.localEmptyView.setVisibility(View.GONE);
        } else {
            this.clearButton.setVisibility(View.GONE);
            this.localEmptyView.setVisibility(View.VISIBLE);
        }
        this.localHistoryLayout.setAdapter(new TagAdapter<SearchSave>(histories) {
            @Override
            public View getView(final FlowLayout parent, final int position, final SearchSave o) {
                final TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_face_tag, SearchActivity.this.localHistoryLayout, false);
                textView.setBackgroundResource(R.drawable.round_div_div_bg);
                textView.setText(o.getName());
                textView.setTextColor(SearchActivity.this.getResources().getColor(
                        R.color.text_weaken_color));
                return textView;
            }
        });
        this.localHistoryLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(final View v, final int position, final FlowLayout parent) {
                // The position indexes the same histories list given to the adapter, so each tag
                // maps to its saved entry.
                SearchActivity.this.keyword = histories.get(position).getName();
                SearchActivity.this.barcode = "";
                SearchActivity.this.searchInput.setText(SearchActivity.this.keyword);
                if (SearchActivity.this.keyword != null) {
                    SearchActivity.this.searchInput.setSelection(SearchActivity.this.keyword.length());
                }
                SearchActivity.this.searchInput.setCursorVisible(false);

                // The tag text is always copied into the input, but a search runs only when that
                // text is not empty.
                if (!TextUtils.isEmpty(SearchActivity.this.keyword)) {
                    SearchActivity.this.searching = true;
                    SearchActivity.this.refreshSearch();
                }
                return true;
            }
        });
    }

    /**
     * Uses the same tag setup as the history, except that tapping a hot tag searches without
     * saving the keyword to history.
     */
    private void showHotTags(final ArrayList<String> tags) {
        if (!CollectionUtils.isEmpty(tags)) {
            this.hotLayout.setVisibility(View.VISIBLE);
        } else {
            this.hotLayout.setVisibility(View.GONE);
        }
        this.hotTagLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_face_tag, SearchActivity.this.hotTagLayout, false);
                textView.setBackgroundResource(R.drawable.round_div_div_bg);
                textView.setText(s);
                textView.setTextColor(SearchActivity.this.getResources().getColor(
                        R.color.text_weaken_color));
                return textView;
            }
        });
        this.hotTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, FlowLayout parent) {
                SearchActivity.this.keyword = tags.get(position);
                SearchActivity.this.barcode = "";
                SearchActivity.this.searchInput.setText(SearchActivity.this.keyword);
                if (SearchActivity.this.keyword != null) {
                    SearchActivity.this.searchInput.setSelection(SearchActivity.this.keyword.length());
                }
                SearchActivity.this.searchInput.setCursorVisible(false);

                if (!TextUtils.isEmpty(SearchActivity.this.keyword)) {
                    SearchActivity.this.searching = true;
                    SearchActivity.this.refreshSearch();
                }
                return true;
            }
        });
    }

    private void showGoods(final ArrayList<GoodsData> goods, final String type) {
        // For a non-empty page the load-more footer is attached, the goods replace the list on
        // refresh or are appended otherwise, and page moves forward. For example, a refresh takes
        // page from 1 to 2, so the next onLoadMore asks for page 2.
        if (!CollectionUtils.isEmpty(goods)) {
            this.goodsAdapter.addLoadingView(this.loadMoreView);
            if ("refresh".equals(type)) {
                this.goodsAdapter.setGoodsList(goods);
            } else {
                this.goodsAdapter.addGoods(goods);
            }
            ++this.page;
        } else {
            // An empty page removes the footer by passing null, which ends paging for this query.
            this.goodsAdapter.addLoadingView((View) null);
            // An empty first page means nothing matched, so the tip is shown and the list is set
            // to the empty data. An empty later page only redraws the rows already loaded.
            if (this.page == 1) {
                if (!TextUtils.isEmpty(keyword)) {
                    // For the keyword "tea" the title is 5 + 3 + 6 = 14 characters long, and the
                    // span runs from index 5 to 8, covering exactly the keyword.
                    String title = "没有找到“" + keyword + "”的搜索结果";
                    SpannableStringBuilder spanBuidler = new SpannableStringBuilder(title);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_main_color));
                    // highlight the keyword, which follows the five-character prefix
                    spanBuidler.setSpan(redSpan, 5, keyword.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emptyTipView.setText(spanBuidler);
                } else {
                    emptyTipView.setText("没有找到搜索结果");
                }
                this.emptyView.setVisibility(View.VISIBLE);
                this.goodsAdapter.setGoodsList(goods);
            } else {
                this.goodsAdapter.refreshAdapter();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Reads the saved searches from the repository in doInBackground, off the main thread.
     * onPostExecute then passes the list to showHistory on the main thread, where views may be
     * changed.
     */
    private class SearchHistoryTask extends AsyncTask<Void, Void, List<SearchSave>> {
        @Override
        protected List<SearchSave> doInBackground(Void... voids) {
            return historyManager.getAllOrderedById();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<SearchSave> result) {
            super.onPostExecute(result);
            SearchActivity.this.showHistory(result);
        }
    }
}
