/*
 * Creates a new stock-check sheet and stores it locally. The user first picks a batch in
 * StockBatchListActivity (request code 1); the batch returned is kept in bean and its number is
 * shown. Tapping insert builds a StockCheck from the batch and the logged-in user, numbers it
 * after the sheets that already exist for that batch, saves it through StockCheckRepository and
 * finishes with RESULT_OK. The list screen then reads the new sheet back from the repository.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.StockBatchBean;
import com.brarovia.tools.dao.stock.StockCheckRepository;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.DateUtils;

import java.util.ArrayList;

public class StockCreateActivity extends BaseActivity {
    private View layoutBatch;
    private TextView insertButton;
    private TextView checkNoView;
    /**
     * Batch chosen through StockBatchListActivity. It stays null until a batch is picked, and
     * insert is refused while it is null.
     */
    private StockBatchBean bean;
    private EditText remarkInput;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        setTitleText("新建盘点单");
        layoutBatch = findView(R.id.layoutStockBatch);
        insertButton = (TextView) findView(R.id.tvStockInsert);
        checkNoView = (TextView) findView(R.id.tvCheckNo);
        remarkInput = (EditText) findView(R.id.etRemark);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_create;
    }

    @Override
    public void readArguments(Bundle arguments) {

    }

    @Override
    public void setListeners() {
        layoutBatch.setOnClickListener(this);
        insertButton.setOnClickListener(this);
    }

    @Override
    public void loadData(Context activityContext) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            // Request code 1 matches the batch picker opened in widgetClick.
            if(requestCode==1){
                //获取并显示批次信息
                StockBatchBean bean= (StockBatchBean) data.getSerializableExtra("StockBatchBean");
                this.bean=bean;
                checkNoView.setText(bean.no);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //选择批次
            case R.id.layoutStockBatch:
                openActivityForResult(StockBatchListActivity.class,1);
                break;
            case R.id.tvStockInsert:
                //创建操作
                StockCheckRepository repository = new StockCheckRepository(MyApplication.getInstance());
                // A sheet cannot be created without a batch, because its numbers and type fields
                // come from the batch.
                if(bean==null){
                    showToast("请选择批次");
                    return;
                }
                ArrayList<StockCheck> list= (ArrayList<StockCheck>) repository.findByCheckno(bean.no);
                // The sheet number is the batch number plus one more than the sheets already saved
                // for that batch. For example, batch B7 with 2 existing sheets gives B7-3, and a
                // null list counts as 0, giving B7-1.
                int order=list!=null?list.size():0;
                StockCheck stockCheck=new StockCheck();
                stockCheck.setCrno(bean.no+"-"+String.valueOf(order+1));
                stockCheck.setCheckno(bean.no);
                stockCheck.setMaketime(DateUtils.formatDateTime(System.currentTimeMillis()));
                stockCheck.setApproveflag("0");
                stockCheck.setApproveflagname("未审核");
                // The maker is the logged-in user from AppPrefs. This is the same id the list
                // screen compares with makerid to place a sheet in the own-sheets tab.
                stockCheck.setMakerid(AppPrefs.getUserId());
                stockCheck.setMakename(AppPrefs.getUserName());
                stockCheck.setRemark(remarkInput.getText().toString().trim());
                stockCheck.setIsdelete("0");
                stockCheck.setGoodstypecode(bean.goodstypecode);
                stockCheck.setGoodstypename(bean.goodstypename);
                stockCheck.setEditmark("1");
                stockCheck.setPdtypename(bean.pdtypename);
                stockCheck.setPdtype(bean.pdtype);
                stockCheck.setName(bean.name);
                stockCheck.setOddnum("0");
                stockCheck.setBatchtime(bean.maketime);
                stockCheck.setBatchremark(bean.remark);
                stockCheck.setIsupload("0");
                // The sheet is saved before finishing, because the list screen, on RESULT_OK for
                // its request code, reads the sheet back from this repository.
                repository.insert(stockCheck);
                Intent intent=new Intent();
                intent.putExtra("stock_check_bean",stockCheck);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
