/*
 * Runs a store search screen that pages results from a remote call, keeps a local keyword history
 * and toggles between the history panel and the result list. Typing a keyword or tapping a history
 * tag sets the shared keyword field, resets the shared page counter through refresh and calls
 * loadStores; each success hands the list to showStores, which picks replace, append or
 * end-of-results from the tag and the page counter. History writes and clears go through the
 * repository, and each is followed by loadHistory, which reads the saved entries off the main
 * thread and rebuilds the tag flow.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brarovia.tools.adapter.StoreAdapter;
import com.brarovia.tools.bean.StoreBean;
import com.brarovia.tools.bean.StoreResult;
import com.brarovia.tools.dao.stock.SearchStoreSaveRepository;
import com.brarovia.tools.database.db.SearchStoreSave;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchStoreActivity extends BaseActivity implements View.OnClickListener, PagingContract.LoadMoreListener {
    /**
     * Repository for saved search keywords: the history panel reads from it, the search action
     * saves to it and the clear dialog empties it.
     */
    private SearchStoreSaveRepository storeDao;
    /**
     * Becomes true after the first search from the keyboard or from a history tag; the cancel
     * button uses it to decide between leaving and hiding the search panel.
     */
    private boolean isSearching;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyText;
    private ImageView backView;
    private ImageView clearView;
    private StoreAdapter storeAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private View loadingView;
    private View searchLayout;
    private EditText searchEdit;
    /**
     * Keyword sent as the "keys" query on every page request; it is shared by the refresh and
     * load-more paths, so both fetch pages of the same search.
     */
    private String keyword;
    private TextView cancelView;

    private TagFlowLayout historyFlowLayout;
    private TextView historyEmptyView;

    public SearchStoreActivity() {
        storeDao = new SearchStoreSaveRepository();
        isSearching = false;
    }

    @Override
    public int getLayoutId() { return R.layout.activity_share; }

    @Override
    public void finish() {
        // Passing 0 for both animations removes the transition when this screen closes.
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View parentView) {
        // Light status-bar mode with a white bar; fitsSystemWindows keeps the root layout below
        // the status bar.
        StatusBarUtils.setLightMode(this,true);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);

        searchLayout = findView(R.id.layoutSearch);
        cancelView = (TextView) findView(R.id.tvCancel);
        searchEdit = (EditText) findView(R.id.etSearch);
        backView = (ImageView) findView(R.id.ivBack);
        clearView = (ImageView) findView(R.id.ivClear);
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptrFrameLayout);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only if the library's own check passes and the list is at
                // its very top, so a drag inside a scrolled list still scrolls it.
                boolean canDrefresh = in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                int firstPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                // An empty list (no first child) counts as at the top; otherwise the first adapter
                // item must be visible with its top edge at 0.
                boolean canScroll = firstView == null || ( firstPosition == 0 && firstView.getTop() == 0 );
                return canScroll && canDrefresh;
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                refresh();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        storeAdapter = new StoreAdapter(this);
        // The RecyclerView gets the wrapped adapter rather than the store adapter itself, which
        // lets the empty view and the loading footer sit around the store rows.
        recyclerView.setAdapter(storeAdapter.getWrappedAdapter());

        // Inflated without attaching (false); showStores later hands this view to the adapter as
        // the footer while more pages may exist.
        loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout,recyclerView,false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,recyclerView,false);
        emptyIcon = (ImageView)emptyView.findViewById(R.id.ivEmpty);
        emptyIcon.setImageResource(R.mipmap.empty_search_store);
        emptyText = (TextView)emptyView.findViewById(R.id.tvEmptyTip);
        emptyText.setText("没有找到相关门店...");
        // Registers the empty view once here; showStores only toggles its visibility when the
        // first page comes back empty.
        storeAdapter.addEmptyView(emptyView);
        storeAdapter.setLoadMoreListener(this);

        historyFlowLayout = (TagFlowLayout) findView(R.id.flowLayoutLocal);
        historyEmptyView = (TextView) findView(R.id.tvLocalEmpty);
    }

    @Override
    public void loadData(Context savedInstanceState) {
        // If a keyword is already held, puts it back in the box with the cursor at the end; the
        // history panel loads either way.
        if(!TextUtils.isEmpty(keyword)){
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
        loadHistory();
    }

    @Override
    public void setListeners() {
        backView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        clearView.setOnClickListener(this);

        //编辑框搜索回车键监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    // The trimmed text becomes the keyword and a refresh runs even when it is
                    // empty, but only a non-empty keyword is saved and followed by a history
                    // reload.
                    String keywords = searchEdit.getText().toString().trim();
                    SearchStoreSave save = new SearchStoreSave();
                    save.setName(keywords);
                    keyword = keywords;
                    isSearching = true;
                    searchEdit.setCursorVisible(false);
                    // refresh resets the page to 1 before loading, so a new keyword always starts
                    // from the first page.
                    refresh();
                    if(!TextUtils.isEmpty(keywords)){
                        storeDao.save(save);
                        loadHistory();
                    }
                    return true;
                }
                return false;
            }
        });

        // Touching the box shows the cursor and the search panel again; returning false lets the
        // EditText still handle the touch itself.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    searchEdit.setCursorVisible(true);
                    searchLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        storeAdapter.setItemClickListener(new StoreAdapter.OnStoreClickListener() {
            @Override
            public void onStoreClick(StoreBean data) {
                // A null store row is ignored; otherwise the store id is passed to the next screen
                // as "extra_id".
                if(data!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_id",data.getId());
                    openActivity(ActivitiesListActivity.class,bundle);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch ( v.getId() ){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCancel:
                // Cancel has two steps once a search has run: with the search panel open it hides
                // the keyboard and the panel, returning to results; with the panel already hidden
                // it closes the screen.
                if (isSearching) {
                    if (searchLayout.getVisibility() == View.GONE) {
                        finish();
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        searchEdit.setCursorVisible(false);
                        searchLayout.setVisibility(View.GONE);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.ivClear:
                // Clearing history needs confirmation: the left button only dismisses the dialog,
                // the right one deletes every saved keyword.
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
                        storeDao.deleteAll();
                        // Reloading after the delete makes showHistory see an empty list, which
                        // hides the clear icon and shows the empty-history text.
                        loadHistory();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    public void loadHistory() {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        new LoadHistoryTask().execute();
    }

    private class LoadHistoryTask extends AsyncTask<Void, Void, List<SearchStoreSave>> {

        @Override
        protected List<SearchStoreSave> doInBackground(Void... params) {
            // Runs on a background thread so the database read does not block the UI; the result
            // goes to onPostExecute on the main thread.
            return storeDao.getAllOrderedById();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<SearchStoreSave> models) {
            super.onPostExecute(models);
            showHistory(models);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current page counter, which showStores has already advanced past the
        // last page it received.
        loadStores(TAG_2);
    }

    private void refresh(){
        // Page 1 together with TAG_1 makes showStores replace the list instead of appending.
        page=1;
        loadStores(TAG_1);
    }

    private static final String TAG_1 = "refresh";
    private static final String TAG_2 = "load_more";

    private void loadStores(final String tag){
        // A blocking loading indicator is shown for every request and dismissed in both the
        // failure and success callbacks.
        LoadingUtils.show(this,true);
        Map<String, String> querys = new HashMap();
        querys.put("keys",keyword);
        Map<String, String> pages = new HashMap();
        pages.put("page",String.valueOf(page));
        // Requests 8 stores per page; the page number comes from the shared counter.
        pages.put("limit","8");
        // Arguments for the remote "callWSTFunc" method: a script path, a function name and an
        // array holding the query map and the paging map.
        Object[] store = new Object[]{"shop/ActivityApply.php","getAgencyByKeys",new Object[]{querys,pages}};
        ApiClient.request(ApiUrls.loginUrl,"callWSTFunc", store, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable ex) {
                // The pull-to-refresh header is closed on failure too, otherwise it would stay
                // open after a failed pull.
                refreshLayout.refreshComplete();
                LoadingUtils.dismiss();
                UiUtils.handleError(SearchStoreActivity.this,ex);
            }

            @Override
            public void onSuccess(String json, Object[] params) {
                refreshLayout.refreshComplete();//取消刷新
                LoadingUtils.dismiss();
                JsonValidator validator = new JsonValidator();
                // A non-JSON reply only raises a toast. A parse failure shows the same toast and
                // leaves the list as it was.
                if(validator.isJson(json)){
                    try {
                        StoreResult result = JsonUtils.fromJson(json, StoreResult.class);
                        if(UiUtils.isSuccess(result.error)){
                            ArrayList<StoreBean> stores = result.getData();
                            // The search panel is hidden only after a successful response code, so
                            // a failed search leaves the history visible.
                            searchLayout.setVisibility(View.GONE);
                            showStores(stores,tag);
                        }else {
                            // A non-success code is handed to the shared handler and the current
                            // list is left unchanged.
                            UiUtils.handleCode(SearchStoreActivity.this, result.error, result.err_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.not_json));
                    }
                }else {
                    showToast(getString(R.string.not_json));
                }
            }
        });
    }

    /**
     * Worked example: refresh sets page 1 and returns 8 stores, which replace the list with page
     * becoming 2; load-more returns 3, which are appended with page becoming 3; the next load-more
     * returns none, so the loading footer is cleared and the adapter only refreshes.
     */
    private void showStores(ArrayList<StoreBean> data,String tag) {
        if (CollectionUtils.isEmpty(data)) {
            //没有更多
            storeAdapter.addLoadingView((View) null);
            // An empty first page shows the empty view and sets an empty list; an empty later page
            // keeps the rows already shown.
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                storeAdapter.setStores(data);
            }else {
                storeAdapter.refreshAdapter();
            }
        } else {
            //还有下一页
            storeAdapter.addLoadingView(loadingView);
            // The tag, not the page number, chooses replace versus append, so each refresh must
            // pass TAG_1.
            if (TAG_1.equals(tag)) {
                //第一页
                storeAdapter.setStores(data);
            }else {
                //有数据则追加
                storeAdapter.addStores(data);
            }
            // The page advances only when data arrived, so an empty reply leaves the counter where
            // it was.
            page ++;
        }
    }

    private void showHistory(List<SearchStoreSave> list){
        // The clear icon appears only when there is history to clear; otherwise the empty-history
        // text shows instead.
        if(!CollectionUtils.isEmpty(list)){
            clearView.setVisibility(View.VISIBLE);
            historyEmptyView.setVisibility(View.GONE);
        }else {
            clearView.setVisibility(View.GONE);
            historyEmptyView.setVisibility(View.VISIBLE);
        }
        // A new tag adapter is built on every load, so the flow layout always mirrors the latest
        // list from the repository.
        com.zhy.view.flowlayout.TagAdapter<SearchStoreSave> tagAdapter = new com.zhy.view.flowlayout.TagAdapter<SearchStoreSave>(list){
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, SearchStoreSave save) {
                TextView view = (TextView) LayoutInflater.from(SearchStoreActivity.this).inflate(R.layout.item_face_tag,historyFlowLayout,false);
                view.setBackgroundResource(R.drawable.round_div_div_bg);
                view.setText(save.getName());
                view.setTextColor(getResources().getColor(R.color.text_weaken_color));
                return view;
            }
        };
        historyFlowLayout.setAdapter(tagAdapter);
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout parent) {
                // The click reads the same list the adapter was built from, so the position maps
                // to the tapped tag.
                keyword = list.get(position).getName();
                searchEdit.setText(keyword);  //输入内容
                if(keyword!=null){
                    searchEdit.setSelection(keyword.length());
                }
                searchEdit.setCursorVisible(false);
                // An empty tag name fills the box but starts no search.
                if(!TextUtils.isEmpty(keyword)){
                    isSearching = true;
                    refresh();
                }
                return true;
            }
        });
    }
}
