/*
 * Lists stock-check sheets in two tabs and, on load, brings two product tables in local SQLite up
 * to date with the server in the background. loadData opens the database and shows a progress
 * dialog. It then asks the server how many rows of each table changed since the stored edit times,
 * and turns those counts into 500-row page counts. syncNextPage fetches every productinfo page
 * first and then every productmulbarcode page, one request at a time. Each reply goes to a
 * SyncTask, which advances that table's page number, applies the rows and then asks for the next
 * page, until onSyncFinished closes the dialog. Separately, the sheet list is fetched and split
 * between the two tab fragments by maker id.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TabPagerAdapter;
import com.brarovia.tools.bean.AppSync;
import com.brarovia.tools.bean.AppSyncCount;
import com.brarovia.tools.bean.StockCheckResult;
import com.brarovia.tools.dao.DatabaseHelper;
import com.brarovia.tools.dao.stock.StockCheckRepository;
import com.brarovia.tools.dao.stock.StockProductCodeRepository;
import com.brarovia.tools.dao.stock.StockProductInfoRepository;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.SyncProgressDialog;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.fragment.StockCheckFragment;
import com.brarovia.tools.fragment.StockCheckListFragment;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.scrollablelayoutlib.PagerSlidingTabStrip;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockCheckListActivity extends BaseActivity implements StockCheckListFragment.StockListener {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Index of the selected tab, where 0 holds the user's own sheets and 1 holds others'. It is
     * still 0 when initViewPager selects the first tab.
     */
    private int currentPage;
    private StockCheck stockCheck;
    private StockCheckFragment myFragment;
    private StockCheckListFragment otherFragment;
    private SQLiteDatabase database;
    /**
     * Edit time of the last productinfo row stored locally. It is sent as the lower bound of the
     * sync, and insertRows saves a newer value to AppPrefs after each page.
     */
    private String productInfoSince;
    private String barcodeSince;
    private SyncProgressDialog loadingDialog;
    /**
     * Next page to request for each table. It starts at 1 and is raised in
     * SyncTask.doInBackground, not when the request is sent.
     */
    private int productInfoPageNo = 1;
    private int barcodePageNo = 1;
    /**
     * Number of 500-row pages for each table, from Math.ceil in requestAppSync. Zero means the
     * table has nothing to fetch, because the check 1 <= 0 fails and syncNextPage skips it.
     */
    private double productInfoPageCount = 0;
    private double barcodePageCount = 0;
    private String productInfoSortBy;
    private String barcodeSortBy;
    /**
     * Sum of the changed row counts reported by getAppSync; it sets the progress dialog's maximum.
     */
    private int totalCount = 0;
    private int syncedCount = 0;
    private TextView createButton;
    /**
     * Set in onDestroy while holding the activity's lock. SyncTask checks it under the same lock,
     * so no page is written after the database has been closed.
     */
    private boolean destroyed;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        // With the light status bar and white color set above, this keeps the layout from drawing
        // under the status bar.
        rootView.setFitsSystemWindows(true);
        setTitleText("库存盘点");
        tabStrip = (PagerSlidingTabStrip) findView(R.id.pagerStrip);
        viewPager = (ViewPager) findView(R.id.pager);
        createButton = (TextView) findView(R.id.tvStockCreate);
        // The adapter and the offscreen limit both read tabTitles, so the titles from
        // readArguments must be present before this runs.
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_check_list;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Title order matches the fragment order in initViewPager: the user's own sheets first,
        // then other sheets.
        tabTitles.add("我的盘点单");
        tabTitles.add("其他盘点单");
    }

    @Override
    public void setListeners() {
        createButton.setOnClickListener(this);
    }

    @Override
    public void loadData(Context activityContext) {
        // One writable handle for the whole life of the activity. insertRows uses it from
        // background threads, and onDestroy closes it.
        database = DatabaseHelper.getInstance(activityContext).getWritableDatabase();
        // The dialog must exist before the sync request, because every sync callback ends in
        // onSyncFinished or updateProgress, and both use loadingDialog.
        showLoadingDialog();
        productInfoSince = AppPrefs.getStockInfoTime();
        barcodeSince = AppPrefs.getStockCodeTime();
        // Both requests are sent without waiting on each other; the sheet list does not depend on
        // the table sync.
        requestAppSync();
        fetchStockCheckList();
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.tvStockCreate) {
            // Request code 273 is matched in onActivityResult to show the newly created sheet.
            openActivityForResult(StockCreateActivity.class, 273);
        }
    }

    private void initViewPager() {
        Bundle bundle = new Bundle();
        otherFragment = StockCheckListFragment.newInstance(bundle);
        // Both fragments get the same empty Bundle, and only the others-tab fragment is given this
        // activity as its listener.
        myFragment = StockCheckFragment.newInstance(bundle);
        otherFragment.setListener(this);
        fragments.add(myFragment);
        fragments.add(otherFragment);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // Keeps both tab fragments (two pages) alive, so dispatchStockChecks can fill either one
        // whichever tab is visible.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                LogUtils.debug("onPageSelected", "page:" + arg0);
                currentPage = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Sends one argument, a table of rows: a header row ["tablename","edittime"], then one row per
     * synced table with its since time. The reply gives a changed-row count for each table.
     */
    private void requestAppSync() {
        List<List<String>> params = new ArrayList<>();
        List<String> fields = new ArrayList<>();
        fields.add("tablename");
        fields.add("edittime");
        params.add(fields);
        List<String> filter = new ArrayList<>();
        filter.add("productinfo");
        filter.add(productInfoSince);
        params.add(filter);
        List<String> filter1 = new ArrayList<>();
        filter1.add("productmulbarcode");
        filter1.add(barcodeSince);
        params.add(filter1);
        Object params1[] = new Object[]{params};
        ApiClient.request(ApiUrls.syncTableUrl, "getAppSync",
                params1, new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String method, Throwable t) {
                        LogUtils.info("stock", "getAppSync:" + t);
                        // A failed count request ends the sync at once with the error dialog.
                        onSyncFinished(true);
                        UiUtils.handleError(StockCheckListActivity.this, t);
                    }

                    @Override
                    public void onSuccess(String result, Object callbackExtraData[]) {
                        Log.i("stock", "getAppSync: " + result);
                        if (!new JsonValidator().isJson(result)) {
                            onSyncFinished(true);
                            showToast(getString(R.string.not_json));
                            return;
                        }
                        try {
                            AppSync response = JsonUtils.fromJson(result, AppSync.class);
                            if (response != null) {
                                if (UiUtils.isSuccess(response.error)) {
                                    List<AppSyncCount> appSyncCounts = response.result;
                                    // Adds up the counts of every reported table, including any
                                    // table other than the two handled below.
                                    for (AppSyncCount appSyncCount : appSyncCounts) {
                                        //需要同步的数量（仅增量）
                                        totalCount = totalCount + appSyncCount.rowcount;
                                    }
                                    // When nothing has changed, both page counts stay 0 and both
                                    // page numbers stay 1, so onSyncFinished(false) finds both
                                    // tables done and closes the dialog.
                                    if (totalCount > 0) {
                                        //按每页500条计算各表的页数和排序方式
                                        for (AppSyncCount appSyncCount : appSyncCounts) {
                                            if (appSyncCount.rowcount > 0) {
                                                if (appSyncCount.tablename.equals("productinfo")) {
                                                    // For example, 1201 rows gives 1201 / 500 = 2.402,
                                                    // rounded up to 3 pages. More than 500 rows (more
                                                    // than one page) sorts by edittime and then id; a
                                                    // single page sorts by edittime only.
                                                    double count = Double.valueOf(appSyncCount.rowcount) / Double.valueOf(500);
                                                    productInfoPageCount = Math.ceil(count);
                                                    if (appSyncCount.rowcount > Double.valueOf(500)) {
                                                        productInfoSortBy = "edittime asc,id";
                                                    } else {
                                                        productInfoSortBy = "edittime";
                                                    }
                                                } else if (appSyncCount.tablename.equals("productmulbarcode")) {
                                                    double count = Double.valueOf(appSyncCount.rowcount) / Double.valueOf(500);
                                                    barcodePageCount = Math.ceil(count);
                                                    if (appSyncCount.rowcount > Double.valueOf(500)) {
                                                        barcodeSortBy = "edittime asc,id";
                                                    } else {
                                                        barcodeSortBy = "edittime";
                                                    }
                                                }
                                            }
                                        }
                                        // Starts the page chain. Each completed page calls
                                        // syncNextPage again from SyncTask.onPostExecute.
                                        syncNextPage();
                                    } else {
                                        onSyncFinished(false);
                                    }
                                } else {
                                    onSyncFinished(true);
                                    // The server answered with an error code, so the sync stops
                                    // and the code is passed to the shared handler.
                                    UiUtils.handleCode(StockCheckListActivity.this, response.error, response.err_msg);
                                }
                            } else {
                                showDataError();
                            }
                        } catch (Exception e) {
                            handleSyncError(e);
                        }
                    }
                });
    }

    /**
     * Picks the next request. Every productinfo page is fetched before any barcode page. For
     * example, with 2 info pages and 1 barcode page the order is info 1, info 2, barcode 1, then
     * finish. Only one request is in flight at a time, because the next one is sent only after the
     * previous page has been written.
     */
    private void syncNextPage() {
        if (productInfoPageNo <= productInfoPageCount) {
            syncProductInfo("productinfo", productInfoSince, productInfoSortBy);
        } else if (barcodePageNo <= barcodePageCount) {
            syncProductBarcode("productmulbarcode", barcodeSince, barcodeSortBy);
        } else {
            onSyncFinished(false);
        }
    }

    /**
     * 同步 productinfo
     *
     * @param productinfo
     * @param productInfoSince
     * @param sort
     */
    private void syncProductInfo(String productinfo, String productInfoSince, String sort) {
        HashMap<String, String> params = new HashMap<>();
        // The page number is not raised here. SyncTask raises it after the reply is stored, so the
        // next call to syncNextPage asks for the following page.
        params.put("pageno", String.valueOf(productInfoPageNo));
        params.put("pagesize", String.valueOf(500));
        params.put("sortby", sort);
        params.put("sortorder", "ASC");
        // Positional arguments: table name, since time, the literal "app" and the paging map.
        Object params1[] = new Object[]{productinfo, productInfoSince, "app", params};
        ApiClient.request(ApiUrls.syncTableUrl, "SyncTableSince",
                params1, new ApiClient.ObjectCallback() {
                    @Override
                    public void onFailure(String method, Throwable t) {
                        // A failed page stops the chain, and no later pages are requested.
                        onSyncFinished(true);
                        UiUtils.handleError(StockCheckListActivity.this, t);
                    }

                    @Override
                    public void onSuccess(Object result, Object callbackExtraData[]) {
                        // The rows are written off the main thread. The table name tells the task
                        // which counter to raise and which local table to fill.
                        SyncTask syncTask = new SyncTask();
                        syncTask.execute(result, productinfo);
                    }
                });
    }

    /**
     * 同步 productmulbarcode
     *
     * @param barcode
     * @param barcodeSince
     * @param sort
     */
    private void syncProductBarcode(String barcode, String barcodeSince, String sort) {
        // Same as syncProductInfo, but with the barcode table's own page number and since time.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", String.valueOf(barcodePageNo));
        params.put("pagesize", String.valueOf(500));
        params.put("sortby", sort);
        params.put("sortorder", "ASC");
        Object params1[] = new Object[]{barcode, barcodeSince, "app", params};
        ApiClient.request(ApiUrls.syncTableUrl, "SyncTableSince",
                params1, new ApiClient.ObjectCallback() {
                    @Override
                    public void onFailure(String method, Throwable t) {
                        onSyncFinished(true);
                        UiUtils.handleError(StockCheckListActivity.this, t);
                    }

                    @Override
                    public void onSuccess(Object result, Object callbackExtraData[]) {
                        SyncTask syncTask = new SyncTask();
                        syncTask.execute(result, barcode);
                    }
                });
    }

    /**
     * 获取盘点单列表
     */
    private void fetchStockCheckList() {
        List<String> products = new ArrayList<>();
        Object params1[] = new Object[]{1, products};
        ApiClient.request(ApiUrls.checkStockUrl, "GetCheckList",
                params1, new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String method, Throwable t) {
                        LogUtils.info("stock", "GetCheckList:" + t);
                        UiUtils.handleError(StockCheckListActivity.this, t);
                    }

                    @Override
                    public void onSuccess(String result, Object callbackExtraData[]) {
                        // Failures here only show a toast or go to the error handler; this request
                        // never touches the sync progress dialog.
                        Log.i("stock", "GetCheckList: " + result);
                        if (!new JsonValidator().isJson(result)) {
                            showToast(getString(R.string.not_json));
                            return;
                        }
                        try {
                            StockCheckResult response = JsonUtils.fromJson(result, StockCheckResult.class);
                            if (response != null) {
                                if (UiUtils.isSuccess(response.error)) {
                                    ArrayList<StockCheck> result_data = response.result;
                                    // The sheets returned by the server are split between the two
                                    // tabs by maker id.
                                    dispatchStockChecks(result_data);
                                } else {
                                    UiUtils.handleCode(StockCheckListActivity.this, response.error, response.err_msg);
                                }
                            } else {
                                StockCheckListActivity.this.showToast("数据异常");
                            }
                        } catch (Exception e) {
                            StockCheckListActivity.this.showToast(getString(R.string.not_json));
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Used by the sync path: it ends the sync with the error dialog and also shows a toast.
     */
    private void showDataError() {
        onSyncFinished(true);
        showToast("数据异常");
    }

    private void updateProgress() {
        // Advances by one full page size for each finished page, and sets the maximum again each
        // time from totalCount.
        syncedCount = syncedCount + 500;
        loadingDialog.setMax(totalCount);
        loadingDialog.setProgress(syncedCount);
    }

    public void onSyncFinished(boolean error) {
        // On error the progress dialog closes no matter how many pages are left, and a dialog with
        // a single dismiss button is shown.
        if (error) {
            loadingDialog.cancel();
            final TextDialog dialog = new TextDialog(this);
            dialog.setContent("部分商品同步失败");
            dialog.setLeftText("知道了");
            dialog.setLeftListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Success only closes the dialog once both tables are past their last page. For
            // example, with 3 info pages, productInfoPageNo must reach 4. Otherwise the dialog
            // stays open while the chain continues.
            if ((productInfoPageNo > productInfoPageCount) && (barcodePageNo > barcodePageCount)) {
                LogUtils.info("dialog", "完成下载!!!");
                loadingDialog.cancel();
            }
        }
    }

    public void showLoadingDialog() {
        LogUtils.info("dialog", "开始下载");
        loadingDialog = new SyncProgressDialog(this, false);
        loadingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 273) {
                //返回创建的单据
                List<StockCheck> stockChecks = new StockCheckRepository(MyApplication.getInstance()).getAllOrderedById();
                if (!CollectionUtils.isEmpty(stockChecks)) {
                    stockCheck = stockChecks.get(0);
                }
                if (stockCheck != null) {
                    myFragment.addStockCheck(stockCheck);
                }
            } else if (requestCode == 274) {
                //更新盘点单总数和盘点单合计数
                boolean isCommit = data.getBooleanExtra("isCommit", false);
                if (isCommit) {
                    fetchStockCheckList();
                } else {
                    int position = data.getIntExtra("position", -1);
                    String total = data.getStringExtra("total");
                    String localCount = data.getStringExtra("localCount");
                    if (position >= 0 && !TextUtils.isEmpty(total) && !TextUtils.isEmpty(localCount)) {
                        myFragment.adapter.updateTotals(position, total, localCount);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same lock as SyncTask.doInBackground, so closing the database cannot overlap a
        // page write.
        synchronized (this) {
            destroyed = true;
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Writes one page of rows in the background and returns the table name. onPostExecute
     * continues the chain only when a name came back. A null result stops the chain without
     * calling onSyncFinished; this happens after destroy, or when the arguments lack a table name.
     */
    private class SyncTask extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!TextUtils.isEmpty(s)) {
                updateProgress();
                syncNextPage();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... objects) {
            String tableName = null;
            synchronized (StockCheckListActivity.this) {
                if (destroyed) {
                    return null;
                }
                if (objects != null && objects.length > 1) {
                    // objects[0] is the raw server reply, and objects[1] is the table name given
                    // in syncProductInfo or syncProductBarcode.
                    tableName = (String) objects[1];
                    if (tableName.equals("productmulbarcode")) {
                        // The counter is raised before the rows are inserted, so a page that
                        // insertRows skips as empty still moves the chain on. The server table
                        // productmulbarcode maps to the local table STOCK_PRODUCT_CODE.
                        barcodePageNo++;
                        insertRows(objects[0], "STOCK_PRODUCT_CODE");
                    } else if (tableName.equals("productinfo")) {
                        // The server table productinfo maps to the local table STOCK_PRODUCT_INFO.
                        productInfoPageNo++;
                        insertRows(objects[0], "STOCK_PRODUCT_INFO");
                    }
                }
            }
            return tableName;
        }
    }

    private void handleSyncError(Exception e) {
        onSyncFinished(true);
        showToast(getString(R.string.not_json));
        e.printStackTrace();
    }

    //批量更新数据库
    private void insertRows(Object result, String table_name) {
        // Only a Map reply is handled. Its "result" entry is a list of rows: row 0 holds the
        // column names, and each later row holds values in the same order.
        if (result instanceof Map) {
            ArrayList<ArrayList<String>> rows =
                    (ArrayList<ArrayList<String>>) ((HashMap) result).get("result");
            StringBuffer insert_sql =
                    new StringBuffer("INSERT INTO " + table_name + " ( ");
            StringBuffer placeholders = new StringBuffer();
            List<Object[]> values = new ArrayList<>();
            List<String> deleteIds = new ArrayList<>();
            // An empty page changes nothing and keeps the stored since time.
            if (CollectionUtils.isEmpty(rows)) return;
            // If the header lacks one of these columns, its index stays 0 and the first column is
            // read instead.
            int idIndex = 0;
            int editMarkIndex = 0;
            int editTimeIndex = 0;
            ArrayList<String> tempList = rows.get(0);
            for (int i = 0; i < tempList.size(); i++) {
                String name = tempList.get(i);
                if (name.equals("editmark")) {
                    editMarkIndex = i;
                } else if (name.equals("id")) {
                    idIndex = i;
                } else if (name.equals("edittime")) {
                    editTimeIndex = i;
                }
            }
            // Builds the column list and the placeholders. For example, the header
            // [id,name,editmark,edittime] gives INSERT INTO T ( "id","name","editmark","edittime")
            // VALUES (?,?,?,?): the loop adds the first n-1 names, and the line after it adds the
            // last name.
            for (int i = 0; i < tempList.size() - 1; i++) {
                insert_sql.append(quoteIdentifier(tempList.get(i)) + ",");
                placeholders.append("?,");
            }
            //填充字段
            insert_sql.append(quoteIdentifier(tempList.get(tempList.size() - 1)) + ") VALUES (" + placeholders + "?)");
            //遍历具体的数据  0是字段名
            for (int i = 1; i < rows.size(); i++) {
                ArrayList<String> columns = rows.get(i);
                String editmark = columns.get(editMarkIndex);
                // editmark "1" only inserts the row. "2" deletes the old copy by id and then
                // inserts the new one. Any other value only deletes.
                if ("1".equals(editmark)) {
                    values.add(bindValues(columns));
                } else if ("2".equals(editmark)) {
                    deleteIds.add(columns.get(idIndex));
                    values.add(bindValues(columns));
                } else {
                    deleteIds.add(columns.get(idIndex));
                }
            }
            //批量删除
            if (!deleteIds.isEmpty()) {
                // All deletes run in one transaction before the insert transaction, so a row
                // marked "2" is removed before its new copy is added. An exception ends the
                // transaction without setTransactionSuccessful, which rolls it back, and then
                // propagates.
                String delete_sql = "DELETE FROM " + table_name + " where id = ?";
                database.beginTransaction();
                try {
                    for (String id : deleteIds) {
                        database.execSQL(delete_sql, new Object[]{id});
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            //批量插入
            if (!values.isEmpty()) {
                String sql = insert_sql.toString();
                database.beginTransaction();
                try {
                    for (Object[] args : values) {
                        database.execSQL(sql, args);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            //记录最后一行的编辑时间
            if (rows.size() > 1) {
                int lastIndex = rows.size() - 1;
                String editTime = rows.get(lastIndex).get(editTimeIndex);
                if (table_name.equals("STOCK_PRODUCT_INFO")) {
                    AppPrefs.setStockInfoTime(editTime);
                } else if (table_name.equals("STOCK_PRODUCT_CODE")) {
                    AppPrefs.setStockCodeTime(editTime);
                }
            }
        }
    }

    /**
     * Turns one data row into insert arguments, one string per column. A null or empty value
     * becomes "", and single quotes are removed, so O'Neil is stored as ONeil.
     */
    private Object[] bindValues(ArrayList<String> columns) {
        Object[] args = new Object[columns.size()];
        for (int j = 0; j < columns.size(); j++) {
            String value = columns.get(j);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            if (value.contains("'")) {
                value = value.replaceAll("'", "");
            }
            args[j] = value;
        }
        return args;
    }

    /**
     * Wraps a column name in double quotes and doubles any double quote inside it, so a"b becomes
     * "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Creates both stock repositories without keeping references to them; any effect comes from
     * the repositories' constructors.
     */
    public StockCheckListActivity() {
        new StockProductInfoRepository(MyApplication.getInstance());
        new StockProductCodeRepository(MyApplication.getInstance());
    }

    /**
     * 分发请求回来的盘点单
     *
     * @param result_data
     */
    private void dispatchStockChecks(ArrayList<StockCheck> result_data) {
        // A null or empty list leaves both tabs as they are.
        if (CollectionUtils.isEmpty(result_data)) {
            return;
        }
        ArrayList<StockCheck> mySelf = new ArrayList<>();
        ArrayList<StockCheck> others = new ArrayList<>();
        String userId = AppPrefs.getUserId();
        for (StockCheck stockCheck : result_data) {
            // A sheet whose makerid equals the logged-in user's id goes to the own-sheets tab.
            // Every other sheet goes to the others tab.
            if (userId.equals(stockCheck.makerid)) {
                mySelf.add(stockCheck);
            } else {
                others.add(stockCheck);
            }
        }
        myFragment.setPendingStocks(mySelf);
        otherFragment.addStocks(others);
    }
}
