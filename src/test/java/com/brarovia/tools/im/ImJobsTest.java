/*
 * Runs the IM jobs from a logged-in home screen through AppDriver, with messages delivered through
 * the IM client inside the process: connecting, the conversation list's long-press menu, a chat,
 * its settings switches, a remark name, the blacklist and the goods detail a goods card opens.
 * Each test starts from home() or chatWith(), which store the home screen in the static main that
 * memberDetail and conversationList open tiles from. freshProcess runs before each test to drop
 * the default EventBus and to point the IM manager at the current application. Screens are read
 * from the view tree: lists through their adapters or laid-out children, each row's texts joined
 * by spaces, and switches driven by raw touch events.
 */
package com.brarovia.tools.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.BlackListActivity;
import com.brarovia.tools.activity.EditNameActivity;
import com.brarovia.tools.activity.GalleryUrlActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.MemberDetailActivity;
import com.brarovia.tools.activity.MemberListActivity;
import com.brarovia.tools.activity.MineActivity;
import com.brarovia.tools.detail.GoodsDetailActivity;
import com.brarovia.tools.rong.ConversationActivity;
import com.brarovia.tools.rong.ConversationListActivity;
import com.brarovia.tools.rong.ConversationSettingActivity;
import com.brarovia.tools.rong.GoodsInfoMessage;
import com.brarovia.tools.rong.RongManager;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.view.SlideSwitch;
import com.bigkoo.convenientbanner.ConvenientBanner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM jobs as a user runs them from the program's start against the backend stand-in and the
 * in-memory IM stand-in: connecting, the conversation list and its menu, a chat, its settings, a
 * remark name, the blacklist and the goods detail a goods card opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ImJobsTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    /**
     * What a new process of the app starts with: screens of earlier tests stay subscribed to the
     * default EventBus, and the IM manager, made once, keeps the first test's application.
     */
    public static void freshProcess() throws Exception {
        // With the static defaultInstance set to null, the next EventBus.getDefault() builds a new
        // bus, so subscribers from earlier tests' screens are gone.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The manager's private context is set to this test's application in place of the one it
        // was made with.
        Field context = RongManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(RongManager.getInstance(), org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginConnectsImAndNamesTheChatPartnerFromTheProfile() throws Exception {
        ConversationActivity chat = chatWith(AppDriver.STORE, "刘洋");
        // The token starts with the user id and the IM client reports 9001 as the current user, so
        // logging in connected as that user.
        assertTrue(AppPrefs.getRongToken().startsWith("9001@"));
        assertEquals("9001", RongIM.getInstance().getCurrentUserId());
        send(chat, "您好");
        chat.finish();
        ConversationListActivity list = conversationList();
        // A row reads as the partner's name from the profile, then the last message.
        assertEquals(Arrays.asList("刘洋 您好"), rows(list));
    }

    @Test
    public void conversationListPinsMutesAndRemoves() throws Exception {
        home(AppDriver.STORE);
        // Two messages arrive from two senders, and the later one heads the list.
        receive("7001", TextMessage.obtain("在吗"));
        receive("7002", TextMessage.obtain("到货了吗"));
        ConversationListActivity list = conversationList();
        assertEquals(Arrays.asList("小赵 到货了吗", "刘洋 在吗"), rows(list));
        // menu long-presses row 1 and lists its items; tapMenu taps an item in that same newest
        // dialog, so each tapMenu needs a menu call before it.
        assertEquals(Arrays.asList("置顶", "关闭提醒", "从会话列表移除"), menu(list, 1));
        tapMenu(0);
        // Once pinned, the older conversation moves above the newer one, and its menu offers to
        // undo the pin.
        assertEquals(Arrays.asList("刘洋 在吗", "小赵 到货了吗"), rows(list));
        assertEquals(Arrays.asList("取消置顶", "关闭提醒", "从会话列表移除"), menu(list, 0));
        tapMenu(1);
        assertEquals(Arrays.asList("取消置顶", "打开提醒", "从会话列表移除"), menu(list, 0));
        // The third item removes only that conversation; the other one stays.
        tapMenu(2);
        assertEquals(Arrays.asList("小赵 到货了吗"), rows(list));
    }

    @Test
    public void aGroupConversationIsPinnedAndRemovedItself() throws Exception {
        home(AppDriver.STORE);
        // A group message with target G1 and sender 7002; its row shows a generic name, not 7002's
        // profile name.
        Message group = Message.obtain("G1", Conversation.ConversationType.GROUP, TextMessage.obtain("开会"));
        group.setSenderUserId("7002");
        RongIMClient.getInstance().deliver(group);
        receive("7001", TextMessage.obtain("在吗"));
        ConversationListActivity list = conversationList();
        assertEquals(Arrays.asList("刘洋 在吗", "用户 开会"), rows(list));
        // The group row is pinned through the same menu as a private one, then removed from the
        // top.
        menu(list, 1);
        tapMenu(0);
        assertEquals(Arrays.asList("用户 开会", "刘洋 在吗"), rows(list));
        menu(list, 0);
        tapMenu(2);
        assertEquals(Arrays.asList("刘洋 在吗"), rows(list));
    }

    @Test
    public void chatSendsTextAndPictureAndShowsAReceivedGoodsCard() throws Exception {
        ConversationActivity chat = chatWith(AppDriver.STORE, "刘洋");
        assertEquals("刘洋", title(chat));
        send(chat, "您好，在的");
        // The plus button shows the extension panel, where the picture button starts a content
        // picker for result.
        button(chat, "+").performClick();
        button(chat, "图片").performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's answer is a content URI handed back by hand; the chat then lists it as a
        // picture message.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        AppDriver.settle();
        receive("7001", goodsCard());
        // The messages appear in order: the sent text, the picture, and the goods card as its name
        // followed by the shop price, then the market price.
        assertEquals(Arrays.asList("您好，在的", "[图片]", "阿克苏冰糖心苹果 5kg ¥59.90 ¥79.00"), messages(chat));
    }

    @Test
    public void settingsPinMuteBlockAndClearTheChat() throws Exception {
        ConversationActivity chat = chatWith(AppDriver.STORE, "刘洋");
        send(chat, "您好");
        ConversationSettingActivity settings = settings(chat);
        assertEquals("刘洋", text(settings, R.id.tvName));
        // A new chat starts unpinned, with notifications on and the partner not blocked.
        assertFalse(isOn(settings, R.id.slideSwitchTop));
        assertTrue(isOn(settings, R.id.slideSwitchNotify));
        assertFalse(isOn(settings, R.id.slideSwitchBlack));
        tap(settings, R.id.slideSwitchTop);
        tap(settings, R.id.slideSwitchNotify);
        tap(settings, R.id.slideSwitchBlack);
        // Blocking asks for confirmation first; the toast comes only after the dialog's right
        // button is tapped.
        confirm("您将不会收到对方发来的任何消息，是否屏蔽？");
        assertEquals("屏蔽成功", AppDriver.toast());
        // the next reads: IM state and the server's block
        ConversationSettingActivity again = settings(chat);
        assertTrue(isOn(again, R.id.slideSwitchTop));
        assertFalse(isOn(again, R.id.slideSwitchNotify));
        assertTrue(isOn(again, R.id.slideSwitchBlack));
        // Unblocking needs no confirmation, so the toast follows the tap directly.
        tap(again, R.id.slideSwitchBlack);
        assertEquals("取消屏蔽成功", AppDriver.toast());
        again.findViewById(R.id.tvBtnClear).performClick();
        confirm("聊天记录清空后无法找回，是否清空？");
        assertEquals("清除成功", AppDriver.toast());
        assertEquals(Arrays.asList(), messages(chat));
        // A fresh settings screen shows that the earlier tap undid the block.
        assertFalse(isOn(settings(chat), R.id.slideSwitchBlack));
    }

    @Test
    public void remarkNameIsSavedAndShownInChatListAndMemberDetail() throws Exception {
        ConversationActivity chat = chatWith(AppDriver.STORE_LIMITED, "褚亮");
        send(chat, "您好");
        ConversationSettingActivity settings = settings(chat);
        // layoutName opens the edit screen filled with the current name.
        EditNameActivity edit = AppDriver.open(settings, R.id.layoutName, EditNameActivity.class);
        assertEquals("褚亮", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etName)).setText("褚总");
        rightButton(edit).performClick();
        // Saving finishes the edit screen, so the toast is checked once the screen is finishing.
        AppDriver.await(edit::isFinishing);
        assertEquals("修改成功", AppDriver.toast());
        // The result is handed to settings by hand, and settings then shows the new name; going
        // back passes settings' result on to the chat, whose title follows.
        returnTo(settings, edit);
        assertEquals("褚总", text(settings, R.id.tvName));
        settings.onBackPressed();
        returnTo(chat, settings);
        assertEquals("褚总", title(chat));
        chat.finish();
        // The conversation list uses the remark too, and memberDetail finds the member's row by
        // the remark.
        assertEquals(Arrays.asList("褚总 您好"), rows(conversationList()));
        // the next read of the member
        MemberDetailActivity detail = memberDetail("褚总");
        assertEquals("褚总", text(detail, R.id.tvName));
    }

    @Test
    public void blacklistShowsTheBlockedAndUnblocks() throws Exception {
        home(AppDriver.STORE);
        BlackListActivity black = blackList();
        // Two blocked members come from the backend; the button on the first row unblocks that
        // member.
        assertEquals(Arrays.asList("郑爽", "吴磊"), column(black, R.id.tvName));
        rows(black, RecyclerView.class).get(0).findViewById(R.id.tvBtnBlack).performClick();
        AppDriver.settle();
        assertEquals("取消屏蔽成功", AppDriver.toast());
        assertEquals(Arrays.asList("吴磊"), column(black, R.id.tvName));
        black.finish();
        // A new blacklist screen, reached again through the conversation list, also lacks the
        // unblocked member.
        assertEquals(Arrays.asList("吴磊"), column(blackList(), R.id.tvName));
    }

    @Test
    public void goodsCardOpensTheGoodsWithBannerPagesAndGallery() throws Exception {
        ConversationActivity chat = chatWith(AppDriver.STORE, "刘洋");
        receive("7001", goodsCard());
        // Tapping the card's row opens the goods detail for id 5101 of store 101.
        GoodsDetailActivity goods = tapMessage(chat, "阿克苏冰糖心苹果 5kg", GoodsDetailActivity.class);
        // The detail fills in after it opens, so the title is awaited before anything is read.
        AppDriver.await(() -> goods.findViewById(R.id.tvGoodsTitle) != null && text(goods, R.id.tvGoodsTitle).length() > 0);
        assertEquals("一号仓包税阿克苏冰糖心苹果 5kg", text(goods, R.id.tvGoodsTitle));
        assertEquals("¥59.90", text(goods, R.id.tvNewPrice));
        assertEquals("满99元包邮", text(goods, R.id.tvManMoney));
        assertEquals("销量：268", text(goods, R.id.tvGoodsNumber));
        assertEquals("5kg装", text(goods, R.id.tvGoodsModel));
        assertEquals(View.GONE, goods.findViewById(R.id.ivCountEmpty).getVisibility());
        ViewPager pages = goods.findViewById(R.id.viewPagerContent);
        assertEquals(Arrays.asList("商品", "详情"), Arrays.asList(pages.getAdapter().getPageTitle(0).toString(),
                pages.getAdapter().getPageTitle(1).toString()));
        ConvenientBanner<?> banner = goods.findViewById(R.id.bannerGoods);
        // The banner's inner ViewPager is moved one page without smooth scrolling, after which the
        // banner reports index 1.
        ViewPager bannerPages = (ViewPager) first(banner, ViewPager.class);
        bannerPages.setCurrentItem(bannerPages.getCurrentItem() + 1, false);
        AppDriver.settle();
        assertEquals(1, banner.getCurrentItem());
        // Clicking the page in view opens the gallery on that picture: three pictures, with index
        // 1 current.
        clickCurrentPage(bannerPages);
        GalleryUrlActivity gallery = AppDriver.next(GalleryUrlActivity.class);
        ViewPager viewer = gallery.findViewById(R.id.viewer);
        assertEquals(3, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());
    }

    // ---- rules ----

    @Test
    public void offSaleGoodsCloseAndGoodsWithAPageShowIt() throws Exception {
        ConversationActivity chat = chatWith(AppDriver.STORE, "刘洋");
        GoodsInfoMessage offSale = goodsCard();
        // The backend treats id 5103 as off sale, so the detail shows a toast and closes.
        offSale.setId("5103");
        offSale.setName("烟台栖霞红富士 3kg");
        receive("7001", offSale);
        GoodsDetailActivity goods = tapMessage(chat, "烟台栖霞红富士 3kg", GoodsDetailActivity.class);
        AppDriver.await(() -> "该商品已下架".equals(AppDriver.toast()));
        // The main looper is idled for a second, so whatever the screen posts after the toast has
        // run before isFinishing is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(goods.isFinishing());
        // goods of the other store with a page of its own
        GoodsInfoMessage paged = goodsCard();
        paged.setId("5201");
        // Goods 5201 of store 102 open in a WebView that loads the goods' page from the API host.
        paged.setSubwebId("102");
        paged.setName("万达店礼盒 坚果8件套");
        receive("7001", paged);
        GoodsDetailActivity page = tapMessage(chat, "万达店礼盒 坚果8件套", GoodsDetailActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) first(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // The URL is awaited, because loading starts after the screen opens.
        AppDriver.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(AppPrefs.getWstApiHost() + "files/im/goods-5201.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void unknownSenderIsCalledUserAndFailedBlockOrEmptyRemarkChangeNothing() throws Exception {
        home(AppDriver.STORE);
        // Sender 6666 has no profile, so the row shows the generic name.
        receive("6666", TextMessage.obtain("你好"));
        ConversationListActivity list = conversationList();
        assertEquals(Arrays.asList("用户 你好"), rows(list));
        // next follows the chat's start even when the IM kit uses an implicit intent.
        tapRow(list, 0);
        ConversationSettingActivity settings = settings(next(ConversationActivity.class));
        tap(settings, R.id.slideSwitchBlack);
        confirm("您将不会收到对方发来的任何消息，是否屏蔽？");
        // The backend refuses the block with a toast, and the switch is left off.
        assertEquals("用户不存在", AppDriver.toast());
        assertFalse(isOn(settings, R.id.slideSwitchBlack));
        EditNameActivity edit = AppDriver.open(settings, R.id.layoutName, EditNameActivity.class);
        ((EditText) edit.findViewById(R.id.etName)).setText("  ");
        // Two spaces count as empty: the save is refused with a toast and the screen stays open.
        rightButton(edit).performClick();
        AppDriver.settle();
        assertEquals("请输入备注名", AppDriver.toast());
        assertFalse(edit.isFinishing());
    }

    // ---- shared steps ----

    /** The home screen the last login opened. */
    private static MainActivity main;

    static MainActivity home(String[] store) throws Exception {
        // Kept in main for the helpers that open tiles from the home screen; as a static, it keeps
        // its value across tests until the next home call.
        main = AppDriver.home(store);
        return main;
    }

    /** Home of the store, its members, the member's detail, "contact": the chat opened. */
    static ConversationActivity chatWith(String[] store, String member) throws Exception {
        home(store);
        MemberDetailActivity detail = memberDetail(member);
        // The contact button is tapped only after the member's name has loaded.
        AppDriver.await(() -> text(detail, R.id.tvName).length() > 0);
        detail.findViewById(R.id.tvBtnContact).performClick();
        AppDriver.settle();
        // This calls next rather than AppDriver.next, so an implicit intent from the contact
        // button is also followed.
        return next(ConversationActivity.class);
    }

    /** The home screen's members tile, then the member's row in one of its tabs. */
    static MemberDetailActivity memberDetail(String member) throws Exception {
        MemberListActivity members = AppDriver.open(main, R.id.layoutVip, MemberListActivity.class);
        ViewPager pager = members.findViewById(R.id.pager);
        // Each tab is selected and settled in turn; the first shown row whose name equals the
        // member is tapped, and AssertionError is thrown when no tab has it.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            AppDriver.settle();
            for (View row : rows(members, RecyclerView.class)) {
                TextView name = row.findViewById(R.id.tvName);
                if (name != null && name.getText().toString().equals(member)) {
                    row.performClick();
                    AppDriver.settle();
                    return AppDriver.next(MemberDetailActivity.class);
                }
            }
        }
        throw new AssertionError("no member " + member);
    }

    /** "Mine", then its conversation list button. */
    static ConversationListActivity conversationList() throws Exception {
        MineActivity mine = AppDriver.open(main, R.id.ivMine, MineActivity.class);
        mine.findViewById(R.id.tvBtnConversationList).performClick();
        AppDriver.settle();
        return next(ConversationListActivity.class);
    }

    static BlackListActivity blackList() throws Exception {
        ConversationListActivity list = conversationList();
        // The conversation list's right title-bar button opens the blacklist.
        rightButton(list).performClick();
        AppDriver.settle();
        return AppDriver.next(BlackListActivity.class);
    }

    /**
     * The screen started last, as {@link AppDriver#next} gives it, also when it was started by an
     * implicit intent (the IM kit's rong:// ones), which the manifest's filters resolve.
     */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).peekNextStartedActivity();
        // Only an intent with no component needs resolving; an explicit one is left for
        // AppDriver.next.
        if (intent != null && intent.getComponent() == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertTrue("no screen for " + intent, info != null);
            // The peeked intent is taken off the queue and started again under its resolved class,
            // with FLAG_ACTIVITY_NEW_TASK because it is started from the application context.
            shadowOf(app).getNextStartedActivity();
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return AppDriver.next(expected);
    }

    /** The chat's more icon: the settings screen. */
    static ConversationSettingActivity settings(ConversationActivity chat) throws Exception {
        ViewGroup bar = chat.getTitleBar();
        // The more icon is the title bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        AppDriver.settle();
        return AppDriver.next(ConversationSettingActivity.class);
    }

    /** A message from the member, delivered by the IM stand-in. */
    static void receive(String from, MessageContent content) throws Exception {
        // A private conversation whose target and sender are both the member, so it lands in that
        // member's chat.
        Message message = Message.obtain(from, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(from);
        RongIMClient.getInstance().deliver(message);
        AppDriver.settle();
    }

    static GoodsInfoMessage goodsCard() {
        // The fixed card is goods 5101 of store 101, with shop price 59.90 and market price 79.00;
        // tests change the id, store or name to reach other cases.
        GoodsInfoMessage card = new GoodsInfoMessage();
        card.setId("5101");
        card.setSubwebId("101");
        card.setName("阿克苏冰糖心苹果 5kg");
        card.setShopPrice("59.90");
        card.setMarketPrice("79.00");
        card.setImg(com.brarovia.tools.util.AppPrefs.getWstApiHost() + "files/im/goods-1.png");
        return card;
    }

    public static void send(ConversationActivity chat, String text) throws Exception {
        // The first EditText in the window is taken as the chat's input.
        EditText input = (EditText) first(chat.getWindow().getDecorView(), EditText.class);
        input.setText(text);
        // The send button must be shown, because button skips hidden views.
        button(chat, "发送").performClick();
        AppDriver.settle();
    }

    /** The chat's messages as shown, oldest first: a row's texts joined by spaces. */
    static List<String> messages(ConversationActivity chat) {
        ListView list = (ListView) first(chat.getWindow().getDecorView(), ListView.class);
        List<String> texts = new ArrayList<>();
        // Each adapter item gets a fresh view from getView with no convertView, so messages off
        // screen count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(joined(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    static <T extends Activity> T tapMessage(ConversationActivity chat, String text, Class<T> opens) throws Exception {
        ListView list = (ListView) first(chat.getWindow().getDecorView(), ListView.class);
        // Only laid-out children are searched, because the click needs an attached row; the click
        // goes to the row's first child.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (joined(row).contains(text)) {
                ((ViewGroup) row).getChildAt(0).performClick();
                AppDriver.settle();
                return AppDriver.next(opens);
            }
        }
        throw new AssertionError("no message " + text);
    }

    /** The conversation list's rows: title and summary. */
    public static List<String> rows(ConversationListActivity list) throws Exception {
        // Settling first lets pending list updates land before the adapter is read.
        AppDriver.settle();
        ListView view = (ListView) first(list.getWindow().getDecorView(), ListView.class);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            texts.add(joined(view.getAdapter().getView(i, null, view)));
        }
        return texts;
    }

    static void tapRow(ConversationListActivity list, int position) throws Exception {
        ListView view = (ListView) first(list.getWindow().getDecorView(), ListView.class);
        // position indexes the laid-out children, which matches the adapter position only while
        // the list sits at its top; the position is also passed as the id.
        view.performItemClick(view.getChildAt(position), position, position);
        AppDriver.settle();
    }

    /** Long-presses the row and gives the menu's items. */
    static List<String> menu(ConversationListActivity list, int position) throws Exception {
        ListView view = (ListView) first(list.getWindow().getDecorView(), ListView.class);
        // The long-click listener is called directly rather than through a touch, and the menu is
        // read from the newest dialog's ListView.
        view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(position), position, position);
        AppDriver.settle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            texts.add(items.getAdapter().getItem(i).toString());
        }
        return texts;
    }

    static void tapMenu(int item) throws Exception {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item's view is built fresh from the adapter for the click.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        AppDriver.settle();
    }

    /** Taps the switch as a finger does: down and up at once. */
    static void tap(Activity activity, int id) throws Exception {
        SlideSwitch view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so the switch sees a tap, not a slide.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.settle();
    }

    static boolean isOn(Activity activity, int id) {
        return ((SlideSwitch) activity.findViewById(id)).isChecked();
    }

    static void confirm(String content) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing and carry exactly the given message before its right button
        // is tapped.
        assertTrue(dialog.isShowing());
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString());
        dialog.findViewById(R.id.btnDialogRight).performClick();
        AppDriver.settle();
    }

    /** Finishes the opened screen and hands its result to the screen that opened it. */
    static void returnTo(Activity from, Activity opened) throws Exception {
        opened.finish();
        // The request used is the next one started for result from from, so it must be the one
        // that opened the finished screen.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        AppDriver.settle();
    }

    static String title(BaseActivity activity) {
        // The title is the title bar's second child, and rightButton below takes the third.
        return ((TextView) activity.getTitleBar().getChildAt(1)).getText().toString();
    }

    static View rightButton(BaseActivity activity) {
        return activity.getTitleBar().getChildAt(2);
    }

    static Button button(Activity activity, String text) {
        List<View> all = new ArrayList<>();
        all(activity.getWindow().getDecorView(), all);
        for (View view : all) {
            // Returns the first shown Button in depth-first order whose text matches exactly.
            if (view instanceof Button && ((Button) view).getText().toString().equals(text) && view.isShown()) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static List<String> column(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, RecyclerView.class)) {
            View cell = row.findViewById(id);
            // Rows that lack the id, or hold a view under it that is not a TextView, are skipped.
            if (cell instanceof TextView) {
                texts.add(((TextView) cell).getText().toString());
            }
        }
        return texts;
    }

    /** The children of the shown lists of that type. */
    static List<View> rows(Activity activity, Class<? extends ViewGroup> type) {
        List<View> all = new ArrayList<>();
        all(activity.getWindow().getDecorView(), all);
        List<View> rows = new ArrayList<>();
        for (View view : all) {
            // Collects the children of every shown ViewGroup of the type in tree order, nested
            // lists included.
            if (type.isInstance(view) && view.isShown()) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    rows.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return rows;
    }

    /**
     * Searches in pre-order with the root included, and throws AssertionError naming the type when
     * none is found.
     */
    static View first(View root, Class<? extends View> type) {
        List<View> all = new ArrayList<>();
        all(root, all);
        for (View view : all) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void clickCurrentPage(ViewPager pager) throws Exception {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the scroll offset is the one in view: with 400 px
            // pages and scrollX 400, that is the page at left 400.
            if (page.getLeft() - pager.getScrollX() == 0) {
                page.performClick();
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no current page");
    }

    /** The texts of the shown TextViews under the view, joined by spaces. */
    static String joined(View view) {
        List<View> all = new ArrayList<>();
        all(view, all);
        StringBuilder text = new StringBuilder();
        for (View v : all) {
            // Only TextViews that are themselves VISIBLE and not empty count, Buttons and
            // EditTexts included; a name 刘洋 and a summary 您好 give "刘洋 您好".
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) v).getText());
            }
        }
        return text.toString();
    }

    static void all(View view, List<View> out) {
        // Pre-order: each view is added before its children.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
