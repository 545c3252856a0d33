/*
 * Each test starts from a reset process with the store account on its home screen, then feeds a
 * push into the app through one of its entry points and follows the screens it starts, in order,
 * with AppDriver.next. The entry points are an Aliyun notification-opened broadcast, the Rong
 * PushManager callbacks, and Vivo and Huawei receiver broadcasts. inFront sets the process
 * importance ActivityManager reports, and that decides whether a tapped push opens its page
 * directly or goes through the splash screen. throughSplash advances the main looper past the
 * splash delay before expecting the home screen and the page. pushRows reads the RONG_PUSH_DATA
 * table straight from the database to check which push rows are kept or used up.
 */
package com.brarovia.tools.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.SplashActivity;
import com.brarovia.tools.detail.GoodsDetailActivity;
import com.brarovia.tools.event.SwitchState;
import com.brarovia.tools.localdb.DatabaseHelperFactory;
import com.brarovia.tools.rong.ConversationListActivity;
import com.brarovia.tools.util.AppPrefs;
import com.vivo.push.model.UPSNotificationMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.platform.hms.HMSReceiver;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push delivered to each push receiver opens the page its JSON names, on the running home
 * screen or through the splash screen when the app is not running; Rong pushes also keep the
 * local push table that drops a message the push already announced.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** The page of goods 5101: its JSON as the pushes carry it. */
    private static final String PAGE = "{\"target\":\"com.brarovia.tools.detail.GoodsDetailActivity\","
            + "\"params\":{\"extra_goods_id\":\"5101\",\"extra_subweb_id\":\"101\"}}";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from what ImJobsTest.freshProcess sets up
        // rather than from the login, push rows or started screens an earlier test left behind.
        ImJobsTest.freshProcess();
    }

    @Test
    public void aliPushOpensItsPageThroughSplashOrOnTheRunningHome() throws Exception {
        AppDriver.home(AppDriver.STORE);
        // The process is reported as cached, so the tap takes the not-running path (splash, then
        // home, then page); the second tap, after inFront(true), must open the page directly.
        inFront(false);
        broadcast(aliClick(PAGE));
        goodsPage(throughSplash());
        // the home screen reloads (a switch event): the page was opened once and stays so
        SwitchState reload = new SwitchState();
        reload.enabled = true;
        EventBus.getDefault().post(reload);
        AppDriver.settle();
        // Drains every activity started since the reload and checks that none is the goods page,
        // so the page the first push asked for is opened only once.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        }
        inFront(true);
        broadcast(aliClick(PAGE));
        goodsPage(AppDriver.next(GoodsDetailActivity.class));
    }

    @Test
    public void rongPushOpensSystemPageThroughSplashAndChatsOnHome() throws Exception {
        AppDriver.home(AppDriver.STORE);
        // A SYSTEM push carries the page JSON as its data; time 1 gives it the id "p1" (see push).
        PushManager.getInstance().onNotificationMessageClicked(app(), PushType.RONG, push(RongPushClient.ConversationType.SYSTEM, PAGE, 1L));
        AppDriver.settle();
        goodsPage(throughSplash());
        // A PRIVATE push with empty data is a chat push: it opens home and then the conversation
        // list, with no splash step and no goods page.
        PushManager.getInstance().onNotificationMessageClicked(app(), PushType.RONG, push(RongPushClient.ConversationType.PRIVATE, "", 2L));
        AppDriver.settle();
        AppDriver.next(MainActivity.class);
        ImJobsTest.next(ConversationListActivity.class);
    }

    @Test
    public void vivoPushGoesToRongOrThroughTheSplashPopupToItsPage() throws Exception {
        AppDriver.home(AppDriver.STORE);
        UPSNotificationMessage rong = new UPSNotificationMessage();
        rong.setContent("{\"rc\":{\"id\":\"p1\",\"conversationType\":\"private\",\"targetId\":\"7001\"},\"content\":\"刘洋：在吗\"}");
        // Content with an "rc" object is routed like a Rong private push, ending on the
        // conversation list.
        broadcast(new Intent(com.vivo.push.sdk.PushMessageReceiver.ACTION_RECEIVE).putExtra("message", rong));
        AppDriver.settle();
        AppDriver.next(MainActivity.class);
        ImJobsTest.next(ConversationListActivity.class);
        // an Aliyun push over the Vivo channel: its popup screen (the splash) gets the page
        UPSNotificationMessage page = new UPSNotificationMessage();
        page.setContent("上新提醒");
        // The skip content names the splash class, and the vivo_payload param embeds PAGE as its
        // extMap, so the splash is what receives the page to open.
        page.setSkipContent(SplashActivity.class.getName());
        Map<String, String> params = new HashMap<>();
        params.put("AliAgooMsgID", "m1");
        params.put("vivo_payload", "{\"title\":\"上新提醒\",\"summary\":\"苹果到货\",\"extMap\":" + PAGE + "}");
        page.setParams(params);
        broadcast(new Intent(com.vivo.push.sdk.PushMessageReceiver.ACTION_RECEIVE).putExtra("message", page));
        goodsPage(throughSplash());
    }

    @Test
    public void pushSeenTwiceIsKeptOnceAndDropsOneMatchingMessage() throws Exception {
        AppDriver.home(AppDriver.STORE);
        // The same message object arrives twice, but only one row may exist for its send time.
        PushNotificationMessage arrived = push(RongPushClient.ConversationType.PRIVATE, "", 1700000000123L);
        PushManager.getInstance().onNotificationMessageArrived(app(), PushType.RONG, arrived);
        PushManager.getInstance().onNotificationMessageArrived(app(), PushType.RONG, arrived);
        AppDriver.settle();
        assertEquals(1, pushRows("1700000000123"));
        // the same message over IM: its push row is used up
        Message message = Message.obtain("7001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        message.setSenderUserId("7001");
        message.setSentTime(1700000000123L);
        // An IM message whose sent time equals the push's send time uses up that push row, so the
        // count for that time drops to 0.
        RongIMClient.getInstance().deliver(message);
        AppDriver.settle();
        assertEquals(0, pushRows("1700000000123"));
        // Huawei pass-through of a Rong push arrives too; logged out, pushes are ignored
        broadcast(new Intent(HMSReceiver.ACTION_RECEIVE).putExtra(HMSReceiver.EXTRA_MESSAGE,
                "{\"rc\":{\"id\":\"p2\",\"conversationType\":\"private\",\"targetId\":\"7002\"},\"content\":\"到货了吗\"}"
                        .getBytes(Charset.forName("UTF-8"))));
        // The earlier row was removed at the previous step, so the single row counted here comes
        // from the Huawei pass-through broadcast.
        assertEquals(1, pushRows(null));
        // Empties the queue of started screens, so the assertNull at the end sees only what the
        // logged-out pushes start.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        // Once logged out, an arriving push must store no row and a tapped push must start no
        // screen.
        AppPrefs.logout();
        PushManager.getInstance().onNotificationMessageArrived(app(), PushType.RONG, push(RongPushClient.ConversationType.PRIVATE, "", 5L));
        PushManager.getInstance().onNotificationMessageClicked(app(), PushType.RONG, push(RongPushClient.ConversationType.SYSTEM, PAGE, 5L));
        AppDriver.settle();
        assertEquals(0, pushRows("5"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ---- shared steps ----

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void broadcast(Intent intent) throws Exception {
        // setPackage makes the broadcast explicit to the app's own package; settle then lets the
        // receivers and the screens they start run before the test looks.
        app().sendBroadcast(intent.setPackage(app().getPackageName()));
        AppDriver.settle();
    }

    /** A tapped Aliyun notification without an action, its extras the page JSON. */
    private static Intent aliClick(String extraMap) {
        return new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(MessageReceiver.EXTRA_OPEN_TYPE, MessageReceiver.OPEN_TYPE_NO_ACTION)
                .putExtra(MessageReceiver.EXTRA_TITLE, "上新提醒")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extraMap);
    }

    private static PushNotificationMessage push(RongPushClient.ConversationType type, String data, long time) {
        // The id is "p" plus the time and the target is "7001"; e.g. time 5 gives id "p5" and send
        // time 5, which pushRows later matches as the string "5".
        return new PushNotificationMessage("p" + time, type, "7001", "新消息", data, time);
    }

    /** The splash screen the push opened, its two seconds, then the home screen and the page it opens. */
    private static GoodsDetailActivity throughSplash() throws Exception {
        AppDriver.next(SplashActivity.class);
        // Moves the main looper clock forward two seconds so the splash screen's delayed step
        // runs; only after that are home and the page expected, in that order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppDriver.next(MainActivity.class);
        return AppDriver.next(GoodsDetailActivity.class);
    }

    private static void goodsPage(GoodsDetailActivity goods) throws Exception {
        // Waits until the title view exists and shows some text before comparing it, since the
        // goods data arrives only after the screen has opened.
        AppDriver.await(() -> goods.findViewById(R.id.tvGoodsTitle) != null && text(goods, R.id.tvGoodsTitle).length() > 0);
        assertEquals("一号仓包税阿克苏冰糖心苹果 5kg", text(goods, R.id.tvGoodsTitle));
    }

    /** Whether the app's process is in front, as the system reports it. */
    private static void inFront(boolean front) {
        // Only the importance differs between the two cases, FOREGROUND or CACHED; the pid 1 and
        // the null package list are fixed.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Rows of the local push table with that send time (all rows for null). */
    private static int pushRows(String sendTime) {
        SQLiteDatabase db = DatabaseHelperFactory.createHelper(app()).getReadableDatabase();
        // The send time is bound as a query argument; null counts every row. The cursor closes at
        // the end of the try and the database in finally, even if the query throws.
        try (Cursor cursor = sendTime == null ? db.rawQuery("select * from RONG_PUSH_DATA", null)
                : db.rawQuery("select * from RONG_PUSH_DATA where SEND_TIME = ?", new String[]{sendTime})) {
            return cursor.getCount();
        } finally {
            db.close();
        }
    }
}
