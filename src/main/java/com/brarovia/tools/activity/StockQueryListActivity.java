/*
 * Lists warehouse stock from a remote search service one page at a time, filtered by product type,
 * warehouse, brand, keyword and a stock-level radio choice. The filters are held in fields. They
 * are set by picker activities returning through onActivityResult, an input dialog, the radio
 * group and a wheel dialog of warehouses. Nothing is fetched until reloadFirstPage runs, at load,
 * on the query button or after a warehouse is confirmed. requestStockList sends the set filters
 * with paging settings and passes the parsed products to showProducts, which replaces or appends
 * rows and advances the shared pageNo that load-more requests read.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.StockQueryAdapter;
import com.brarovia.tools.bean.BrandBean;
import com.brarovia.tools.bean.FilterData;
import com.brarovia.tools.bean.StockHouseBean;
import com.brarovia.tools.bean.StockProduct;
import com.brarovia.tools.bean.StockProductResult;
import com.brarovia.tools.dialog.ActionSheetDialog;
import com.brarovia.tools.dialog.InputDialog;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.recycler.wrapper.PagingContract;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.wheelview.WheelView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class StockQueryListActivity extends BaseActivity implements PagingContract.LoadMoreListener{
    /**
     * houseList and houseNames are index-aligned: entry i of houseNames is the name of entry i of
     * houseList, filled once in readArguments, so a wheel position chosen from the names can be
     * used to index houseList.
     */
    private ArrayList<StockHouseBean> houseList;
    private ArrayList<String> houseNames = new ArrayList<>();
    private BrandBean brand;
    private StockQueryAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private RadioGroup stockRadioGroup;
    /**
     * Set to "0" to "3" by the radio group; it stays null until a button is checked, and then no
     * kctype condition is sent.
     */
    private String stockFilter;

    private StockHouseBean house;
    private ActionSheetDialog houseDialog;
    private View classLayout;
    private View brandLayout;
    private View houseDialogView;
    private WheelView houseWheel;
    private TextView keywordView;
    private TextView queryView;
    private TextView typeNameView;
    private TextView brandNameView;

    /**
     * An empty or "0" typeId or houseId means no filter, so requestStockList leaves that key out.
     */
    private String typeId;
    private String houseId;
    private String keyword;
    /**
     * Page number sent with the next request: reset to 1 by reloadFirstPage and incremented after
     * each response reaches showProducts.
     */
    private int pageNo = 1;

    /**
     * The confirm handler applies a wheel choice only while selectedMode equals houseMode; the
     * filter button sets it just before opening the dialog.
     */
    private String houseMode = "house";
    private String selectedMode = "";
    private View loadingView;
    private View headerView;

    public StockQueryListActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change a filter, so a cancelled picker keeps the previous choice;
        // the new filter takes effect on the next query, not here.
        if (resultCode == RESULT_OK) {
            // Request codes 1000 and 1009 must match the ones passed in widgetClick.
            if (requestCode == 1000) {
                if (data.hasExtra("extra_product_type")) {
                    FilterData filterData = (FilterData) data.getSerializableExtra("extra_product_type");
                    if (filterData != null) {
                        typeNameView.setText(filterData.getText());
                        typeId = filterData.getId();
                    }
                }
            } else if (requestCode == 1009) {
                if (data.hasExtra("extra_brand")) {
                    brand = (BrandBean) data.getSerializableExtra("extra_brand");
                    if (brand != null) {
                        brandNameView.setText(brand.getBrandname());
                    }
                }
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        // These views get this activity as click listener in setListeners.
        switch(v.getId()) {
            case R.id.layoutStockClass:
                openActivityForResult(TypeActivity.class, 1000);
                break;
            case R.id.layoutStockBrand:
                openActivityForResult(BrandActivity.class, 1009);
                break;
            case R.id.tvKeyWord:
                // The dialog only stores the keyword and updates the label; the list is refreshed
                // when the query view is tapped. An empty entry restores the placeholder and
                // leaves keyword empty, so it is omitted from the request.
                final InputDialog inputDialog = new InputDialog(this);
                inputDialog.setTitle("搜索");
                inputDialog.setInitialValue(keyword);
                inputDialog.setListener(new InputDialog.OnInputListener() {
                    @Override public void onInput(String keyword) {
                        if (TextUtils.isEmpty(keyword)) {
                            keywordView.setText("请输入商品名称");
                        } else {
                            keywordView.setText(keyword);
                        }
                        StockQueryListActivity.this.keyword = keyword;
                    }
                });
                inputDialog.show();
                break;
            case R.id.tvQuery:
                reloadFirstPage();
                break;
        }
    }

    /**
     * An action of "refresh" makes showProducts replace the list, and any other value appends; the
     * page requested is whatever pageNo currently holds.
     */
    private void requestStockList(final String action) {
        LoadingUtils.show(this);
        // key and value are parallel lists: the i-th key pairs with the i-th value. Example:
        // typeId "12" and keyword "tea" with nothing else set give keys [goodstypecode, product]
        // and values ["12", "tea"].
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        if (!TextUtils.isEmpty(typeId) && !"0".equals(typeId)) {
            key.add("goodstypecode");
            value.add(typeId);
        }
        if (!TextUtils.isEmpty(houseId) && !"0".equals(houseId)) {
            key.add("warehouseid");
            value.add(houseId);
        }
        if (brand != null && !TextUtils.isEmpty(brand.getId())) {
            key.add("brandid");
            value.add(brand.getId());
        }
        if (!TextUtils.isEmpty(keyword)) {
            key.add("product");
            value.add(keyword);
        }
        if (!TextUtils.isEmpty(stockFilter)) {
            key.add("kctype");
            value.add(stockFilter);
        }

        ArrayList<ArrayList<String>> where = new ArrayList<>();
        where.add(key);
        where.add(value);
        HashMap<String, String> order = new HashMap<>();
        order.put("pageno", String.valueOf(pageNo));
        // Ten rows per page, sorted by product id ascending.
        order.put("pagesize", "10");
        order.put("sortby", "productid");
        order.put("sortorder", "asc");
        // The service receives the conditions, the paging map and a literal 0, in that order.
        Object[] params = new Object[]{where, order, 0};

        ApiClient.request(ApiUrls.stockSearchUrl, "GetStockInfo", params, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable ex) {
                LoadingUtils.dismiss();
                LogUtils.debug("stock_dev", "GetStockInfo:" + ex);
                UiUtils.handleError(StockQueryListActivity.this, ex);
            }

            @Override
            public void onSuccess(String data, Object[] params) {
                LoadingUtils.dismiss();
                Log.i("stock_dev", "GetStockInfo: " + data);
                JsonValidator jsonValidator = new JsonValidator();
                // A non-JSON response stops here with pageNo unchanged, so the next load asks for
                // the same page again.
                if (!jsonValidator.isJson(data)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    StockProductResult result = JsonUtils.fromJson(data, StockProductResult.class);
                    if (result != null) {
                        // An error code is reported through handleCode and leaves the list and
                        // pageNo as they were.
                        if (UiUtils.isSuccess(result.error)) {
                            ArrayList<StockProduct> products = result.result;
                            showProducts(products, action);
                        } else {
                            UiUtils.handleCode(StockQueryListActivity.this, result.error, result.err_msg);
                        }
                    } else {
                        showToast("数据异常");
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * pageNo must be reset before the call because requestStockList reads it when building the
     * paging map.
     */
    private void reloadFirstPage() {
        pageNo = 1;
        requestStockList("refresh");
    }

    @Override
    public void onLoadMore() {
        // Uses the pageNo already advanced by the previous successful showProducts.
        requestStockList("load_more");
    }

    @Override
    public void setListeners() {
        classLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        queryView.setOnClickListener(this);
        keywordView.setOnClickListener(this);
        // Checking a radio button only records stockFilter; the list is not reloaded until the
        // query view is tapped.
        stockRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbAll:
                        stockFilter = "0";
                        break;
                    case R.id.rbLoss:
                        stockFilter = "1";
                        break;
                    case R.id.rbEmpty:
                        stockFilter = "2";
                        break;
                    case R.id.rbOverPlus:
                        stockFilter = "3";
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_query_list;
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null) {
            house = (StockHouseBean) arguments.getSerializable("extra_house");
            // When the extra is absent houseList stays null and houseNames stays empty.
            houseList = (ArrayList<StockHouseBean>) arguments.getSerializable("extra_house_list");
            if (!CollectionUtils.isEmpty(houseList)) {
                for (StockHouseBean h : houseList) {
                    houseNames.add(h.name);
                }
            }
        }
    }

    @Override
    public void initView(Bundle saveInstanceState, View rootView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, this.getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        // The warehouse passed in sets the title and houseId, so the first load is already
        // filtered by it.
        if (house != null) {
            setTitleText(house.name);
            houseId = house.id;
        }
        getTitleBar().setRightButton("筛选", getResources().getColor(R.color.text_main_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseNames != null) {
                    selectedMode = houseMode;
                    showHouseDialog(houseNames);
                }
            }
        });
        refreshLayout = findView(R.id.ptrFrameLayout);
        recyclerView = findView(R.id.recyclerView);
        findView(R.id.layoutFilter);
        // checkCanDoRefresh always answers false, so the frame never starts a pull refresh; with
        // setPullToRefresh(false) the list reloads only through reloadFirstPage and load-more.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChild = recyclerView.getChildAt(0);
                if (firstVisibleChild != null && position == 0) {
                    firstVisibleChild.getTop();
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.refreshComplete();
            }
        });
        refreshLayout.setPullToRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StockQueryAdapter(this);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        if (house != null) adapter.setDefaultWarehouse(house.name);

        // The header carries the filter controls; it is inflated with recyclerView for layout
        // parameters but not attached, and is added to the adapter below.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_stock_query, recyclerView, false);
        stockRadioGroup = headerView.findViewById(R.id.rgStock);
        classLayout = headerView.findViewById(R.id.layoutStockClass);
        brandLayout = headerView.findViewById(R.id.layoutStockBrand);
        keywordView = headerView.findViewById(R.id.tvKeyWord);
        queryView = headerView.findViewById(R.id.tvQuery);
        typeNameView = headerView.findViewById(R.id.tvTypeName);
        brandNameView = headerView.findViewById(R.id.tvBrandName);

        adapter.addHeaderView(headerView);
        loadingView = LayoutInflater.from(this).inflate(R.layout.load_layout, recyclerView, false);
        // Load-more events from the adapter come back to onLoadMore.
        adapter.setLoadMoreListener(this);
    }

    private void showHouseDialog(ArrayList<String> houses) {
        if (houses == null) {
            showToast("数据异常");
            return;
        }
        // The dialog view and its button listeners are built once and reused on later openings.
        if (houseDialogView == null || houseWheel == null) {
            houseDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_house, null);
            houseWheel = (WheelView) houseDialogView.findViewById(R.id.wvHouse);
            final TextView confirmView = (TextView) houseDialogView.findViewById(R.id.tvConfirm);
            TextView cancelView = (TextView) houseDialogView.findViewById(R.id.tvCancel);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseDialog.dismiss();
                    houseWheel.getSelectedItem();
                    int position = houseWheel.getSelectedPosition();
                    // The bounds check keeps an out-of-range wheel position from reaching
                    // houseList.get.
                    if (selectedMode.equals(houseMode) && houseList != null
                            && position >= 0 && position < houseList.size()) {
                        setTitleText(houseList.get(position).name);
                        house = houseList.get(position);
                        houseId = houseList.get(position).id;
                        if (house != null) adapter.setDefaultWarehouse(house.name);
                        // A new warehouse restarts paging from page 1.
                        reloadFirstPage();
                    }
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseDialog.dismiss();
                }
            });
        }
        // Items are reset on every opening with the first one preselected, and this happens before
        // the showing check, so an open dialog also gets the list.
        houseWheel.setItems(houses, 0);
        if (houseDialog != null && houseDialog.isShowing()) {
            return;
        }
        // The dialog is created once and reused.
        if (houseDialog == null) {
            houseDialog = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            houseDialog.setContentView(houseDialogView);
        }
        houseDialog.show();
    }

    @Override
    public void loadData(Context context) {
        reloadFirstPage();
    }

    /**
     * 显示库存商品数据
     */
    private void showProducts(ArrayList<StockProduct> products, String action) {
        // A null first page clears the list and returns without advancing pageNo; an empty but
        // non-null list continues below.
        if (pageNo == 1 && products == null) {
            products = new ArrayList<>();
            adapter.setProducts(products);
            return;
        }
        // A page with no products removes the loading footer by passing null, and a non-empty page
        // keeps it. Example: if page 3 returns nothing the footer is removed and pageNo still
        // moves to 4.
        if (CollectionUtils.isEmpty(products)) {
            adapter.addLoadingView(null);
        } else {
            adapter.addLoadingView(loadingView);
        }
        if ("refresh".equals(action)) {
            adapter.setProducts(products);
        } else {
            adapter.appendProducts(products);
        }
        pageNo++;
    }

}
