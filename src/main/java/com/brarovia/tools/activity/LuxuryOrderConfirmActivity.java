/*
 * Confirms an order for the goods and quantities passed in the launching bundle, then submits it
 * as a payment. readArguments fills type, user and goodsCounts, initView builds the list and its
 * footer, and loadData shows the item count and calls loadConfirmData. That request's response
 * fills orderData, which the guide, pay type and reduction dialogs all draw from. A reduction
 * either opens the amount dialog directly or, when the order is not reducible, first goes through
 * checkEmpower authorization. The commit button checks the guide, the pay type and, for type 1, a
 * customer name, then opens the confirm dialog. Confirming calls submitOrder, and on success this
 * screen opens the success screen and finishes with RESULT_OK.
 */
package com.brarovia.tools.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.adapter.OrderConfirmAdapter;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.bean.LuxuryOrderConfirmData;
import com.brarovia.tools.bean.LuxuryOrderConfirmResult;
import com.brarovia.tools.bean.PayTypeData;
import com.brarovia.tools.bean.ShoppingGuideData;
import com.brarovia.tools.bean.SimpleUserData;
import com.brarovia.tools.dialog.ListDialog;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OrderConfirmDialog;
import com.brarovia.tools.dialog.ReduceAmountDialog;
import com.brarovia.tools.dialog.ReduceAuthorizationDialog;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.PriceTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the user's picks (guide, pay type, reduction) in fields so the validation in widgetClick
 * and the request in submitOrder can read them later.
 */
public class LuxuryOrderConfirmActivity extends BaseActivity {
    // 1定制商品 0非定制商品
    private int type;
    private RecyclerView recyclerView;
    private TextView countText;
    private PriceTextView sumMoneyText;
    private TextView commitButton;
    private View bottomLayout;

    private OrderConfirmAdapter adapter;
    private View footerView;
    private TextView orderAmountText;
    private TextView reduceButton;
    private TextView reduceAmountText;
    private View guiderLayout;
    private TextView guiderText;
    private View payTypeLayout;
    private TextView payTypeText;
    private View diyCustomerLayout;
    private EditText diyCustomerInput;

    /**
     * 是否可以减免
     */
    private boolean reducible;
    /**
     * Created lazily on the first reduce tap while the order is not reducible, then reused for
     * later taps.
     */
    private ReduceAuthorizationDialog passwordDialog;
    /**
     * Stays null until loadConfirmData succeeds with data, and the guide and pay type dialogs do
     * nothing while it is null.
     */
    private LuxuryOrderConfirmData orderData;
    /**
     * Set only by the guide list dialog, and it must be non-null before the confirm dialog can
     * open.
     */
    private ShoppingGuideData guider;
    private OrderConfirmDialog confirmDialog;
    /**
     * The raw string from the reduce dialog. It may be empty, "." or zero, and all three are
     * treated as no reduction.
     */
    private String reduction;
    /**
     * Amount actually charged, as a plain decimal string: the order amount on load, then the order
     * amount minus any reduction. It is sent as "amount" and shown in the confirm dialog.
     */
    private String payAmount;
    private PayTypeData payType;
    private ReduceAmountDialog reduceDialog;
    private SimpleUserData user;
    /**
     * Goods id mapped to quantity, read from the bundle. It is summed for the count label and sent
     * as "goods" in both the load and submit requests.
     */
    private Map<String, Integer> goodsCounts;
    /**
     * Built once on first open, so its items are the pay types from the orderData present at that
     * moment.
     */
    private ListDialog payTypeDialog;
    /**
     * Built once like payTypeDialog, so a later reload of orderData does not change the guide
     * list.
     */
    private ListDialog guiderDialog;


