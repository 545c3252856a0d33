/*
 * Shows one stock-count task passed in the arguments, keeps its product rows in a local database
 * under the task's crno, and submits the marked rows to the server. On load, a task whose crno is
 * missing from the local task table is fetched with GetCheckDetail; otherwise SaveProductsTask
 * runs without deleting and then LoadProductsTask rebuilds products from the database, shows the
 * first product and recounts local and total. The sync button fetches again with isSync true,
 * which deletes the task's local rows before saving. Committing goes through CommitCheckTask and
 * then submitCheck; on success the task takes the crno returned by the server. Editing,
 * committing, saving and returning counts are limited to the user whose id equals
 * stockCheck.makerid.
 */
package com.brarovia.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.StockCommitResult;
import com.brarovia.tools.bean.StockProduct;
import com.brarovia.tools.bean.StockProductResult;
import com.brarovia.tools.dao.stock.StockCheckRepository;
import com.brarovia.tools.dao.stock.StockProductStore;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.database.db.StockProductSave;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class StockDetailActivity extends BaseActivity {

    /**
     * Clicking it opens StockProductActivity with the whole in-memory product list.
     */
    private View                     productLayout;
    /**
     * Shown only to the task's maker, decided in initView.
     */
    private View                     layoutCount;
    /**
     * Shows the first product of the list reloaded from the database, and is hidden when that list
     * is empty.
     */
    private View                     lastOneLayout;
    /**
     * Shown only to the task's maker, decided in loadData together with the commit button.
     */
    private View                     stockInsertLayout;

    private TextView                 checkNoView;           //盘点批次
    private TextView                 crNoView;              //盘点任务单号
    private TextView                 makeTimeView;          //制单时间
    private TextView                 makeNameView;          //制单人
    private TextView                 remarkView;            //备注
    private TextView                 pdTypeNameView;        //盘点方式
    private TextView                 goodsTypeNameView;     //商品类型

    private TextView                 commitView;
    private TextView                 productNameView;
    private TextView                 localCountView;        //盘点数量
    private TextView                 totalView;             //商品总数
    private TextView                 realQuantityView;
    private TextView                 unitView;
    private TextView                 specView;
    private ImageView                scanIcon, searchIcon;

    /**
     * The task read from the arguments under "stock_check_bean". Its crno, maketime, local, total
     * and editmark fields are changed in place by commit, reload and request building, and the
     * same object is passed on to the scan, search and product screens.
     */
    private StockCheck               stockCheck;
    /**
     * Replaced by the server list on a successful sync and cleared and refilled from the database
     * by LoadProductsTask. SaveProductsTask reads it on a background thread.
     */
    private ArrayList<StockProduct>  products = new ArrayList<StockProduct>();

    /**
     * Both data access objects are built on the application context, so they do not hold this
     * activity.
     */
    private StockProductStore     productDao  = new StockProductStore(MyApplication.getInstance());
    private StockCheckRepository  checkDao    = new StockCheckRepository(MyApplication.getInstance());

    /**
     * Set only after a successful AddCheckMaster response, and returned to the caller as
     * "isCommit".
     */
    private boolean                  committed = false;     //是否提交
    /**
     * The caller's list index from the arguments, -1 by default. onBackPressed sets a result only
     * when it is 0 or more.
     */
    private int                      position  = -1;

    @Override
    public void initView(Bundle savedInstanceState, View v){
        //亮色
        StatusBarUtils.setLightMode(this,true);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
    	setTitleText("盘点明细");

        // Both branches end in syncCheckDetail with isSync true, which deletes the task's local
        // rows before saving. Only the maker, whose local rows would be overwritten, gets the
        // confirm dialog first.
        getTitleBar().setRightButton("同步", getResources().getColor(R.color
                .text_weaken_color), new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if (stockCheck != null) {
                    // 自己的任务单，同步前进行提示
                    if (AppPrefs.getUserId().equals(stockCheck.makerid)) {
                        final TextDialog dialog = new TextDialog(
                                StockDetailActivity.this);
                        dialog.setContent("同步数据将覆盖本地数据，是否继续？");
                        dialog.setLeftText("否");
                        dialog.setLeftListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm(){
                                dialog.dismiss();

                            }
                        });
                        dialog.setRightText("是");
                        dialog.setRightListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm(){
                                dialog.dismiss();
                                syncCheckDetail(stockCheck.crno, true);
                            }
                        });

                        dialog.show();
                    } else {
                        syncCheckDetail(stockCheck.crno, true);
                    }

                }
            }
        });

        searchIcon = (ImageView) findView(R.id.ivSearch);
        scanIcon = (ImageView) findView(R.id.ivScan);
        productLayout = findView(R.id.layoutProduct);
        lastOneLayout = findView(R.id.layoutLastOne);
        checkNoView = (TextView) findView(R.id.tvCheckNo);
        crNoView = (TextView) findView(R.id.tvCrNo);
        makeTimeView = (TextView) findView(R.id.tvMakeTime);
        makeNameView = (TextView) findView(R.id.tvMakeName);
        remarkView = (TextView) findView(R.id.tvRemark);
        pdTypeNameView = (TextView) findView(R.id.tvPDTypeName);
        goodsTypeNameView = (TextView) findView(R.id.tvGoodsTypeName);
        commitView = (TextView) findView(R.id.tvStockCommit);
        stockInsertLayout = findView(R.id.layoutStockInsert);
        productNameView = (TextView) findView(R.id.tvProductName);
        realQuantityView = (TextView) findView(R.id.tvRealQuantity);
        unitView = (TextView) findView(R.id.tvUnit);
        specView = (TextView) findView(R.id.tvSpec);
        totalView = (TextView) findView(R.id.tvTotal);
        localCountView = (TextView) findView(R.id.tvLocalCount);
        layoutCount = findView(R.id.layoutCount);

        // Needs stockCheck to be already read from the arguments, since makerid is read without a
        // null check. Only the maker sees the count row.
        if (AppPrefs.getUserId().equals(stockCheck.makerid)) {
            layoutCount.setVisibility(View.VISIBLE);
        } else {
            layoutCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the maker, on RESULT_OK with request code 273, the code used for the scan,
        // search and product screens alike. It reloads rows from the database to refresh the
        // counts and the first product.
        if (AppPrefs.getUserId().equals(stockCheck.makerid)){
            if (resultCode == RESULT_OK && requestCode == 273){
                LoadingUtils.show(StockDetailActivity.this);
                new LoadProductsTask().execute();
            }
        }
    }

    @Override
    public void readArguments(Bundle arguments){
    	// With no arguments, stockCheck stays null and position stays -1.
    	if(null != arguments){
            stockCheck = (StockCheck) arguments
                    .getSerializable("stock_check_bean");
            position = arguments.getInt("position", -1);
        }
    }

    @Override
    public void onBackPressed(){
        // A result goes back only for the maker with a valid position and non-empty counts. For
        // example, position 3, total "12" and local "5" return those three extras plus the
        // committed flag. In every other case no result is set before finishing.
        if (AppPrefs.getUserId().equals(stockCheck.makerid)) {
            if (position >= 0 && !TextUtils.isEmpty(stockCheck.total) && !TextUtils.isEmpty(stockCheck.local)) {
                Intent i = new Intent();
                i.putExtra("position", position);
                i.putExtra("total", stockCheck.total);
                i.putExtra("localCount", stockCheck.local);
                i.putExtra("isCommit", committed);
                setResult(RESULT_OK, i);
            }
        }
        super.onBackPressed();
    }
    
    @Override
    public void loadData(Context cxt){
        // Loads nothing when no task was passed.
        if (stockCheck != null) {

            // Looks the task up by crno in the local task table, which submitCheck fills after a
            // successful commit.
            List<StockCheck> stockChecks = new StockCheckRepository(MyApplication.getInstance()).findByCrno(stockCheck.crno);

            // A null or empty lookup fetches from the server with isSync false, so no local rows
            // are deleted first.
            if (stockChecks == null || stockChecks.size() == 0) {
                //本地数据库中没有此任务单，直接同步
                syncCheckDetail(stockCheck.crno, false);
            } else {
                //本地已有此任务单
                new SaveProductsTask().execute(false);
            }

            // Fills the header straight from the passed object before the async work finishes.
            // LoadProductsTask later overwrites the total and local counts.
            showCheckInfo(stockCheck);

            if (AppPrefs.getUserId().equals(stockCheck.makerid)) {
                commitView.setVisibility(View.VISIBLE);
                stockInsertLayout.setVisibility(View.VISIBLE);
            } else {
                commitView.setVisibility(View.GONE);
                stockInsertLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void widgetClick(View view){

        // Every launch carries the current task under "stock_check_bean".
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.ivScan:
                // Without camera permission the tap only asks for it, with request code 1, and the
                // scanner is not opened; the user has to tap again after granting.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 没有相机权限时先申请
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.CAMERA},
                            1);
                }else{
                    bundle.putSerializable("stock_check_bean", stockCheck);
                    openActivityForResult(CaptureActivity.class, bundle, 273);
                }
                break;
            case R.id.ivSearch:
                bundle.putSerializable("stock_check_bean", stockCheck);
                openActivityForResult(StockSearchActivity.class, bundle, 273);
                break;
            case R.id.layoutProduct:
                if (stockCheck != null){
                    bundle.putSerializable("stock_check_bean", stockCheck);
                    // Passes the in-memory list, so the product screen sees whatever the last load
                    // or sync left in products.
                    bundle.putSerializable("stock_product_list", products);
                    openActivityForResult(StockProductActivity.class, bundle, 273);
                }
                break;
           case R.id.tvStockCommit:
                // The request parameters are built off the main thread, and submitCheck is called
                // from onPostExecute.
                new CommitCheckTask().execute();
                break;

        }
    }
    
    @Override
    public void setListeners(){
    	searchIcon.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }
	
    @Override
    public int getLayoutId(){
    	return R.layout.activity_stock_detail;
    }


    /**
     * 提交到服务器
     *
     * @param stockCheckDetail 请求参数
     */
    private void submitCheck(Object[] stockCheckDetail){
    	// A null value means CommitCheckTask found no marked rows or failed while building the
    	// parameters.
    	if(null==stockCheckDetail){
            showToast("盘点单无数据，请继续盘点");
            return;
    	}

        LoadingUtils.show(StockDetailActivity.this);
        ApiClient.request(ApiUrls.checkStockUrl, "AddCheckMaster", stockCheckDetail, new ApiClient.ApiCallback(){
            @Override
            public void onFailure(String method, Throwable strMsg){
                LogUtils.error("stockdetail", "AddCheckMaster:" + strMsg);
                LoadingUtils.dismiss();
                UiUtils.handleError(StockDetailActivity.this,strMsg);
            }

            @Override
            public void onSuccess(String response, Object[] params){
                Log.i("stockdetail","AddCheckMaster: " + response);

                // A response that is not JSON ends the call with a toast and changes no local
                // data.
                if (!new JsonValidator().isJson(response)) {
                    LoadingUtils.dismiss();
                    UiUtils.showToast(StockDetailActivity.this, getString(R.string.not_json));
                    return;
                }

                try {
                    // Parses once as BaseBean to read the error code, then again as
                    // StockCommitResult only on the branches that need the task data.
                    BaseBean base = JsonUtils.fromJson(response, BaseBean.class);

                    if (UiUtils.isSuccess(base.error)) {
                        StockCommitResult result = JsonUtils.fromJson(response, StockCommitResult.class);
                        if (result != null) {
                            showToast("提交成功");
                            // These steps run before crno is replaced below, so the delete and the
                            // insert both use the committed task's old crno.
                            committed = true;
                            //删除此任务单的本地商品，并保存任务单
                            productDao.deleteByCrno(stockCheck.crno);
                            checkDao.insert(stockCheck);

                            //后续显示新任务单信息
                            ArrayList<StockCheck> result1 = result.result.result1;
                            ArrayList<StockProduct> result2 = result.result.result2;

                            if (!CollectionUtils.isEmpty(result1)) {
                                StockCheck task = result1.get(0);

                                // Takes the crno and maketime of the first returned task, so later
                                // saves, syncs and commits work on the new task.
                                stockCheck.crno = task.crno;
                                stockCheck.maketime = task.maketime;

                                crNoView.setText(stockCheck.crno);
                                makeTimeView.setText(stockCheck.maketime);

                                // The new task starts with no local counts. Its total is the size
                                // of result2: for example 8 returned products give total "8",
                                // local "0", and 8 rows inserted.
                                stockCheck.local = String.valueOf(0);
                                localCountView.setText(stockCheck.local);

                                if (result2 != null) {
                                    stockCheck.total = String.valueOf(
                                            result2.size());
                                    totalView.setText(stockCheck.total);
                                    //保存此次新单信息
                                    for (StockProduct product : result2) {
                                        // toStockProductSave tags each row with stockCheck.crno,
                                        // which is now the new crno.
                                        StockProductSave productSave = toStockProductSave(
                                                product);
                                        productDao.insert(productSave);
                                    }
                                }
                            }
                            LoadingUtils.dismiss();
                        } else {
                            LoadingUtils.dismiss();
                            showToast("数据异常");
                        }
                    }else if (base.error==192){
                        showToast("提交成功");
                        committed = true;
                        //删除此任务单的本地商品，并保存任务单
                        productDao.deleteByCrno(stockCheck.crno);
                        checkDao.insert(stockCheck);

                        //后续显示新任务单信息
                        StockCommitResult resultNew=JsonUtils.fromJson(response, StockCommitResult.class);

                        // Reads result1 without a null check on resultNew or its result. A failure
                        // here is caught below and shown as a not-JSON toast.
                        ArrayList<StockCheck> result1 = resultNew.result.result1;
                        if (!CollectionUtils.isEmpty(result1)) {
                            StockCheck task = result1.get(0);

                            stockCheck.crno = task.crno;
                            stockCheck.maketime = task.maketime;

                            crNoView.setText(stockCheck.crno);
                            makeTimeView.setText(stockCheck.maketime);

                            stockCheck.local = String.valueOf(0);
                            localCountView.setText(stockCheck.local);
                            stockCheck.total="0";
                            totalView.setText(stockCheck.total);
                            }
                        LoadingUtils.dismiss();
                        }
                    else {
                        LoadingUtils.dismiss();
                        // Any other error code goes to UiUtils.handleCode with the server message.
                        UiUtils.handleCode(StockDetailActivity.this, base.error,base.err_msg);
                    }
                } catch (Exception e) {
                    LoadingUtils.dismiss();
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }

            }
        });
		
    }


    /**
     * 同步盘点的商品(首次进入时或者点击[同步]时调用)
     *
     */
    private void syncCheckDetail(String crno, boolean isSync){
        LoadingUtils.show(StockDetailActivity.this);
        // The request takes one parameter, the task's crno.
        Object[] stockCheckDetail = {crno};
        ApiClient.request(ApiUrls.checkStockUrl, "GetCheckDetail", stockCheckDetail, new ApiClient.ApiCallback(){
            @Override
            public void onFailure(String method, Throwable strMsg){
                LogUtils.error("stockdetail", "GetCheckDetail:" + strMsg);

                // On failure the local rows are kept and just reloaded from the database.
                if (isSync) {
                    // The toast shows only for a manual sync; a failed first load shows only the
                    // handleError message.
                    showToast("同步失败");
                }
                // LoadProductsTask ends by dismissing the loading dialog too, so the counts still
                // come from the database.
                new LoadProductsTask().execute();
                LoadingUtils.dismiss();
                UiUtils.handleError(StockDetailActivity.this,strMsg);
            }

            @Override
            public void onSuccess(String response, Object[] params){
                Log.i("stockdetail","GetCheckDetail: " + response);
                if (!new JsonValidator().isJson(response)) {
                    // products was not replaced, so with isSync true the task's local rows are
                    // deleted and the current in-memory list is saved back in their place.
                    new SaveProductsTask().execute(isSync);
                    if (isSync) {
                        showToast("同步失败");
                    }
                    LoadingUtils.dismiss();
                    UiUtils.showToast(StockDetailActivity.this, getString(R.string.not_json));
                    return;
                }

                try {
                    StockProductResult result = JsonUtils.fromJson(response, StockProductResult.class);

                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            // The server list replaces the in-memory one before it is saved, so a
                            // sync copies the server rows into the database.
                            products = result.result;
                            if (isSync) {
                                showToast("同步成功");
                            }

                            // A non-maker keeps the fetched list only in memory. No reload runs,
                            // so the first product and the counts are not refreshed.
                            if (AppPrefs.getUserId()
                                    .equals(stockCheck.makerid)) {
                                //保存同步的数据，然后重新加载数据库里面的数据
                                new SaveProductsTask().execute(isSync);
                            } else {
                                LoadingUtils.dismiss();
                            }
                        } else {
                            if (AppPrefs.getUserId()
                                    .equals(stockCheck.makerid)) {
                                // On an error code, the maker still saves and reloads, but with
                                // the previous in-memory list because products was not replaced.
                                new SaveProductsTask().execute(isSync);
                            } else {
                                LoadingUtils.dismiss();
                            }
                            UiUtils.handleCode(StockDetailActivity.this, result.error,result.err_msg);
                        }
                    } else {
                        // A null parse result still triggers a save and reload, so the screen
                        // shows what is in the database.
                        LoadingUtils.dismiss();
                        showToast("数据异常");
                        //服务器数据为空，也刷新一下数据库数据
                        new SaveProductsTask().execute(isSync);
                    }
                } catch (Exception e) {
                    // A parse exception also leaves products unchanged before the save and reload.
                    LoadingUtils.dismiss();
                    //解析异常，也刷新一下数据库数据
                    new SaveProductsTask().execute(isSync);
                    showToast(getString(R.string.not_json));
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 显示盘点任务信息
     *
     * @param stockCheck 盘点任务
     */
    private void showCheckInfo(StockCheck stockCheck){
        // Called with the activity's task from loadData; a null task leaves the views as they are.
        if (stockCheck != null) {
            checkNoView.setText("盘点批次：" + stockCheck.checkno);
            crNoView.setText(stockCheck.crno);
            makeTimeView.setText(stockCheck.maketime);
            makeNameView.setText(stockCheck.makename);
            remarkView.setText(stockCheck.remark);
            pdTypeNameView.setText(stockCheck.pdtypename);
            goodsTypeNameView.setText(stockCheck.goodstypename);
            totalView.setText(stockCheck.total);
            localCountView.setText(stockCheck.local);
        }
    }

    /**
     * A null product is ignored, so lastOneLayout keeps its current visibility.
     */
    private void showProduct(StockProduct product){
        if (product == null) {
            return;
        }

        // realquantity is set as text directly, so it is a string field.
        lastOneLayout.setVisibility(View.VISIBLE);
        productNameView.setText(product.productname);
        realQuantityView.setText(product.realquantity);
        unitView.setText(product.units);
        specView.setText(product.spec);
    }

    /**
     * Saves each product through save, while the commit path uses insert for new rows. An empty
     * list only dismisses the loading dialog.
     */
    private void saveProductsLocally(ArrayList<StockProduct> stockProducts){
        if (!CollectionUtils.isEmpty(stockProducts)) {
            for (StockProduct product : stockProducts) {
                StockProductSave productSave = toStockProductSave(product);
                productDao.save(productSave);
            }
        } else {
            LoadingUtils.dismiss();
        }
    }


    /**
     * 将从本地数据库中查询出来的stockproductsave表中的数据转化为stockproduct类
     *
     * @param save
     */
    private StockProduct toStockProduct(StockProductSave save){
        StockProduct product = new StockProduct();
        product.productid = save.getProductid();
        product.barcode = save.getBarcode();
        product.storecode = save.getStorecode();
        product.productname = save.getName();
        product.units = save.getUnits();
        product.spec = save.getSpec();
        product.realquantity = save.getRealquantity();
        // maketime is read from edittime, where it is stored.
        product.maketime = save.getEdittime();

        return product;
    }

    /**
     * 将商品信息转化为本地数据表的记录
     *
     * @param product
     */
    private StockProductSave toStockProductSave(StockProduct product){
        StockProductSave save = new StockProductSave();
        save.setProductid(product.productid);
        save.setName(product.productname);
        save.setBarcode(product.barcode);
        save.setShortcode("");
        save.setUnits(product.units);
        save.setSpec(product.spec);
        save.setAlianame("");
        save.setStockproperty("");
        save.setStorecode(product.storecode);
        save.setMakedate("");
        save.setMaker("");
        save.setEdittime(product.maketime);
        save.setGoodstypecode("");
        save.setBrandid("");
        save.setIsbulk("");
        save.setRealquantity(product.realquantity);
        // The row takes the crno that stockCheck holds at call time. With no task, crno is left
        // unset.
        if (stockCheck != null) {
            save.setCrno(stockCheck.crno);
        }
        save.setEditmark("");

        return save;
    }

    //加载数据库中的盘点商品
    private class LoadProductsTask
            extends AsyncTask<Void, Void, ArrayList<StockProductSave>> {
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected ArrayList<StockProductSave> doInBackground(Void... voids){
            ArrayList<StockProductSave> stockProductSaves = null;
            try {
                // Casts the lookup result to ArrayList. An exception leaves the result null, which
                // onPostExecute treats as an empty list.
                stockProductSaves = (ArrayList<StockProductSave>) productDao
                        .findByCrno(stockCheck.crno);
            } catch (Exception e) {
                LoadingUtils.dismiss();
                e.printStackTrace();
            }

            return stockProductSaves;
        }

        @Override
        protected void onPostExecute(ArrayList<StockProductSave> list){
            super.onPostExecute(list);

            // Clears before refilling, so rows removed from the database also disappear from
            // products.
            products.clear();
            if (!CollectionUtils.isEmpty(list)) {
                for (StockProductSave product : list) {
                    products.add(toStockProduct(product));
                }
            }

            if (!CollectionUtils.isEmpty(products)) {
                //取第一个商品，并展示信息
                StockProduct product = products.get(0);
                showProduct(product);
            } else {
                lastOneLayout.setVisibility(View.GONE);
            }

            // 本地盘点数量
            List<StockProductSave> markedProducts = productDao.findMarkedByCrno(
                    stockCheck.crno);
            int count = 0;
            if (markedProducts != null) {
                count = markedProducts.size();
            }

            //商品总数
            int total = products.size();

            // Writing back into stockCheck keeps these counts for onBackPressed and for later
            // commits.
            stockCheck.local = String.valueOf(count);
            stockCheck.total = String.valueOf(total);
            totalView.setText(stockCheck.total);
            localCountView.setText(stockCheck.local);

            // Closes the loading dialog opened by loadData, syncCheckDetail or onActivityResult.
            LoadingUtils.dismiss();
        }
    }

    //保存同步得到的商品到本地数据库，然后重新加载
    private class SaveProductsTask extends AsyncTask<Boolean, Void, Object>{
        @Override
        protected Object doInBackground(Boolean... booleans){

            try {
                // execute(false) or execute(isSync) passes one value, which is read from the first
                // element.
                boolean isSync = false;
                if (booleans != null) {
                    isSync = booleans[0];
                }

                // Local rows are deleted only for a manual sync, so the first load keeps the rows
                // already stored.
                if (isSync) {
                    //点击了同步按钮,先删除这个单子的本地数据
                    productDao.deleteByCrno(stockCheck.crno);
                }

                // Only the maker's rows are saved; for others this step only leads to the reload.
                if (AppPrefs.getUserId().equals(stockCheck.makerid)) {
                    if (!CollectionUtils.isEmpty(products)) {
                        saveProductsLocally(products);
                    } else {
                        LoadingUtils.dismiss();
                    }
                }
            } catch (Exception e) {
                LoadingUtils.dismiss();
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o){
            super.onPostExecute(o);

            // Runs the reload even when nothing was saved or the save threw.
            new LoadProductsTask().execute();
        }
    }

    //封装请求参数
    private class CommitCheckTask
            extends AsyncTask<Void, Void, Object[]>{
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        //封装请求参数
        @Override
        protected Object[] doInBackground(Void... voids){
            Object[] stockCheckDetail = null;
            try {
                // The header table has the columns crno, checkno, remark and editmark, with
                // exactly one data row for this task.
                List<Object> parent = new ArrayList<Object>();
                List<Object> child1 = new ArrayList<Object>();
                child1.add("crno");
                child1.add("checkno");
                child1.add("remark");
                child1.add("editmark");
                parent.add(child1);

                List<Object> child2 = new ArrayList<Object>();
                child2.add(stockCheck.crno);
                child2.add(stockCheck.checkno);
                child2.add(stockCheck.remark);

                //新增编辑标识
                List<StockCheck> save = checkDao
                        .findByCrno(stockCheck.crno);

                // editmark is "2" when this crno is not in the local task table and "1" when it
                // is. The value is also stored on stockCheck.
                if (CollectionUtils.isEmpty(save)) {
                    stockCheck.editmark = "2";
                } else {
                    stockCheck.editmark = "1";
                }
                child2.add(stockCheck.editmark);


                parent.add(child2);

                // The detail table has the columns crno, editmark, productid and realquantity.
                List<Object> parent2 = new ArrayList<Object>();
                List<Object> child11 = new ArrayList<Object>();
                child11.add("crno");
                child11.add("editmark");
                child11.add("productid");
                child11.add("realquantity");
                parent2.add(child11);

                // Only rows from findMarkedByCrno are sent. With none, the result stays null and
                // submitCheck reports that there is nothing to submit.
                List<StockProductSave> list = productDao
                        .findMarkedByCrno(stockCheck.crno);
                if (!CollectionUtils.isEmpty(list)) {
                    List<Object> child12 = null;
                    for (StockProductSave product : list) {
                        // Each marked row becomes one data row, so 3 marked products give four
                        // entries: the column list and 3 rows.
                        child12 = new ArrayList<Object>();
                        child12.add(stockCheck.crno);
                        // Sends each row's own editmark, separate from the task editmark in the
                        // header table.
                        child12.add(product.getEditmark());
                        child12.add(product.getProductid());
                        //子商品的真实数量
                        child12.add(product.getRealquantity());
                        parent2.add(child12);
                    }

                    // The two tables become the request parameters in that order: task header
                    // first, product rows second.
                    stockCheckDetail = new Object[]{parent, parent2};
                }
            } catch (Exception e) {
                // On an exception the result can still be null, which makes submitCheck show its
                // nothing-to-submit toast.
                LoadingUtils.dismiss();
                e.printStackTrace();
            }
            return stockCheckDetail;
        }

        //提交数据
        @Override
        protected void onPostExecute(Object[] stockCheckDetail){
            super.onPostExecute(stockCheckDetail);
            // Runs on the main thread, where submitCheck opens the loading dialog and sends the
            // request.
            submitCheck(stockCheckDetail);
        }
    }
}
