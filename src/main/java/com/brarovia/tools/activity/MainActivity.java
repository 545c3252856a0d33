/*
 * Builds the home screen of a store-management app and drives navigation from it into the feature
 * screens. The base activity's hooks run the setup: view lookup, click wiring, intent reading and
 * data loading. How the screen looks depends on stored preferences. A store flag picks between a
 * plain member layout and a full store layout. A stored action string enables or disables each
 * feature tile. Two network calls fill the screen: one loads the home-page figures and two web
 * URLs used later by clicks, and one checks for an app update at most every two hours. EventBus
 * events and new intents trigger reloads, open push targets or open the chat conversation list.
 */
package com.brarovia.tools.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.brarovia.tools.ActivityStack;
import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.AppConfig;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.CheckBean;
import com.brarovia.tools.bean.CheckResult;
import com.brarovia.tools.bean.HomeData;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.bean.VersonData;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.event.StateInfo;
import com.brarovia.tools.event.SwitchState;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.permission.PermissionRequest;
import com.brarovia.tools.permission.callback.PermissionCallback;
import com.brarovia.tools.statusbar.StatusBarUtils;
import com.brarovia.tools.rong.RongManager;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.UiUtils;

import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.fastjson.JSONException;

/**
 * Is the launcher-level screen. Its fields are view references filled once in initView, plus a few
 * strings and a timestamp that the network callbacks, click handling and intent handling share.
 */
public class MainActivity extends BaseActivity {

