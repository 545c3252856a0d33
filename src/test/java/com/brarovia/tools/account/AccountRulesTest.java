/*
 * Robolectric tests that drive the login, home, mine and server screens through AppDriver and
 * check the branches behind the account jobs: field checks in both login modes, the
 * minimum-version gate, permission-disabled tiles, the push-id upload, version-check throttling,
 * the back-press warning, logout and the server screen's token buttons. The tests share AppPrefs
 * and the mutable TestBackend.data() JSON, so the test that changes backend data puts the old
 * value back in a finally block.
 */
package com.brarovia.tools.account;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.TestBackend;
import com.brarovia.tools.activity.LoginActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.MineActivity;
import com.brarovia.tools.activity.ServerActivity;
import com.brarovia.tools.event.SwitchState;
import com.brarovia.tools.util.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules, branches and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Runs before every test, so each one begins after AccountJobsTest.forgetEarlierScreens rather
     * than with the screens an earlier test left behind.
     */
    @Before
    public void setUp() throws Exception {
        AccountJobsTest.forgetEarlierScreens();
    }

    @Test
    public void loginChecksEachFieldAndShowsTheBackendsRefusal() throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        // Each row holds a name, a number, a password and the toast expected for it; every row
        // leaves exactly one field blank, so each toast proves the check for that one field.
        String[][] cases = {{"", "1001", "123456", "请输入商户名称"}, {"布拉罗维亚", "", "123456", "请输入编号"},
                {"布拉罗维亚", "1001", "", "请输入密码"}};
        for (String[] c : cases) {
            fill(login, c[0], c[1], c[2]);
            assertEquals(c[3], AppDriver.toast());
        }
        // tvBtnNormal switches to the phone login, where fill's number argument carries the phone
        // and the name is passed blank.
        login.findViewById(R.id.tvBtnNormal).performClick();
        fill(login, "", "", "pass001");
        assertEquals("请输入手机号", AppDriver.toast());
        fill(login, "", "13900000001", "");
        assertEquals("请输入密码", AppDriver.toast());
        // A well-formed but unregistered phone passes the local checks and reaches the backend, so
        // the refusal arrives asynchronously and is awaited; afterwards no screen may have been
        // started.
        fill(login, "", "13900000009", "pass001");
        AppDriver.await(() -> "手机号未注册".equals(AppDriver.toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginFromAVersionNoLongerServedOpensTheUpdate() throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        // The old minimum is saved here and restored in the finally block, because the backend
        // data is shared by all tests; with 9.0.0 as the minimum, the stored account's login must
        // lead to the update screen.
        JSONObject data = TestBackend.data();
        String lowest = data.getString("account_min_version");
        data.put("account_min_version", "9.0.0");
        try {
            fill(login, AppDriver.STORE[0], AppDriver.STORE[1], AppDriver.STORE[2]);
            assertEquals("V2.0.0", text(AccountJobsTest.update(), R.id.tvVerson));
        } finally {
            data.put("account_min_version", lowest);
        }
    }

    @Test
    public void permissionKeysDisableTheirTiles() throws Exception {
        // The limited account lacks the permission keys for the tiles checked below; its home
        // figures load asynchronously, so the order count is awaited before anything else is read.
        MainActivity main = AppDriver.home(AppDriver.STORE_LIMITED);
        AppDriver.await(() -> text(main, R.id.tvOrder).equals("1"));
        assertEquals("76.80", text(main, R.id.tvBusiness));
        assertTrue(main.findViewById(R.id.layoutVip).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.layoutAnnouncement).getVisibility());
        for (int id : new int[]{R.id.layoutSendNotice, R.id.layoutActiveApplication, R.id.layoutNotice,
                R.id.layoutInviteVip, R.id.layoutAdjustPriceRecord, R.id.layoutLuxurySell,
                R.id.layoutLuxuryVerification, R.id.layoutLuxuryAppointment, R.id.layoutShareProfit,
                R.id.layoutReturnMoney, R.id.layoutCheckAmount, R.id.layoutLuxuryCheckAmount,
                R.id.layoutStockCheck, R.id.layoutStockTake, R.id.layoutOfflineDelivery,
                R.id.layoutOperationAnalysis}) {
            // The resource entry name is the assertion message, so a failure names the tile that
            // stayed enabled.
            assertFalse(main.getResources().getResourceEntryName(id), main.findViewById(id).isEnabled());
        }
    }

    @Test
    public void pushIdIsUploadedOnlyWhenOneIsStored() throws Exception {
        // The device_id of record 502 is read before and after opening home with an empty stored
        // push token; an unchanged value shows nothing was uploaded.
        String before = AccountJobsTest.device("502").getString("device_id");
        AppPrefs.putString("ali_push_token", "");
        AppDriver.home(AppDriver.STORE_LIMITED);
        assertEquals(before, AccountJobsTest.device("502").getString("device_id"));
    }

    @Test
    public void versionIsCheckedAtMostEveryTwoHours() throws Exception {
        AppDriver.home(AppDriver.STORE);
        AccountJobsTest.update();
        SwitchState sync = new SwitchState();
        sync.enabled = true;
        EventBus.getDefault().post(sync);
        // Lets the posted SwitchState be handled first; because it comes right after the check
        // made on opening home, it must not start the download screen.
        AppDriver.settle();
        assertFalse(AccountJobsTest.started().contains("com.brarovia.tools.activity.DownloadActivity"));
        // the last check was longer ago than two hours
        AppPrefs.setCheckTime(System.currentTimeMillis() - 2 * 60 * 60 * 1000 - 60000);
        // The check time was set 2 × 60 × 60 × 1000 + 60,000 = 7,260,000 ms before now, one minute
        // past the gate, so this post must check again and update() expects the update screen.
        EventBus.getDefault().post(sync);
        AccountJobsTest.update();
    }

    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        main.onBackPressed();
        // A real 2,100 ms sleep puts the second press past the two-second window, so it counts as
        // a first press again: one more toast with the same warning, and the activity keeps
        // running.
        Thread.sleep(2100);
        int warned = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals(warned + 1, ShadowToast.shownToastCount());
        assertEquals("再按一次退出程序", AppDriver.toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logoutCanBeCancelledAndNeedsNoQuestionWithoutASession() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        MineActivity mine = AppDriver.open(main, R.id.ivMine, MineActivity.class);
        String token = AppPrefs.getUserToken();
        mine.findViewById(R.id.tvExit).performClick();
        // The exit button asks first; the left button cancels, which must close the dialog, keep
        // the token and start no login screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDialogLeft).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(token, AppPrefs.getUserToken());
        assertFalse(AccountJobsTest.started().contains(LoginActivity.class.getName()));
        // a session the backend ended earlier (token cleared) goes straight to login
        AppPrefs.setUserToken("");
        // With the stored token empty, exit shows no new dialog (the latest is still the cancelled
        // one), and login is the next screen started.
        mine.findViewById(R.id.tvExit).performClick();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        AppDriver.next(LoginActivity.class);
    }

    @Test
    public void serverScreenRefusesAnEmptyTokenAndMarksTheStoredHost() throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        // The host is stored before the server screen opens so its list can mark it; of the first
        // three rows only index 2 may show the selected icon, compared by the drawable's source
        // resource.
        AppPrefs.setApiHost("http://test-api.example/");
        ServerActivity server = AppDriver.open(login, R.id.devBall, ServerActivity.class);
        RecyclerView list = server.findViewById(R.id.recyclerView);
        for (int i = 0; i < 3; i++) {
            ImageView check = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivCheck);
            assertEquals(i == 2 ? R.mipmap.icon_cart_sel : R.mipmap.icon_cart_nor,
                    shadowOf(check.getDrawable()).getCreatedFromResId());
        }
        // Both start buttons refuse an empty token field with the same toast and leave the stored
        // token unchanged.
        String token = AppPrefs.getUserToken();
        server.findViewById(R.id.tvBtnTokenStart).performClick();
        assertEquals("请输入token", AppDriver.toast());
        server.findViewById(R.id.tvBtnWstTokenStart).performClick();
        assertEquals("请输入token", AppDriver.toast());
        assertEquals(token, AppPrefs.getUserToken());
        ((EditText) server.findViewById(R.id.etToken)).setText("tok-2");
        // Delete clears both the stored token and the field, even though the field held text.
        server.findViewById(R.id.tvBtnTokenDel).performClick();
        assertEquals("删除成功", AppDriver.toast());
        assertEquals("", AppPrefs.getUserToken());
        assertEquals("", text(server, R.id.etToken));
    }

    /**
     * Types all three fields and then taps login, so each call is one complete attempt; in the
     * phone mode the first argument stays blank.
     */
    private static void fill(LoginActivity login, String name, String number, String password) throws Exception {
        ((EditText) login.findViewById(R.id.cetName)).setText(name);
        ((EditText) login.findViewById(R.id.cetNo)).setText(number);
        ((EditText) login.findViewById(R.id.cetPassword)).setText(password);
        login.findViewById(R.id.tvBtnLogin).performClick();
    }
}
