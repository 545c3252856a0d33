package com.brarovia.tools.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brarovia.tools.AppConfig;
import com.brarovia.tools.AppDriver;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.R;
import com.brarovia.tools.TestBackend;
import com.brarovia.tools.activity.AndroidOPermissionActivity;
import com.brarovia.tools.activity.DownloadActivity;
import com.brarovia.tools.activity.GuideActivity;
import com.brarovia.tools.activity.LoginActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.MineActivity;
import com.brarovia.tools.activity.ServerActivity;
import com.brarovia.tools.activity.SplashActivity;
import com.brarovia.tools.activity.WebViewActivity;
import com.brarovia.tools.rong.GoodsInfoMessage;
import com.brarovia.tools.rong.GoodsInfoMessageProvider;
import com.brarovia.tools.rong.RongManager;
import com.brarovia.tools.service.UpdateService;
import com.brarovia.tools.util.AppPrefs;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongContext;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs as a user runs them from the program's start against the backend stand-in:
 * first-run guide, both logins, home tiles, leaving, update, Mine, logout, help, server switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static final String STAND_IN_FILES = "stubs/backend/files/";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test can receive events meant for an earlier one.
        forgetEarlierScreens();
    }

    /**
     * Screens of earlier tests are never destroyed, so they stay subscribed to the default
     * EventBus and would answer this test's login event (running its version check first).
     */
    static void forgetEarlierScreens() throws Exception {
        // EventBus.getDefault creates its bus lazily from this static field, so nulling it makes
        // the next caller get a new bus that holds no earlier subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void firstRunPagesTheGuideThenNeedsLogin() throws Exception {
        // Unlike AppDriver.loginScreen, the isFirst preference is not set to false here, so the
        // splash treats this as a first run and opens the guide.
        TestBackend.start();
        Robolectric.setupActivity(SplashActivity.class);
        // Runs the main-looper tasks due within two seconds, enough for the splash to start its
        // next screen before next() looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideActivity guide = AppDriver.next(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.first_viewpager);
        // Jumps straight to the last page; with a page count of 3 this selects index 2, whose view
        // carries the click listener tapped below.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppDriver.settle();
        // Only views with a listener are clicked, so pages kept alive beside the last one are not
        // tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        AppDriver.next(MainActivity.class);
        // no session yet: the home data call is refused and the login screen opens
        AppDriver.await(() -> started().contains(LoginActivity.class.getName()));
        assertEquals("未登陆或登陆超时，请重新登陆", AppDriver.toast());
        // the guide shows once
        Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppDriver.next(LoginActivity.class);
    }

    @Test
    public void storeLoginKeepsTheSessionAndUploadsThePushId() throws Exception {
        AppDriver.home(AppDriver.STORE);
        assertEquals("posv2", AppPrefs.getApiPath());
        assertEquals("all", AppPrefs.getAction());
        assertEquals("101", AppPrefs.getSubWebId());
        String pushId = AppPrefs.getString("ali_push_token", "");
        AppDriver.await(() -> device("501") != null && pushId.equals(device("501").getString("device_id")));
        // a returning user goes from the splash straight home
        Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The kept session makes the splash skip both the guide and the login screen.
        AppDriver.next(MainActivity.class);
    }

    @Test
    public void phoneLoginShowsTheUserHome() throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        MainActivity main = phoneLogin(login);
        // The name row is checked on the login screen itself, after phoneLogin switched it to
        // phone mode.
        assertEquals(View.GONE, login.findViewById(R.id.layoutName).getVisibility());
        assertEquals("王芳", text(main, R.id.tvName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivAdvertisement).getVisibility());
        // A phone user's home hides these tiles, which the store account sees.
        for (int id : new int[]{R.id.layoutToday, R.id.layoutAdjustPriceRecord, R.id.layoutLuxury,
                R.id.layoutFinance, R.id.layoutOperation}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals("13900000001", AppPrefs.getUserPhone());
    }

    @Test
    public void everyHomeTileOpensItsScreen() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        // The server is already running, so this only returns its base URL again and re-points the
        // host settings at it.
        String base = TestBackend.start();
        AppDriver.await(() -> text(main, R.id.tvAnnouncement).equals("春季新品上市，会员到店享九折"));
        assertEquals("已逾期2笔", text(main, R.id.tvReturnMoneyCount));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Object[][] tiles = {
                {R.id.layoutVip, "MemberListActivity"}, {R.id.layoutSendNotice, "WebViewActivity"},
                {R.id.layoutActiveApplication, "WebViewActivity"}, {R.id.layoutNotice, "NoticeListActivity"},
                {R.id.layoutAnnouncement, "NoticeListActivity"}, {R.id.layoutInviteVip, "InviteMemberActivity"},
                {R.id.layoutShare, "SearchStoreActivity"}, {R.id.layoutAdjustPriceRecord, "AdjustPriceRecordActivity"},
                {R.id.ivMine, "MineActivity"}, {R.id.layoutLuxurySell, "UserInfoActivity"},
                {R.id.layoutLuxuryVerification, "LuxuryVerificationActivity"},
                {R.id.layoutLuxuryAppointment, "AppointmentListActivity"},
                {R.id.layoutShareProfit, "ShareProfitRecordActivity"}, {R.id.layoutReturnMoney, "ReturnMoneyRecordActivity"},
                {R.id.layoutCheckAmount, "CheckAccountActivity"}, {R.id.layoutLuxuryCheckAmount, "LuxuryCheckAmountActivity"},
                {R.id.layoutStockCheck, "StockHouseActivity"}, {R.id.layoutStockTake, "StockCheckListActivity"},
                {R.id.layoutOfflineDelivery, "OfflineDeliveryActivity"},
                {R.id.layoutOperationAnalysis, "AnalysisStoreActivity"},
        };
        // Intents are kept in tile order, so opened.get(n) is the screen of tiles[n]; for example
        // index 4 is the announcement tile.
        List<Intent> opened = new ArrayList<>();
        for (Object[] tile : tiles) {
            View view = main.findViewById((Integer) tile[0]);
            // A disabled tile would ignore the click, and the next line would then read no intent.
            assertTrue(tile[1] + " tile enabled", view.isEnabled());
            view.performClick();
            // Taking the intent off the list right away makes each tap's screen the only new entry
            // the next iteration can see.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("com.brarovia.tools.activity." + tile[1], intent.getComponent().getClassName());
            opened.add(intent);
        }
        // Index 0 is the member tile, which opens the member list limited to the store's own
        // members.
        assertTrue(opened.get(0).getBooleanExtra("extra_is_my_member", false));
        assertEquals(base + "files/web/send_message.html", opened.get(1).getStringExtra("extra_web_view_url"));
        assertEquals(base + "files/web/apply_active.html", opened.get(2).getStringExtra("extra_web_view_url"));
        assertEquals(2, opened.get(4).getIntExtra("extra_index", 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        // A first back press only warns and keeps the home screen open.
        main.onBackPressed();
        assertEquals("再按一次退出程序", AppDriver.toast());
        assertFalse(main.isFinishing());
        // The second press within the window ends in System.exit(0), which exitStatus stops and
        // reports.
        assertEquals(0, exitStatus(main::onBackPressed));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedFromTheStandInAndInstalled() throws Exception {
        // The store account's version check offers the optional 2.0.0 update, whose page shows the
        // close button.
        AppDriver.home(AppDriver.STORE);
        DownloadActivity download = update();
        assertEquals("V2.0.0", text(download, R.id.tvVerson));
        assertEquals("1. 首页数据显示优化\n2. 修复已知问题", text(download, R.id.tvContent));
        assertEquals(View.VISIBLE, download.findViewById(R.id.ivClose).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.findViewById(R.id.tvBtnDownload).performClick();
        // For an optional update, the page closes once the download is handed to the service.
        assertTrue(download.isFinishing());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records startService, so the service is created and given its start
        // command here to make the download actually run.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // the app may not install packages yet: it asks first, then hands the file to the installer
        AppDriver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "update.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get(STAND_IN_FILES + "account/brarovia-tools-2.0.0.apk")),
                Files.readAllBytes(apk.toPath()));
        AndroidOPermissionActivity ask = AppDriver.next(AndroidOPermissionActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        Intent settings = shadowOf(ask).getNextStartedActivityForResult().intent;
        // Answers that settings screen with RESULT_OK, as if the user had allowed installs, which
        // lets the app hand the file to the installer.
        shadowOf(ask).receiveResult(settings, Activity.RESULT_OK, null);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is passed through the app's FileProvider as a content URI.
        assertEquals("content://com.brarovia.tools.provider/downloads/update.apk", installer.getData().toString());
    }

    @Test
    public void forcedUpdateKeepsThePageOpen() throws Exception {
        // The limited store account's version check offers the forced 2.1.0 update, whose page has
        // no close button.
        AppDriver.home(AppDriver.STORE_LIMITED);
        DownloadActivity download = update();
        assertEquals("V2.1.0", text(download, R.id.tvVerson));
        assertEquals(View.GONE, download.findViewById(R.id.ivClose).getVisibility());
        // Back is ignored on a forced update, so the page stays open.
        download.onBackPressed();
        assertFalse(download.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.findViewById(R.id.tvBtnDownload).performClick();
        // A forced update keeps the page open during the download and shows progress text in place
        // of the notes.
        assertFalse(download.isFinishing());
        assertEquals("正在下载新版本，请稍候…", text(download, R.id.tvContent));
        // Reading the started service here takes it off the list; the assertNull below then proves
        // that the second tap added none.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                .getStringExtra("extra_app_url").endsWith("/files/account/brarovia-tools-2.1.0.apk"));
        // a second tap starts no second download
        download.findViewById(R.id.tvBtnDownload).performClick();
        assertEquals("正在下载，请勿重复点击", AppDriver.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void mineShowsTheAccount() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        // Takes the update page that the version check opens off the started list, so the next
        // open() finds the Mine screen and not that page.
        update();
        MineActivity mine = AppDriver.open(main, R.id.ivMine, MineActivity.class);
        assertEquals("店长张敏", text(mine, R.id.tvName));
        assertEquals("版本号：1.0.0", text(mine, R.id.tvVersion));
        SimpleDraweeView head = mine.findViewById(R.id.ivHead);
        // The head image controller refers to the bundled default picture, meaning no avatar URL
        // was loaded for this account.
        assertTrue(String.valueOf(head.getController()).contains("res:///" + R.mipmap.icon_mine_head_default));
        // a phone user logging in after the store account sees their own name
        mine.findViewById(R.id.tvExit).performClick();
        // Confirms the logout dialog; the login screen it opens is taken by next() inside the
        // phoneLogin call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogRight).performClick();
        MainActivity phoneHome = phoneLogin(AppDriver.next(LoginActivity.class));
        assertEquals("王芳", text(AppDriver.open(phoneHome, R.id.ivMine, MineActivity.class), R.id.tvName));
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndReturnsToLogin() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        MineActivity mine = AppDriver.open(main, R.id.ivMine, MineActivity.class);
        mine.findViewById(R.id.tvExit).performClick();
        AppDriver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录？", ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
        dialog.findViewById(R.id.btnDialogRight).performClick();
        // Logout empties the token and the permission keys, and sets the store flag to -1.
        assertEquals("", AppPrefs.getUserToken());
        assertEquals("", AppPrefs.getAction());
        assertEquals(-1, AppPrefs.getIsStore());
        LoginActivity login = AppDriver.next(LoginActivity.class);
        // The login screen comes back filled with the last store name and number, while the
        // password is not checked here.
        assertEquals("布拉罗维亚", text(login, R.id.cetName));
        assertEquals("1001", text(login, R.id.cetNo));
    }

    @Test
    public void helpOpensTheHelpCentrePage() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        MineActivity mine = AppDriver.open(main, R.id.ivMine, MineActivity.class);
        WebViewActivity web = AppDriver.open(mine, R.id.tvBtnServer, WebViewActivity.class);
        // The server is already running; this only gives its base URL for the expected help page.
        String url = TestBackend.start() + "files/help.html";
        WebView view = findWebView(web.getWindow().getDecorView());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void serverScreenCommitsTheHostAndTokens() throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        // The developer entry is shown only in debug builds.
        assertEquals(AppConfig.IS_DEBUG ? View.VISIBLE : View.GONE,
                login.findViewById(R.id.devBall).getVisibility());
        ServerActivity server = AppDriver.open(login, R.id.devBall, ServerActivity.class);
        RecyclerView list = server.findViewById(R.id.recyclerView);
        String[] hosts = {"正式服务器", "预上线", "测试"};
        for (int i = 0; i < hosts.length; i++) {
            // View holders exist only for rows laid out, and the three server rows all fit on
            // screen.
            assertEquals(hosts[i], itemText(list.findViewHolderForAdapterPosition(i).itemView, R.id.tvName));
        }
        ((EditText) server.findViewById(R.id.etToken)).setText("tok-1");
        // Each token is committed by its own button, and the stored values are checked right
        // after.
        server.findViewById(R.id.tvBtnTokenStart).performClick();
        ((EditText) server.findViewById(R.id.etWstToken)).setText("wst-1");
        server.findViewById(R.id.tvBtnWstTokenStart).performClick();
        assertEquals("tok-1", AppPrefs.getUserToken());
        assertEquals("wst-1", AppPrefs.getWsttoken());
        server.findViewById(R.id.cbWXRealse).performClick();
        // The checkbox stores 1 under share_wx_type, and 0 is read when the key is missing.
        assertEquals(1, AppPrefs.getInt("share_wx_type", 0));
        // Picks the second server row; its host pair is checked after the commit.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Commit ends the process with System.exit(1), so it runs inside exitStatus.
        assertEquals(1, exitStatus(() -> server.findViewById(R.id.tvCommit).performClick()));
        assertEquals("http://demo-api.example/", AppPrefs.getApiHost());
        assertEquals("http://demo-wst.example:18008/", AppPrefs.getWstApiHost());
        // Switching hosts drops the token set a moment earlier.
        assertEquals("", AppPrefs.getUserToken());
    }

    @Test
    public void applicationSetsUpWhatTheScreensUse() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(RongManager.getInstance());
        assertTrue(RongContext.getInstance().getMessageTemplate(GoodsInfoMessage.class) instanceof GoodsInfoMessageProvider);
        // The push token is stored as 32 lowercase hex digits.
        assertTrue(AppPrefs.getString("ali_push_token", "").matches("[0-9a-f]{32}"));
    }

    /** Logs in as the phone user 13900000001 on the login screen and returns the home screen. */
    static MainActivity phoneLogin(LoginActivity login) throws Exception {
        // Switches the login screen to phone mode, which hides the merchant name row.
        login.findViewById(R.id.tvBtnNormal).performClick();
        ((EditText) login.findViewById(R.id.cetNo)).setText("13900000001");
        ((EditText) login.findViewById(R.id.cetPassword)).setText("pass001");
        login.findViewById(R.id.tvBtnLogin).performClick();
        // The login answer arrives through the backend, so the looper is idled until a screen is
        // started.
        AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return AppDriver.next(MainActivity.class);
    }

    /** The update page the home screen opens after its version check. */
    static DownloadActivity update() throws Exception {
        // The version check answers through the backend, so the looper is idled until a screen is
        // started; peek leaves the intent for next().
        AppDriver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppDriver.next(DownloadActivity.class);
    }

    /** Class names of the screens started so far (taken off the started list). */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        // The loop empties the started list, so screens read here are gone for later next() or
        // peek calls.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /**
     * The stand-in's push record of the account; the app keeps it on the backend and has no call
     * that reads it back, so it is read from the stand-in's data.
     */
    static JSONObject device(String userId) throws Exception {
        JSONArray devices = TestBackend.data().getJSONArray("account_devices");
        for (int i = 0; i < devices.size(); i++) {
            if (userId.equals(devices.getJSONObject(i).getString("userid"))) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    /** Runs the action, stopping the System.exit it ends with, and returns the exit status. */
    static int exitStatus(Runnable action) {
        // Array cell lets the anonymous manager write the code; the start value is only returned
        // if a check somehow exits without it being set.
        final int[] status = {Integer.MIN_VALUE};
        SecurityManager before = System.getSecurityManager();
        SecurityManager stopExit = new SecurityManager() {
            // An empty permission check lets every other operation through, including the
            // setSecurityManager call that restores the earlier manager.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // Throwing from checkExit stops System.exit before the JVM halts; the recorded
                // code is what gets returned.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        };
        System.setSecurityManager(stopExit);
        try {
            action.run();
            // fail throws an AssertionError, which the SecurityException catch does not take, so
            // an action that returns normally fails the test; the manager is still restored.
            fail("the app did not exit");
        } catch (SecurityException e) {
            // the exit was reached
        } finally {
            // Restored on every path so that later tests run with the earlier manager.
            System.setSecurityManager(before);
        }
        return status[0];
    }

    private static String itemText(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