    private TextView nameText;
    private View vipLayout, sendNoticeLayout, activeApplyLayout, sellTitleLayout, todayLayout;
    private TextView businessText, orderText;
    private View noticeLayout, inviteLayout, shareLayout, announcementLayout;
    private TextView announcementText;
    private SimpleDraweeView adImage;
    private ImageView vipIcon, sendNoticeIcon, activeApplyIcon, noticeIcon, inviteIcon;
    private TextView vipTitleText, sendNoticeTitleText, activeApplyTitleText, noticeTitleText, inviteTitleText;
    private View adjustPriceLayout;
    private TextView adjustPriceTitleText;
    private ImageView adjustPriceIcon, mineIcon;
    /**
     * Web page URL for the send-notice tile. It is set only by a successful loadHomeData response
     * and stays null until then.
     */
    private String sendMessageUrl;
    /**
     * Web page URL for the active-application tile. It is filled the same way as sendMessageUrl
     * and is null until the home data arrives.
     */
    private String activeApplyUrl;
    /**
     * Pending push payload, handed to UiUtils.openActivity by loadData. It is cleared once used so
     * the same push target is not opened again on a later reload.
     */
    private String pushMessage;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Zero means no press
     * yet, so the first press always shows the toast.
     */
    private long lastBackPressTime = 0;
    private View luxuryLayout, luxurySellLayout, luxuryAppointmentLayout, luxuryVerificationLayout;
    private TextView shareProfitText, returnMoneyText, luxuryCheckAmountText, checkAmountText;
    private ImageView shareProfitIcon, returnMoneyIcon, luxuryCheckAmountIcon, checkAmountIcon;
    private View shareProfitLayout, returnMoneyLayout, checkAmountLayout, luxuryCheckAmountLayout;
    private TextView returnMoneyCountText;
    private View financeLayout;
    private View offlineDeliveryLayout;
    private ImageView offlineDeliveryIcon;
    private TextView offlineDeliveryText;
    private View operationLayout;
    private View stockCheckLayout, stockTakeLayout, operationAnalysisLayout;
    private ImageView stockCheckIcon, stockTakeIcon, operationAnalysisIcon;
    private ImageView devBallView;
    private TextView stockCheckText, stockTakeText, operationAnalysisText;
    private ImageView luxurySellIcon, luxuryAppointmentIcon, luxuryVerificationIcon;
    private TextView luxurySellText, luxuryAppointmentText, luxuryVerificationText;
    /**
     * Jump request from the launching or newest intent. Only the value "IM" has an effect: it
     * opens the chat conversation list instead of just connecting.
     */
    private String jumpTarget;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Each tile shares this activity as its listener, so every click arrives at widgetClick. A
     * tile that updatePermissionViews has disabled does not deliver clicks.
     */
    @Override
    public void setListeners() {
        vipLayout.setOnClickListener(this);
        sendNoticeLayout.setOnClickListener(this);
        activeApplyLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);
        adjustPriceLayout.setOnClickListener(this);
        mineIcon.setOnClickListener(this);
        luxurySellLayout.setOnClickListener(this);
        luxuryAppointmentLayout.setOnClickListener(this);
        luxuryVerificationLayout.setOnClickListener(this);
        shareProfitLayout.setOnClickListener(this);
        returnMoneyLayout.setOnClickListener(this);
        checkAmountLayout.setOnClickListener(this);
        luxuryCheckAmountLayout.setOnClickListener(this);
        operationAnalysisLayout.setOnClickListener(this);
        stockCheckLayout.setOnClickListener(this);
        stockTakeLayout.setOnClickListener(this);
        offlineDeliveryLayout.setOnClickListener(this);
    }

    /**
     * Pulls the push payload and jump target from the launch data, then opens or connects the chat
     * service before loadData runs.
     */
    @Override
    public void readArguments(Bundle arguments) {
        // The push message comes in the extras under the same key that onNewIntent reads.
        if (arguments != null) {
            pushMessage = arguments.getString("push_message_extra_map");
        }
        Intent intent = getIntent();
        // jumpTarget is read here from the launching intent. onNewIntent reads it again from each
        // new intent.
        if (intent != null && intent.hasExtra("extra_main_jump")) {
            jumpTarget = intent.getStringExtra("extra_main_jump");
        }
        // The chat SDK instance is checked first. When it is absent, neither the conversation list
        // nor the connection is touched. With an "IM" jump the list is opened. Otherwise a
        // logged-in user is only connected, and a logged-out user gets neither.
        if (RongIM.getInstance() != null) {
            if (RongManager.getInstance() != null && "IM".equals(jumpTarget)) {
                RongManager.getInstance().openConversationList(this);
            } else if (AppPrefs.isLoggedIn()) {
                RongManager.getInstance().connect(this);
            }
        }
    }

    /**
     * Finds every view by id and keeps it in a field. setListeners and updatePermissionViews use
     * these fields, so they would hit nulls if run before this method.
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        rootView.setFitsSystemWindows(true);
        // Records that the app has been opened past its first launch. Other screens can read this
        // preference flag.
        AppPrefs.putBoolean("isFirst", false);
        // Registers for EventBus so getPushMessage receives events. onDestroy unregisters, and the
        // two must stay paired to avoid leaking this activity in the bus.
        EventBus.getDefault().register(this);
        nameText = (TextView) findView(R.id.tvName);
        vipLayout = findView(R.id.layoutVip);
        sendNoticeLayout = findView(R.id.layoutSendNotice);
        activeApplyLayout = findView(R.id.layoutActiveApplication);
        sellTitleLayout = findView(R.id.layoutTitleSell);
        todayLayout = findView(R.id.layoutToday);
        businessText = (TextView) findView(R.id.tvBusiness);
        orderText = (TextView) findView(R.id.tvOrder);
        noticeLayout = findView(R.id.layoutNotice);
        inviteLayout = findView(R.id.layoutInviteVip);
        shareLayout = findView(R.id.layoutShare);
        announcementLayout = findView(R.id.layoutAnnouncement);
        announcementText = (TextView) findView(R.id.tvAnnouncement);
        adImage = (SimpleDraweeView) findView(R.id.ivAdvertisement);
        vipIcon = (ImageView) findView(R.id.ivVip);
        sendNoticeIcon = (ImageView) findView(R.id.ivSendNotice);
        activeApplyIcon = (ImageView) findView(R.id.ivActiveApply);
        noticeIcon = (ImageView) findView(R.id.ivNotice);
        inviteIcon = (ImageView) findView(R.id.ivInvite);
        vipTitleText = (TextView) findView(R.id.tvTitleVip);
        sendNoticeTitleText = (TextView) findView(R.id.tvTitleSendNotice);
        activeApplyTitleText = (TextView) findView(R.id.tvTitleActive);
        noticeTitleText = (TextView) findView(R.id.tvTitleNotice);
        inviteTitleText = (TextView) findView(R.id.tvTitleInvite);
        adjustPriceLayout = findView(R.id.layoutAdjustPriceRecord);
        adjustPriceTitleText = (TextView) findView(R.id.tvTitleAdjustPriceRecord);
        adjustPriceIcon = (ImageView) findView(R.id.ivAdjustPriceRecord);
        mineIcon = (ImageView) findView(R.id.ivMine);
        luxuryLayout = findView(R.id.layoutLuxury);
        financeLayout = findView(R.id.layoutFinance);
        operationLayout = findView(R.id.layoutOperation);

        luxurySellLayout = findView(R.id.layoutLuxurySell);
        luxurySellIcon = (ImageView) findView(R.id.ivLuxurySell);
        luxurySellText = (TextView) findView(R.id.tvLuxurySell);

        luxuryAppointmentLayout = findView(R.id.layoutLuxuryAppointment);
        luxuryAppointmentIcon = (ImageView) findView(R.id.ivLuxuryAppointment);
        luxuryAppointmentText = (TextView) findView(R.id.tvLuxuryAppointment);

        luxuryVerificationLayout = findView(R.id.layoutLuxuryVerification);
        luxuryVerificationIcon = (ImageView) findView(R.id.ivLuxuryVerification);
        luxuryVerificationText = (TextView) findView(R.id.tvLuxuryVerification);

        shareProfitLayout = findView(R.id.layoutShareProfit);
        shareProfitIcon = (ImageView) findView(R.id.ivShareProfit);
        shareProfitText = (TextView) findView(R.id.tvShareProfit);

        returnMoneyLayout = findView(R.id.layoutReturnMoney);
        returnMoneyIcon = (ImageView) findView(R.id.ivReturnMoney);
        returnMoneyText = (TextView) findView(R.id.tvReturnMoney);
        returnMoneyCountText = (TextView) findView(R.id.tvReturnMoneyCount);

        checkAmountLayout = findView(R.id.layoutCheckAmount);
        checkAmountIcon = (ImageView) findView(R.id.ivCheckAmount);
        checkAmountText = (TextView) findView(R.id.tvCheckAmount);

        luxuryCheckAmountLayout = findView(R.id.layoutLuxuryCheckAmount);
        luxuryCheckAmountIcon = (ImageView) findView(R.id.ivLuxuryCheckAmount);
        luxuryCheckAmountText = (TextView) findView(R.id.tvLuxuryCheckAmount);

        operationAnalysisLayout = findView(R.id.layoutOperationAnalysis);
        operationAnalysisIcon = (ImageView) findView(R.id.ivOperationAnalysis);
        operationAnalysisText = (TextView) findView(R.id.tvOperationAnalysis);

        stockCheckLayout = findView(R.id.layoutStockCheck);
        stockCheckIcon = (ImageView) findView(R.id.ivStockCheck);
        stockCheckText = (TextView) findView(R.id.tvStockCheck);

        stockTakeLayout = findView(R.id.layoutStockTake);
        stockTakeIcon = (ImageView) findView(R.id.ivStockTake);
        stockTakeText = (TextView) findView(R.id.tvStockTake);

        offlineDeliveryLayout = findView(R.id.layoutOfflineDelivery);
        offlineDeliveryIcon = (ImageView) findView(R.id.ivOfflineDelivery);
        offlineDeliveryText = (TextView) findView(R.id.tvTileOfflineDelivery);
        // The debug shortcut is bound from the passed root view rather than through findView.
        bindDevBall(view);
    }

    /**
     * Sets the layout for the store flag, requests the home data, opens any pending push target
     * and may start a version check. It runs on start, on each new intent and on an enabled
     * SwitchState event.
     */
    @Override
    public void loadData(Context context) {
        // The flag 0 gives the member layout: store sections hidden, the advert shown, and the
        // name taken from the stored user data. The flag 1 gives the store layout: sections shown,
        // the advert hidden, the store name shown and the permissions applied. Any other value
        // changes no visibility and sets no name, but the home data is still requested.
        int isStore = AppPrefs.getIsStore();
        if (isStore == 0) {
            sellTitleLayout.setVisibility(View.GONE);
            todayLayout.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
            adjustPriceLayout.setVisibility(View.GONE);
            luxuryLayout.setVisibility(View.GONE);
            financeLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
            UserData userData = AppPrefs.getUserData();
            if (userData != null) {
                nameText.setText(userData.getName());
            }
        } else if (isStore == 1) {
            sellTitleLayout.setVisibility(View.VISIBLE);
            todayLayout.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.GONE);
            adjustPriceLayout.setVisibility(View.VISIBLE);
            luxuryLayout.setVisibility(View.VISIBLE);
            financeLayout.setVisibility(View.VISIBLE);
            operationLayout.setVisibility(View.VISIBLE);
            nameText.setText(AppPrefs.getStoreName());
            // Tile permissions are applied only for the store layout, because in the member layout
            // the gated sections are hidden anyway.
            updatePermissionViews();
        }
        // The home request starts before the push target opens, so the response may arrive while
        // another screen is in front. The callback still updates this activity's views.
        loadHomeData();
        if (!TextUtils.isEmpty(pushMessage)) {
            UiUtils.openActivity(this, pushMessage);
            // Clearing the payload means a later loadData, for example after onNewIntent without a
            // push extra, does not reopen the same screen.
            pushMessage = null;
        }
        // check for a new version at most every two hours
        if (System.currentTimeMillis() - AppPrefs.getCheckTime() > 2 * 60 * 60 * 1000) {
            // The interval is 2 * 60 * 60 * 1000 = 7,200,000 ms. The stored check time is updated
            // only inside a successful checkAppVersion response, so a failed or empty check is
            // retried on the next loadData.
            checkAppVersion();
        }
    }

    /**
     * Turns the stored action string into per-tile enabled state. When UiUtils.hasSpecificAction()
     * is false, every tile is enabled.
     */
    public void updatePermissionViews() {
        if (UiUtils.hasSpecificAction()) {
            // Each gate is a plain substring test on this string. For example, an action string
            // containing "back_basic_mymember" but not "back_basic_getnotice" enables the member
            // tile and disables the notice tile.
            String action = AppPrefs.getAction();
            // The first six gates (member, send notice, active application, notice, invite and
            // adjust price) also swap the icon image to a "_not" resource when disabled. The later
            // gates only toggle enabled state and leave the image resource alone.
            if (!action.contains("back_basic_mymember")) {
                vipIcon.setImageResource(R.mipmap.icon_vip_not);
                vipTitleText.setEnabled(false);
                vipLayout.setEnabled(false);
            } else {
                vipIcon.setImageResource(R.mipmap.icon_vip);
                vipTitleText.setEnabled(true);
                vipLayout.setEnabled(true);
            }
            if (!action.contains("back_basic_provideannouncement")) {
                sendNoticeIcon.setImageResource(R.mipmap.icon_send_notice_not);
                sendNoticeTitleText.setEnabled(false);
                sendNoticeLayout.setEnabled(false);
            } else {
                sendNoticeIcon.setImageResource(R.mipmap.icon_send_notice);
                sendNoticeTitleText.setEnabled(true);
                sendNoticeLayout.setEnabled(true);
            }
            if (!action.contains("back_basic_applyactive")) {
                activeApplyIcon.setImageResource(R.mipmap.icon_active_application_not);
                activeApplyTitleText.setEnabled(false);
                activeApplyLayout.setEnabled(false);
            } else {
                activeApplyIcon.setImageResource(R.mipmap.icon_active_application);
                activeApplyTitleText.setEnabled(true);
                activeApplyLayout.setEnabled(true);
            }
            // The notice permission also controls the announcement bar. Without it the bar is
            // hidden entirely instead of disabled, so its click target disappears too.
            if (!action.contains("back_basic_getnotice")) {
                noticeIcon.setImageResource(R.mipmap.icon_notice_not);
                noticeTitleText.setEnabled(false);
                noticeLayout.setEnabled(false);
                announcementLayout.setVisibility(View.GONE);
            } else {
                noticeIcon.setImageResource(R.mipmap.icon_notice);
                noticeTitleText.setEnabled(true);
                noticeLayout.setEnabled(true);
                announcementLayout.setVisibility(View.VISIBLE);
            }
            if (!action.contains("back_basic_invitemember")) {
                inviteLayout.setEnabled(false);
                inviteTitleText.setEnabled(false);
                inviteIcon.setImageResource(R.mipmap.icon_invite_vip_not);
            } else {
                inviteLayout.setEnabled(true);
                inviteTitleText.setEnabled(true);
                inviteIcon.setImageResource(R.mipmap.icon_invite_vip);
            }
            if (!action.contains("back_basic_adjustprice")) {
                adjustPriceLayout.setEnabled(false);
                adjustPriceTitleText.setEnabled(false);
                adjustPriceIcon.setImageResource(R.mipmap.icon_adjust_price_record_not);
            } else {
                adjustPriceLayout.setEnabled(true);
                adjustPriceTitleText.setEnabled(true);
                adjustPriceIcon.setImageResource(R.mipmap.icon_adjust_price_record);
            }
            // From here on, the icon, the layout and the text of each tile are all disabled or
            // enabled together.
            if (!action.contains("back_basic_pickup_order")) {
                offlineDeliveryIcon.setEnabled(false);
                offlineDeliveryLayout.setEnabled(false);
                offlineDeliveryText.setEnabled(false);
            } else {
                offlineDeliveryIcon.setEnabled(true);
                offlineDeliveryLayout.setEnabled(true);
                offlineDeliveryText.setEnabled(true);
            }
            if (!action.contains("back_cover_box_sale")) {
                luxurySellIcon.setEnabled(false);
                luxurySellLayout.setEnabled(false);
                luxurySellText.setEnabled(false);
            } else {
                luxurySellIcon.setEnabled(true);
                luxurySellLayout.setEnabled(true);
                luxurySellText.setEnabled(true);
            }
            if (!action.contains("back_cover_box_writebox")) {
                luxuryVerificationIcon.setEnabled(false);
                luxuryVerificationLayout.setEnabled(false);
                luxuryVerificationText.setEnabled(false);
            } else {
                luxuryVerificationIcon.setEnabled(true);
                luxuryVerificationLayout.setEnabled(true);
                luxuryVerificationText.setEnabled(true);
            }
            if (!action.contains("back_basic_bespeakboxes")) {
                luxuryAppointmentIcon.setEnabled(false);
                luxuryAppointmentLayout.setEnabled(false);
                luxuryAppointmentText.setEnabled(false);
            } else {
                luxuryAppointmentIcon.setEnabled(true);
                luxuryAppointmentLayout.setEnabled(true);
                luxuryAppointmentText.setEnabled(true);
            }
            if (!action.contains("back_share_benefit")) {
                shareProfitIcon.setEnabled(false);
                shareProfitLayout.setEnabled(false);
                shareProfitText.setEnabled(false);
            } else {
                shareProfitIcon.setEnabled(true);
                shareProfitLayout.setEnabled(true);
                shareProfitText.setEnabled(true);
            }
            if (!action.contains("back_basicinfo_returnedmoneylist")) {
                returnMoneyLayout.setEnabled(false);
                returnMoneyIcon.setEnabled(false);
                returnMoneyText.setEnabled(false);
            } else {
                returnMoneyLayout.setEnabled(true);
                returnMoneyIcon.setEnabled(true);
                returnMoneyText.setEnabled(true);
            }
            if (!action.contains("back_basicinfo_checkacountslist")) {
                checkAmountLayout.setEnabled(false);
                checkAmountIcon.setEnabled(false);
                checkAmountText.setEnabled(false);
            } else {
                checkAmountLayout.setEnabled(true);
                checkAmountIcon.setEnabled(true);
                checkAmountText.setEnabled(true);
            }
            if (!action.contains("back_cover_box_luxury")) {
                luxuryCheckAmountLayout.setEnabled(false);
                luxuryCheckAmountIcon.setEnabled(false);
                luxuryCheckAmountText.setEnabled(false);
            } else {
                luxuryCheckAmountLayout.setEnabled(true);
                luxuryCheckAmountIcon.setEnabled(true);
                luxuryCheckAmountText.setEnabled(true);
            }
            // One permission key gates two tiles: stock check and stock take are enabled or
            // disabled together.
            if (!action.contains("back_stock_checkstockenter")) {
                stockCheckIcon.setEnabled(false);
                stockCheckLayout.setEnabled(false);
                stockCheckText.setEnabled(false);
                stockTakeIcon.setEnabled(false);
                stockTakeLayout.setEnabled(false);
                stockTakeText.setEnabled(false);
            } else {
                stockCheckIcon.setEnabled(true);
                stockCheckLayout.setEnabled(true);
                stockCheckText.setEnabled(true);
                stockTakeIcon.setEnabled(true);
                stockTakeLayout.setEnabled(true);
                stockTakeText.setEnabled(true);
            }
            if (!action.contains("back_decision_descreport")) {
                operationAnalysisIcon.setEnabled(false);
                operationAnalysisLayout.setEnabled(false);
                operationAnalysisText.setEnabled(false);
            } else {
                operationAnalysisIcon.setEnabled(true);
                operationAnalysisLayout.setEnabled(true);
                operationAnalysisText.setEnabled(true);
            }
        } else {
            // With no specific action list, every tile gets its normal icon and is enabled, and
            // the announcement bar is shown. This undoes any earlier restricted state, because the
            // same views are reused across reloads.
            vipIcon.setImageResource(R.mipmap.icon_vip);
            vipLayout.setEnabled(true);
            vipTitleText.setEnabled(true);
            sendNoticeIcon.setImageResource(R.mipmap.icon_send_notice);
            sendNoticeLayout.setEnabled(true);
            sendNoticeTitleText.setEnabled(true);
            activeApplyIcon.setImageResource(R.mipmap.icon_active_application);
            activeApplyLayout.setEnabled(true);
            activeApplyTitleText.setEnabled(true);
            noticeIcon.setImageResource(R.mipmap.icon_notice);
            noticeLayout.setEnabled(true);
            noticeTitleText.setEnabled(true);
            announcementLayout.setVisibility(View.VISIBLE);
            inviteIcon.setImageResource(R.mipmap.icon_invite_vip);
            inviteLayout.setEnabled(true);
            inviteTitleText.setEnabled(true);
            adjustPriceIcon.setImageResource(R.mipmap.icon_adjust_price_record);
            adjustPriceLayout.setEnabled(true);
            adjustPriceTitleText.setEnabled(true);

            offlineDeliveryIcon.setEnabled(true);
            offlineDeliveryLayout.setEnabled(true);
            offlineDeliveryText.setEnabled(true);

            luxurySellIcon.setEnabled(true);
            luxurySellLayout.setEnabled(true);
            luxurySellText.setEnabled(true);

            luxuryVerificationIcon.setEnabled(true);
            luxuryVerificationLayout.setEnabled(true);
            luxuryVerificationText.setEnabled(true);

            luxuryAppointmentIcon.setEnabled(true);
            luxuryAppointmentLayout.setEnabled(true);
            luxuryAppointmentText.setEnabled(true);

            shareProfitIcon.setEnabled(true);
            shareProfitLayout.setEnabled(true);
            shareProfitText.setEnabled(true);

            returnMoneyLayout.setEnabled(true);
            returnMoneyIcon.setEnabled(true);
            returnMoneyText.setEnabled(true);

            checkAmountLayout.setEnabled(true);
            checkAmountIcon.setEnabled(true);
            checkAmountText.setEnabled(true);

            luxuryCheckAmountLayout.setEnabled(true);
            luxuryCheckAmountIcon.setEnabled(true);
            luxuryCheckAmountText.setEnabled(true);

            stockCheckIcon.setEnabled(true);
            stockCheckLayout.setEnabled(true);
            stockCheckText.setEnabled(true);
            stockTakeIcon.setEnabled(true);
            stockTakeLayout.setEnabled(true);
            stockTakeText.setEnabled(true);

            operationAnalysisIcon.setEnabled(true);
            operationAnalysisLayout.setEnabled(true);
            operationAnalysisText.setEnabled(true);
        }
    }

    /**
     * Requests the home-page data and spreads it over the screen: web URLs, advert image and size,
     * announcement, pending returned-money count, and today's sales and order figures.
     */
    public void loadHomeData() {
        // The loading dialog shown here is dismissed first thing in both onFailure and onSuccess,
        // so no path leaves it on screen.
        LoadingUtils.show(this, true);
        ApiClient.request(ApiUrls.loginUrl, "getHomePageData", new Object[]{}, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                LoadingUtils.dismiss();
                UiUtils.handleError(MainActivity.this, error);
            }

            @Override
            public void onSuccess(String response, Object[] args) {
                LoadingUtils.dismiss();
                try {
                    HomeData homeData = JsonUtils.fromJson(response, HomeData.class);
                    // An empty or unparseable body that yields null returns quietly, with no
                    // toast. A malformed body that makes the parser throw is handled by the catch
                    // below instead.
                    if (homeData == null) {
                        return;
                    }
                    int error = homeData.error;
                    // Only a success code fills the screen. Other codes go to UiUtils.handleCode
                    // with the server's message.
                    if (UiUtils.isSuccess(error)) {
                        if (homeData != null) {
                            // These two URLs are kept for widgetClick, which builds the
                            // WebViewActivity extras from them when the send-notice or
                            // active-application tile is tapped.
                            sendMessageUrl = homeData.getSendMessage();
                            activeApplyUrl = homeData.getSendActive();
                            int width = homeData.getImgWidth();
                            int height = homeData.getImgHeight();
                            // The aspect ratio is set only when both sizes are non-zero, because a
                            // zero would give a ratio of 0 or infinity. For example, 750 by 300
                            // gives 750f / 300 = 2.5.
                            if (width != 0 && height != 0) {
                                adImage.setAspectRatio((float) width / height);
                            }
                            announcementText.setText(homeData.getTitle());
                            // An empty or null count leaves the previous text in place, so the
                            // label keeps its last shown value.
                            String returnMoneyCount = homeData.getReturnMoneyCount();
                            if (!TextUtils.isEmpty(returnMoneyCount)) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(getString(R.string.delay_return_money));
                                builder.append(returnMoneyCount);
                                builder.append(getString(R.string.unit));
                                // Users whose action list lacks the returned-money key get the
                                // text with no colour span.
                                if (UiUtils.hasSpecificAction() && !AppPrefs.getAction().contains("back_basicinfo_returnedmoneylist")) {
                                    builder.clearSpans();
                                } else {
                                    // The span covers indices 3 through 3 + count length, which
                                    // assumes the prefix string takes exactly the first three
                                    // characters. For example, a count of "12" is coloured over
                                    // indices 3 to 5.
                                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_main_color)), 3, 3 + returnMoneyCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                returnMoneyCountText.setText(builder);
                            }
                            // The same default picture is passed as both the placeholder and the
                            // failure image, so the advert never shows blank while loading or
                            // after an error.
                            ImageLoader.getInstance(MainActivity.this).loadImageSimple(adImage, homeData.getImg(), R.mipmap.default_pic, R.mipmap.default_pic);
                            // With a specific action list, each of today's figures shows only if
                            // its key is present. Otherwise it is replaced by "- -" in the
                            // weakened text colour.
                            if (UiUtils.hasSpecificAction()) {
                                String action = AppPrefs.getAction();
                                if (!action.contains("back_basic_todysale")) {
                                    businessText.setText("- -");
                                    businessText.setTextColor(getResources().getColor(R.color.text_weaken_color));
                                } else {
                                    businessText.setText(homeData.getSaleamount());
                                    businessText.setTextColor(getResources().getColor(R.color.theme_main_color));
                                }
                                if (!action.contains("back_basic_todycount")) {
                                    orderText.setText("- -");
                                    orderText.setTextColor(getResources().getColor(R.color.text_weaken_color));
                                } else {
                                    orderText.setText(homeData.getBillcount());
                                    orderText.setTextColor(getResources().getColor(R.color.theme_main_color));
                                }
                            } else {
                                businessText.setText(homeData.getSaleamount());
                                businessText.setTextColor(getResources().getColor(R.color.theme_main_color));
                                orderText.setText(homeData.getBillcount());
                                orderText.setTextColor(getResources().getColor(R.color.theme_main_color));
                            }
                        }
                    } else {
                        UiUtils.handleCode(MainActivity.this, homeData.error, homeData.err_msg);
                    }
                } catch (Exception e) {
                    // Only a JSON parsing failure shows the not-JSON toast. Any other exception in
                    // the handler is only printed, so the user sees no message.
                    if (e instanceof JSONException) {
                        showToast(getString(R.string.not_json));
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All back presses go through the double-press exit check instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    // a second press within two seconds exits the app
    public void handleBackPress() {
        // If the first press is at t = 10,000 ms, a second press at 11,500 ms (1,500 ms later)
        // exits. A second press at 12,500 ms (2,500 ms later) shows the toast again and resets the
        // timestamp.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            UiUtils.showToast(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Analytics is told the process is ending, then every tracked activity is finished,
            // then the process exits. This order lets the analytics call run before the process
            // stops.
            MobclickAgent.onKillProcess(this);
            ActivityStack.finishAll();
            System.exit(0);
        }
    }

    /**
     * Maps each clicked view id to the screen it opens. A shared bundle carries extras for the
     * cases that need them, and an id not listed here does nothing.
     */
    @Override
    public void widgetClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layoutInviteVip:
                openActivity(InviteMemberActivity.class);
                break;
            case R.id.layoutVip:
                bundle.putBoolean("extra_is_my_member", true);
                openActivity(MemberListActivity.class, bundle);
                break;
            case R.id.layoutSendNotice:
                // The send-notice page opens only after storage read permission is granted. Denial
                // and never-ask-again are both ignored, so the tap then has no visible effect.
                new PermissionRequest(this)
                        .request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                Bundle bundle = new Bundle();
                                bundle.putString("extra_web_view_url", sendMessageUrl);
                                openActivity(WebViewActivity.class, bundle);
                            }

                            // Left empty on purpose in effect: a denied request leaves the user on
                            // this screen with no message.
                            @Override
                            public void onDenied(List<String> deniedList) {

                            }

                            @Override
                            public void onNeverAskAgain(List<String> permissions) {

                            }
                        });
                break;
            // If the home data has not loaded yet, activeApplyUrl is still null and is passed to
            // the web view as is.
            case R.id.layoutActiveApplication:
                bundle.putString("extra_web_view_url", activeApplyUrl);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.layoutNotice:
                openActivity(NoticeListActivity.class);
                break;
            case R.id.layoutAnnouncement:
                // The announcement bar opens the same notice list as the notice tile, but with
                // index 2 in the extras.
                bundle.putInt("extra_index", 2);
                openActivity(NoticeListActivity.class, bundle);
                break;
            case R.id.layoutShare:
                openActivity(SearchStoreActivity.class);
                break;
            case R.id.layoutAdjustPriceRecord:
                openActivity(AdjustPriceRecordActivity.class);
                break;
            case R.id.ivMine:
                openActivity(MineActivity.class);
                break;
            case R.id.layoutLuxurySell:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.layoutLuxuryVerification:
                openActivity(LuxuryVerificationActivity.class);
                break;
            case R.id.layoutLuxuryAppointment:
                openActivity(AppointmentListActivity.class);
                break;
            case R.id.layoutShareProfit:
                openActivity(ShareProfitRecordActivity.class);
                break;
            case R.id.layoutReturnMoney:
                openActivity(ReturnMoneyRecordActivity.class);
                break;
            case R.id.layoutCheckAmount:
                openActivity(CheckAccountActivity.class);
                break;
            case R.id.layoutLuxuryCheckAmount:
                openActivity(LuxuryCheckAmountActivity.class);
                break;
            case R.id.layoutStockCheck:
                openActivity(StockHouseActivity.class);
                break;
            case R.id.layoutStockTake:
                openActivity(StockCheckListActivity.class);
                break;
            case R.id.layoutOfflineDelivery:
                openActivity(OfflineDeliveryActivity.class);
                break;
            case R.id.layoutOperationAnalysis:
                openActivity(AnalysisStoreActivity.class);
                break;
        }
    }

    /**
     * Subscribes to Object, so every EventBus event posted on the default bus reaches this method
     * on the main thread. Only the two types checked below have an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPushMessage(Object object) {
        // A checked StateInfo carries a push payload in its text field, which opens the target
        // screen at once. An empty payload is ignored.
        if (object instanceof StateInfo) {
            StateInfo stateInfo = (StateInfo) object;
            if (stateInfo.checked) {
                String messageMap = stateInfo.text;
                if (!TextUtils.isEmpty(messageMap)) {
                    UiUtils.openActivity(this, messageMap);
                }
            }
        } else if (object instanceof SwitchState) {
            SwitchState switchState = (SwitchState) object;
            // An enabled SwitchState refreshes the whole screen, including the layout for the
            // store flag and the permissions. A disabled one does nothing.
            if (switchState.enabled) {
                loadHomeData();
                loadData(this);
            }
        }
    }

    /**
     * Asks the server for update information and opens the download screen when an update is due.
     * It is reached only from loadData's two-hour check.
     */
    private void checkAppVersion() {
        // No arguments are sent here (null), while loadHomeData sends an empty array.
        ApiClient.request(ApiUrls.loginUrl, "checkVersion", null, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable error) {
                UiUtils.handleError(MainActivity.this, error);
            }

            @Override
            public void onSuccess(String response, Object[] args) {
                JsonValidator validator = new JsonValidator();
                // The body is checked as JSON before parsing. A non-JSON body shows a toast and
                // returns without updating the stored check time, so the check repeats on the next
                // loadData.
                if (!validator.isJson(response)) {
                    showToast(getString(R.string.not_json));
                    return;
                }
                try {
                    CheckResult checkResult = JsonUtils.fromJson(response, CheckResult.class);
                    if (checkResult == null) {
                        return;
                    }
                    int error = checkResult.error;
                    if (UiUtils.isSuccess(error)) {
                        CheckBean checkBean = checkResult.getData();
                        if (checkBean == null) {
                            return;
                        }
                        // The check time is stored once the success data is present, before the
                        // version details are examined. A response with no update still starts a
                        // new two-hour wait.
                        AppPrefs.setCheckTime(System.currentTimeMillis());
                        VersonData versonData = checkBean.getVersonData();
                        if (versonData == null) {
                            return;
                        }
                        // Level 0 or an empty download URL means no update to offer, so nothing
                        // opens.
                        if (0 == versonData.getLevel() || TextUtils.isEmpty(versonData.getUrl())) {
                            return;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_app_level", versonData.getLevel());
                        bundle.putString("extra_app_url", versonData.getUrl());
                        bundle.putString("extra_app_tip", versonData.getContent());
                        bundle.putString("extra_verson", versonData.getVersion());
                        openActivity(DownloadActivity.class, bundle);
                        // Passing 0 for both animations opens the download screen without a
                        // transition.
                        overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * A relaunch of this running activity goes through here instead of readArguments. The chat
     * handling is repeated, and the screen is reloaded through loadData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The push payload is replaced only when the new intent carries one. Otherwise a payload
        // still pending from before is kept for loadData.
        if (intent != null && intent.hasExtra("push_message_extra_map")) {
            pushMessage = intent.getStringExtra("push_message_extra_map");
        }
        // Unlike readArguments, this always overwrites jumpTarget. A new intent without the extra
        // clears it to null, so a stale "IM" is not acted on again.
        jumpTarget = intent != null ? intent.getStringExtra("extra_main_jump") : null;
        if (RongIM.getInstance() != null) {
            if (RongManager.getInstance() != null && "IM".equals(jumpTarget)) {
                RongManager.getInstance().openConversationList(this);
            } else if (AppPrefs.isLoggedIn()) {
                RongManager.getInstance().connect(this);
            }
        }
        // loadData consumes the push payload set above, applies the layout, and requests the home
        // data again.
        loadData(this);
    }

    /**
     * Unregisters from EventBus, matching the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a debug-only shortcut that opens ServerActivity.
     */
    private void bindDevBall(View view) {
        devBallView = view.findViewById(R.id.devBall);
        // Release builds hide the view with GONE. The click listener is still attached below, but
        // a gone view cannot be tapped.
        if (AppConfig.IS_DEBUG) {
            devBallView.setVisibility(View.VISIBLE);
        } else {
            devBallView.setVisibility(View.GONE);
        }
        devBallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ServerActivity.class));
            }
        });
    }
}