    @Override
    protected void onDestroy() {
        // Dismisses only the dialogs still showing, so none stays attached to the window of a
        // destroyed activity.
        super.onDestroy();
        if(passwordDialog!=null && passwordDialog.isShowing()){
            passwordDialog.dismiss();
            passwordDialog=null;
        }
        if(reduceDialog!=null && reduceDialog.isShowing()){
            reduceDialog.dismiss();
            reduceDialog=null;
        }
        if(guiderDialog!=null && guiderDialog.isShowing()){
            guiderDialog.dismiss();
            guiderDialog=null;
        }
        if(payTypeDialog!=null && payTypeDialog.isShowing()){
            payTypeDialog.dismiss();
            payTypeDialog=null;
        }
        if(confirmDialog!=null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
            confirmDialog=null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_luxury_order_confirm;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tvBtnReduce:
                // reducible comes from the server's canMitigate flag or from a successful
                // checkEmpower, and when it is true the authorization step is skipped.
                if(reducible){
                    showReduceDialog();
                }else {
                    // The listener forwards the entered account name and password to
                    // verifyEmpower, and its success opens the reduce dialog.
                    if(passwordDialog==null){
                        passwordDialog=new ReduceAuthorizationDialog(this,true);
                        passwordDialog.setAuthorizationListener(new ReduceAuthorizationDialog.OnAuthorizationListener() {
                            @Override
                            public void onAuthorize(String accountName, String password) {
                                verifyEmpower(accountName,password);
                            }
                        });
                    }
                    if(!passwordDialog.isShowing()) {
                        passwordDialog.show();
                    }
                }
                break;
            // This text is visible only after a nonzero reduction, and tapping it reopens the
            // amount dialog without authorizing again.
            case R.id.tvReduceAmount:
                showReduceDialog();
                break;
            case R.id.layoutShoppingGuider:
                showGuiderDialog();
                break;
            case R.id.layoutReceiveMoneyType:
                showPayTypeDialog();
                break;
            // Checks run in order, and the first one that fails shows its toast and returns before
            // the confirm dialog.
            case R.id.tvCommit:
                if(guider==null){
                    showToast(getString(R.string.please_choose_shopping_guider));
                    return;
                }
                if(payType==null){
                    showToast(getString(R.string.please_choose_receive_money_type));
                    return;
                }
                // The customer name is required only for type 1, and input that is only whitespace
                // counts as empty.
                if(type==1&& TextUtils.isEmpty(diyCustomerInput.getText().toString().trim())){
                    showToast(getString(R.string.please_input_diy_customer_name));
                    return;
                }
                showConfirmDialog();
                break;

        }
    }

    @Override
    public void setListeners() {
        // Relies on initView having already assigned these views, including the three that live in
        // the footer.
        commitButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        reduceAmountText.setOnClickListener(this);
        guiderLayout.setOnClickListener(this);
        payTypeLayout.setOnClickListener(this);
    }

    @Override
    public void readArguments(Bundle bundle) {
        // With a null bundle, type stays 0 and user and goodsCounts stay null; later code checks
        // both for null.
        if (bundle != null) {
            type = bundle.getInt("extra_type");
            user= (SimpleUserData) bundle.getSerializable("extra_user");
            // Unchecked cast. The value must be a serialized Map of goods id to Integer count.
            goodsCounts= (Map<String, Integer>) bundle.getSerializable("extra_goods_id_count");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        setTitleText(getString(R.string.receive_money));
        recyclerView= (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        countText= (TextView) findView(R.id.tvCount);
        sumMoneyText= (PriceTextView) findView(R.id.tvSumMoney);
        commitButton= (TextView) findView(R.id.tvCommit);
        bottomLayout=findView(R.id.layoutBottom);

        adapter=new OrderConfirmAdapter(this);
        // The display mode comes from type, so readArguments must have run before this line.
        adapter.setDisplayMode(type);
        recyclerView.setAdapter(adapter.getWrappedAdapter());

        // Inflated with the RecyclerView for layout params but not attached. It is added to the
        // adapter only after confirm data loads.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_luxury_order_confirm, recyclerView,false);
        orderAmountText = (TextView) footerView.findViewById(R.id.tvOrderAmount);
        reduceButton = (TextView) footerView.findViewById(R.id.tvBtnReduce);
        reduceAmountText = (TextView) footerView.findViewById(R.id.tvReduceAmount);
        guiderLayout = footerView.findViewById(R.id.layoutShoppingGuider);
        guiderText = (TextView) footerView.findViewById(R.id.tvShoppingGuider);
        diyCustomerLayout = footerView.findViewById(R.id.layoutDiyCustomer);
        diyCustomerInput = (EditText) footerView.findViewById(R.id.etDiyCustomer);
        payTypeLayout = footerView.findViewById(R.id.layoutReceiveMoneyType);
        payTypeText = (TextView) footerView.findViewById(R.id.tvReceiveMoneyType);
    }

    @Override
    public void loadData(Context mContext) {
        // Any type other than 0 or 1 leaves the customer name row as the layout defines it.
        if(type==0){
            diyCustomerLayout.setVisibility(View.GONE);
        }else if(type==1){
            diyCustomerLayout.setVisibility(View.VISIBLE);
        }
        // Sums all quantities for the label. For example, {"a":2,"b":3} gives 5. An empty or null
        // map leaves the label unchanged.
        if(goodsCounts!=null){
            Set<String> goodIdList = goodsCounts.keySet();
            if(!goodIdList.isEmpty()){
                int sumCount=0;
                for(String goodId:goodIdList){
                    sumCount+=goodsCounts.get(goodId);
                }
                countText.setText(getString(R.string.total_1)+sumCount+getString(R.string.a_unit));
            }
        }
        loadConfirmData();
    }

    /**
     * 提交订单
     */
    private void submitOrder(){
        // Builds the payment request from the current selections. Optional keys are added only
        // when their source is present.
        Map<String,Object> params = new HashMap<>();
        // checkType is always sent as "1".
        params.put("checkType",String.valueOf(1));
        // advance carries the custom flag: "1" for custom goods, "0" otherwise.
        params.put("advance",String.valueOf(type));
        if(user!=null){
            params.put("keyWords",user.getCardNo());
        }
        if(goodsCounts!=null){
            params.put("goods",goodsCounts);
        }
        if(guider!=null){
            params.put("operatorsId",guider.getId());
        }
        if(payType!=null){
            params.put("payId",payType.getId());
        }
        // Sends the amount after any reduction, as computed in showReduceDialog.
        params.put("amount",payAmount);
        // A reduction is sent only when it is non-empty and numerically nonzero, so "0.00" is left
        // out.
        if(!TextUtils.isEmpty(reduction) && Double.valueOf(reduction)!=0){
            params.put("reduction",reduction);
        }
        if(type==1){
            params.put("realName",diyCustomerInput.getText().toString().trim());
        }
        // The API call takes its arguments as an array whose only element is the params map.
        Object[] params2=new Object[1];
        params2[0]=params;
        LoadingUtils.show(this,true);
        ApiClient.request(ApiUrls.coverBoxUrl, "checkPayOrPayOk", params2, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable cause) {
                LoadingUtils.dismiss();
                UiUtils.handleError(LuxuryOrderConfirmActivity.this, cause);
            }

            @Override
            public void onSuccess(String response, Object[] extraObjectArr) {
                LoadingUtils.dismiss();
                try {
                    BaseBean result = JsonUtils.fromJson(response, BaseBean.class);
                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            // confirmDialog is non-null here, because submitOrder is only called
                            // from that dialog's confirm listener.
                            if(confirmDialog.isShowing()){
                                confirmDialog.dismiss();
                            }
                            // Opens the success screen, returns RESULT_OK to the caller and closes
                            // this screen.
                            openActivity(LuxuryReceiveMoneySuccessActivity.class);
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            UiUtils.handleCode(LuxuryOrderConfirmActivity.this,result.error,result.err_msg);
                        }
                    }
                } catch (Exception e) {
                    // Only JSON parse failures show a toast; other exceptions are only logged.
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载确认订单资料
     */
    private void loadConfirmData(){
        // Requests goods, prices, guides and pay types for this order. level and keyWords come
        // from the user when one was passed.
        Map<String,Object> params=new HashMap<>();
        params.put("advance",String.valueOf(type));
        if(user!=null){
            params.put("level", String.valueOf(user.getLevel()));
            params.put("keyWords",user.getCardNo());
        }
        if(goodsCounts!=null){
            params.put("goods",goodsCounts);
        }
        Object[] params2=new Object[1];
        params2[0]=params;
        LoadingUtils.show(this,true);
        ApiClient.request(ApiUrls.coverBoxUrl, "ServiceProductConfirm", params2, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable cause) {
                LoadingUtils.dismiss();
                UiUtils.handleError(LuxuryOrderConfirmActivity.this, cause);
            }

            @Override
            public void onSuccess(String response, Object[] extraObjectArr) {
                LoadingUtils.dismiss();
                try {
                    LuxuryOrderConfirmResult result = JsonUtils.fromJson(response, LuxuryOrderConfirmResult.class);
                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            // When data is null nothing on screen changes, and the bottom bar
                            // keeps its layout visibility.
                            orderData = result.getData();
                            if(orderData!=null){
                                bottomLayout.setVisibility(View.VISIBLE);
                                // The adapter is reset before the footer and goods are
                                // added, so each load rebuilds the list.
                                adapter.resetAndRefresh();
                                // Adding the footer here keeps the reduce, guide and pay type rows
                                // hidden until data exists to act on.
                                adapter.addFooterView(footerView);
                                adapter.setItems(orderData.getGoods());
                                // The bottom total first shows the server's pay amount, while the
                                // local payAmount starts at the order amount until a reduction is
                                // applied.
                                sumMoneyText.setPrice(orderData.getPayAmount());
                                orderAmountText.setText(orderData.getOrderAmount()+getString(R.string.RMB_unit));
                                payAmount=orderData.getOrderAmount();
                                // Prefills the custom customer name, puts the cursor at its end
                                // and drops focus so the field is not active on load.
                                if(type==1 && !TextUtils.isEmpty(orderData.getRealName())){
                                    diyCustomerInput.setText(orderData.getRealName());
                                    diyCustomerInput.setSelection(orderData.getRealName().length());
                                    diyCustomerInput.clearFocus();
                                }
                                // A canMitigate of 0 means a reduction needs authorization, and
                                // any other value allows it directly. Each successful load
                                // overwrites reducible, including after an earlier authorization.
                                if(orderData.getCanMitigate()==0){
                                    reducible=false;
                                }else {
                                    reducible=true;
                                }
                            }
                        }else {
                            UiUtils.handleCode(LuxuryOrderConfirmActivity.this,result.error,result.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示确认订单DIALOG
     */
    private void showConfirmDialog(){
        // The dialog and its listener are created once, but the values below are refreshed on
        // every open to show the latest choices.
        if(confirmDialog==null){
            confirmDialog=new OrderConfirmDialog(this,true);
            confirmDialog.setConfirmListener(new OrderConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    submitOrder();
                }
            });
        }
        // reduction is null until the reduce dialog has been confirmed at least once.
        confirmDialog.setDiscountAmount(reduction);
        if(payType!=null) {
            confirmDialog.setPaymentMethod(payType.getName());
        }
        confirmDialog.setReceivedAmount(payAmount);

        if(!confirmDialog.isShowing()){
            confirmDialog.show();
        }
    }

    /**
     * 显示支付方式选择对话框
     */
    private void showPayTypeDialog(){
        // Does nothing until confirm data has loaded with at least one pay type.
        if(orderData!=null && !CollectionUtils.isEmpty(orderData.getPayType())){
            if(payTypeDialog==null){
                payTypeDialog=new ListDialog(this,true);
                payTypeDialog.setTitle(getString(R.string.choose_pay_type));
                List<Object> payTypes=new ArrayList<>();
                // Copied into a List<Object> because ListDialog takes untyped items; the listener
                // checks the type back.
                payTypes.addAll(orderData.getPayType());
                payTypeDialog.setItems(payTypes);
                payTypeDialog.setItemSelectListener(new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(Object item) {
                        if(item instanceof PayTypeData){
                            payType= (PayTypeData) item;
                            payTypeText.setText(payType.getName());
                        }
                    }
                });
            }
            if(!payTypeDialog.isShowing()){
                payTypeDialog.show();
            }
        }
    }

    /**
     * 减免授权输入密码验证
     */
    private void verifyEmpower(String accountName,String password){
        // Sends the account name as "code" with the password to check whether this account may
        // grant a reduction.
        Map<String,Object> params=new HashMap<>();
        params.put("code",accountName);
        params.put("password",password);
        Object[] params2=new Object[1];
        params2[0]=params;
        LoadingUtils.show(this,true);
        ApiClient.request(ApiUrls.coverBoxUrl, "checkEmpower", params2, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable cause) {
                LoadingUtils.dismiss();
                UiUtils.handleError(LuxuryOrderConfirmActivity.this, cause);
            }

            @Override
            public void onSuccess(String response, Object[] extraObjectArr) {
                LoadingUtils.dismiss();
                try {
                    BaseBean result = JsonUtils.fromJson(response, BaseBean.class);
                    if (result != null) {
                        if (UiUtils.isSuccess(result.error)) {
                            // Marks the order reducible, so later reduce taps skip authorization
                            // until a reload resets the flag.
                            reducible=true;
                            // passwordDialog is non-null here, because verifyEmpower is only
                            // called from its listener.
                            if(passwordDialog.isShowing()){
                                passwordDialog.dismiss();
                            }
                            showReduceDialog();

                        }else {
                            UiUtils.handleCode(LuxuryOrderConfirmActivity.this,result.error,result.err_msg);
                        }
                    }
                } catch (Exception e) {
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.data_error));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示减免对话框
     */
    private void showReduceDialog(){
        // Built once. Its listener both records the reduction and recomputes payAmount and the
        // totals.
        if(reduceDialog==null){
            reduceDialog=new ReduceAmountDialog(this,true);
            reduceDialog.setConfirmListener(new ReduceAmountDialog.OnAmountConfirmListener() {
                @Override
                public void onAmountConfirm(String amount) {
                    reduction=amount;
                    // "." is checked before Double.valueOf because it would not parse as a number.
                    // Any of the three cases restores the reduce button and charges the full order
                    // amount.
                    if(TextUtils.isEmpty(amount)|| ".".equals(amount) || Double.valueOf(amount) == 0){
                        reduceButton.setVisibility(View.VISIBLE);
                        reduceAmountText.setVisibility(View.GONE);
                        if(orderData!=null){
                            payAmount=orderData.getOrderAmount();
                        }
                    }else {
                        reduceButton.setVisibility(View.GONE);
                        reduceAmountText.setVisibility(View.VISIBLE);
                        reduceAmountText.setText(getString(R.string.have_reduced)+amount+getString(R.string.RMB_unit));
                        // BigDecimal keeps decimal amounts exact, so "0.3" minus "0.1" gives "0.2"
                        // with no binary rounding.
                        if(orderData!=null && !TextUtils.isEmpty(orderData.getOrderAmount())){
                            // With an order amount of "100" and a reduction of "20" the result is
                            // 80, and toPlainString gives "80".
                            BigDecimal calculateResult= new BigDecimal(orderData.getOrderAmount()).subtract(new BigDecimal(amount));
                            payAmount=calculateResult.toPlainString();
                        }
                    }
                    // From here on, the bottom total shows the locally computed payAmount instead
                    // of the server's pay amount.
                    sumMoneyText.setPrice(payAmount);
                    reduceDialog.dismiss();
                }
            });
            // The receivable amount is set only when the dialog is created. If orderData was still
            // null then, it is never set.
            if(orderData!=null){
                reduceDialog.setReceivableAmount(orderData.getOrderAmount());
            }
        }
        if(!reduceDialog.isShowing()){
            reduceDialog.show();
        }
    }

    /**
     * 显示购物导购选择Dialog
     */
    private void showGuiderDialog(){
        // Does nothing until confirm data has loaded with at least one guide.
        if(orderData!=null && !CollectionUtils.isEmpty(orderData.getOperators())){
            if(guiderDialog==null){
                guiderDialog=new ListDialog(this,true);
                guiderDialog.setTitle(getString(R.string.choose_shopping_guider));
                List<Object> guiders=new ArrayList<>();
                guiders.addAll(orderData.getOperators());
                guiderDialog.setItems(guiders);
                guiderDialog.setItemSelectListener(new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(Object item) {
                        if(item instanceof ShoppingGuideData){
                            // The chosen guide's id is sent as operatorsId in submitOrder.
                            guider= (ShoppingGuideData) item;
                            guiderText.setText(guider.getName());
                        }
                    }
                });
            }
            if(!guiderDialog.isShowing()){
                guiderDialog.show();
            }
        }
    }
}
