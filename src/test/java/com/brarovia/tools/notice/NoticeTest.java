/*
 * Robolectric tests that drive the app's notice list, its web-page screens and their JavaScript
 * bridge from the store account's home screen, against a backend started per test. setUp starts
 * the backend, installs a phone gallery, points external storage where the app's folders already
 * live and clears saved search history, so each test starts alike. Tests open screens through
 * AppDriver, act on views or call the bridge directly, then follow each result back: returnResult
 * hands a finished screen's result to its opener, answerPermissions answers the system permission
 * request, and lastUrl and callback read the JavaScript the app last loaded into the page. The
 * cells and rows helpers collect visible texts from RecyclerView rows for the list assertions.
 */
package com.brarovia.tools.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brarovia.tools.AppDriver;
import com.brarovia.tools.PhoneGallery;
import com.brarovia.tools.R;
import com.brarovia.tools.TestBackend;
import com.brarovia.tools.activity.ActivitiesActivity;
import com.brarovia.tools.activity.AlbumActivity;
import com.brarovia.tools.activity.AlbumListActivity;
import com.brarovia.tools.activity.CaptureActivity;
import com.brarovia.tools.activity.GalleryAllFileActivity;
import com.brarovia.tools.activity.LoginActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.NoticeListActivity;
import com.brarovia.tools.activity.SearchActivity;
import com.brarovia.tools.activity.WebViewActivity;
import com.brarovia.tools.dao.stock.SearchSaveRepository;
import com.brarovia.tools.fragment.WebViewFragment;
import com.brarovia.tools.util.AppPrefs;
import com.brarovia.tools.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice and web page jobs as the program joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NoticeTest {

    /**
     * Relative to the test's working directory; it is copied in as camera photos and gallery
     * files, and the saved-picture test expects the download of base + "files/notice/activity.png"
     * to match these bytes exactly.
     */
    private static final Path PICTURE = Paths.get("stubs/backend/files/notice/activity.png");
    /**
     * URL prefix from TestBackend.start(); tests append paths such as
     * "files/web/apply_active.html" to it directly, so each expected page URL is built from it.
     */
    private String base;
    /**
     * Seeded with add(path, album) before a screen opens; paths() lists the pictures the app
     * registered, which the camera and save tests check.
     */
    private PhoneGallery gallery;

    @Before
    public void setUp() throws Exception {
        // Started anew for each test, so base is read again here rather than kept across tests.
        base = TestBackend.start();
        gallery = PhoneGallery.install();
        // The album and save code need mounted storage; one save test switches this to removed and
        // back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app keeps its folders from its first start, as on a phone, so storage stays there.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileUtils.externalDir.replace("/Android/data/com.brarovia.tools", "")));
        // The app's database outlives a test here; the search history starts empty as on a new phone.
        new SearchSaveRepository().deleteAll();
    }

    @Test
    public void noticeTabsShowTheStoresNoticesWithReadStateAndANoticeOpensItsTarget() throws Exception {
        // STORE holds name, number and password in that order, as the page-login test types them
        // into the three login fields.
        MainActivity main = AppDriver.home(AppDriver.STORE);
        NoticeListActivity list = AppDriver.open(main, R.id.layoutNotice, NoticeListActivity.class);
        // All six titles show in the first tab, but only the first two rows show a detail line,
        // because cells skips text views that are not visible.
        assertEquals(Arrays.asList("新会员活动报名成功", "调价单已生效", "平台系统升级公告", "本周六店内护理体验日",
                "春季新品上市说明", "会员积分兑换规则调整"), rows(tab(list, 0), R.id.tvTitle));
        assertEquals(Arrays.asList("「春季会员日」已通过审核，点击查看活动详情", "本周调价单已同步到门店收银"),
                rows(tab(list, 0), R.id.tvDetail));

        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.pagerStrip)).getChildAt(0)).getChildAt(1).performClick();
        // The click above hit the second tab title, the second child of the strip's first child;
        // settling lets the pager swap pages before reading tab 1.
        AppDriver.settle();
        assertEquals(Arrays.asList("本周六店内护理体验日", "会员积分兑换规则调整"), rows(tab(list, 1), R.id.tvTitle));
        List<TextView> mine = cells(tab(list, 1), R.id.tvTitle);
        // A read notice is drawn in the weakened colour and an unread one in the main colour, so
        // row 0 here is read and row 1 unread.
        assertEquals(list.getResources().getColor(R.color.text_weaken_color), mine.get(0).getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.text_main_color), mine.get(1).getCurrentTextColor());

        // The first notice of tab 0 targets an activity; its screen title is the name quoted in
        // that notice's detail line.
        tapRow(cells(tab(list, 0), R.id.tvTitle).get(0));
        assertEquals("春季会员日", text(AppDriver.next(ActivitiesActivity.class), R.id.tvTitle));
    }

    @Test
    public void sendNoticeAsksForStorageFirstAndApplyOpensItsPage() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        // sendPage grants the storage request first, so the page opens only after that answer.
        WebViewActivity send = sendPage(main);
        assertEquals(base + "files/web/send_message.html", lastUrl(send));
        String agent = ((WebView) send.findViewById(R.id.webview)).getSettings().getUserAgentString();
        // The app appends its own suffix to the WebView's default agent, so only the end of the
        // string is fixed.
        assertTrue(agent, agent.endsWith(" wst-Android/1.0.0 NetType/2G app/com.brarovia.tools"));

        // Unlike sending a notice, this entry starts its page without a permission prompt.
        WebViewActivity apply = AppDriver.open(main, R.id.layoutActiveApplication, WebViewActivity.class);
        assertEquals(base + "files/web/apply_active.html", lastUrl(apply));
    }

    @Test
    public void refusedStorageOpensNoPageAndAnnouncementBannerOpensPlatformTab() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        main.findViewById(R.id.layoutSendNotice).performClick();
        AppDriver.settle();
        // With storage refused, nothing is started afterwards.
        answerPermissions(main, false);
        assertNull(app().getNextStartedActivity());

        NoticeListActivity list = AppDriver.open(main, R.id.layoutAnnouncement, NoticeListActivity.class);
        // The announcement banner opens the same list with the pager already at index 2.
        assertEquals(2, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Arrays.asList("平台系统升级公告", "春季新品上市说明"), rows(tab(list, 2), R.id.tvTitle));
    }

    @Test
    public void pageBridgeKeepsDataGivesClientInfoAndOpensChildPages() throws Exception {
        WebViewActivity page = applyPage();
        WebViewFragment.JsBridge bridge = bridge(page);
        // getClientInfo returns a JSON string; its token must equal the stored user token, and
        // isStore is 1 for the store account.
        JSONObject client = JSON.parseObject(bridge.getClientInfo());
        assertEquals("android", client.getString("platform"));
        assertEquals(AppPrefs.getUserToken(), client.getString("token"));
        assertEquals(1, client.getIntValue("isStore"));
        bridge.putCacheData("apply_goods", "[9101]");
        assertEquals("[9101]", bridge.getCacheData("apply_goods"));
        bridge.removeCacheData("apply_goods");
        // A removed key reads back as the empty string, not null.
        assertEquals("", bridge.getCacheData("apply_goods"));

        // The title-bar right text loads the given script into the page when tapped.
        bridge.showRightText("提交", "javascript:submit()");
        TextView right = page.findViewById(R.id.tvTitleBarRight);
        assertEquals("提交", right.getText().toString());
        right.performClick();
        assertEquals("javascript:submit()", lastUrl(page));
        // Once the requested permission is granted, the page gets the given script.
        bridge.initPermission("android.permission.CAMERA", "javascript:onAllowed()");
        answerPermissions(page, true);
        assertEquals("javascript:onAllowed()", lastUrl(page));
        // The arguments are the question, the left text, an empty third value, the right text and
        // the script; confirm taps the right button, which loads the script.
        bridge.showDialog("确定提交？", "取消", "", "确定", "javascript:onSubmit()");
        confirm("确定提交？");
        assertEquals("javascript:onSubmit()", lastUrl(page));

        // The child page opens for a result; after it closes, returnResult hands its result to
        // this page, which then loads the callback.
        bridge.startWebViewActivityForResult(base + "files/notice/notice_503.html", "javascript:onBack()");
        WebViewActivity child = AppDriver.next(WebViewActivity.class);
        assertEquals(base + "files/notice/notice_503.html", lastUrl(child));
        bridge(child).close();
        returnResult(page, child);
        assertEquals("javascript:onBack()", lastUrl(page));
    }

    @Test
    public void pageLoginReturnsToThePageAndLoadsItsCallback() throws Exception {
        WebViewActivity page = applyPage();
        bridge(page).login("javascript:onLogin()");
        LoginActivity login = AppDriver.next(LoginActivity.class);
        // Marks the login screen as started by the page, so it finishes back to it instead of
        // acting as a fresh start.
        shadowOf(login).setCallingActivity(page.getComponentName());
        ((EditText) login.findViewById(R.id.cetName)).setText(AppDriver.STORE[0]);
        ((EditText) login.findViewById(R.id.cetNo)).setText(AppDriver.STORE[1]);
        ((EditText) login.findViewById(R.id.cetPassword)).setText(AppDriver.STORE[2]);
        login.findViewById(R.id.tvBtnLogin).performClick();
        AppDriver.await(login::isFinishing);
        // Drains every intent started during login and checks none is the home screen, since a
        // login begun from a page must go back to that page.
        for (Intent started; (started = app().getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
        returnResult(page, login);
        assertEquals("javascript:onLogin()", lastUrl(page));
    }

    @Test
    public void pageBridgeRefusesWhatTheCodeChecks() throws Exception {
        WebViewActivity page = applyPage();
        WebViewFragment.JsBridge bridge = bridge(page);
        // "no json" fails parsing (20001), a target without params gives 20003, and an unknown
        // class name gives 20004.
        assertEquals("20001", bridge.openWindow("no json"));
        assertEquals("20003", bridge.openWindow("{\"target\":\"com.brarovia.tools.activity.ActivitiesActivity\"}"));
        assertEquals("20004", bridge.openWindow("{\"target\":\"com.brarovia.tools.NoSuch\",\"params\":\"\"}"));
        bridge.savePicture("");
        assertEquals("图片路径不能为空", AppDriver.toast());
        // An empty JSON array of pictures is refused with a toast before any upload.
        bridge.uploadPicture("503", "[]", "javascript:onUploaded");
        assertEquals("请选择图片", AppDriver.toast());

        WebView view = page.findViewById(R.id.webview);
        // A URL off the backend leaves the app as an outside intent carrying that URL, while a
        // backend URL stays in this WebView.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/a.html");
        assertEquals("https://elsewhere.example/a.html", app().getNextStartedActivity().getDataString());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, base + "files/web/send_message.html");
        assertEquals(base + "files/web/send_message.html", lastUrl(page));

        // With an empty URL the child screen still starts, shows the toast and finishes itself.
        bridge.startWebViewActivityForResult("", "javascript:onBack()");
        WebViewActivity child = AppDriver.next(WebViewActivity.class);
        assertEquals("请求地址异常，请退出重试", AppDriver.toast());
        assertTrue(child.isFinishing());
    }

    @Test
    public void pictureTakenForANoticeIsUploadedAndShownInTheNoticeList() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        WebViewActivity page = sendPage(main);
        // The first argument caps how many pictures may be picked; the photo-picker tests show the
        // cap at 1 and 2.
        bridge(page).startPhotoActivity("9", "javascript:onPictures");
        AlbumActivity album = AppDriver.next(AlbumActivity.class);
        ((RecyclerView) album.findViewById(R.id.gvAlbum)).getChildAt(0).performClick();
        // Cell 0 of the album grid is the camera entry, and tapping it fires the image-capture
        // intent.
        Intent camera = shadowOf(album).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent only named album.photoPath, so the file is put there before the OK
        // result is delivered.
        Files.copy(PICTURE, Paths.get(album.photoPath), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        AppDriver.settle();
        returnResult(page, album);
        String picture = "[\"http://android/img" + album.photoPath + "\"]";
        assertEquals(picture, callback(page, "onPictures"));
        // The taken photo is also added to the phone gallery.
        assertEquals(Collections.singletonList(album.photoPath), gallery.paths());

        bridge(page).uploadPicture("503", picture, "javascript:onUploaded");
        // The upload runs off the main thread; the wait ends once the page gets its onUploaded
        // call.
        AppDriver.await(() -> lastUrl(page).startsWith("javascript:onUploaded("));
        JSONArray images = JSON.parseObject(callback(page, "onUploaded")).getJSONObject("data").getJSONArray("images");
        assertEquals(1, images.size());

        NoticeListActivity list = AppDriver.open(main, R.id.layoutNotice, NoticeListActivity.class);
        // Row 3 of tab 0 is the notice the picture was uploaded for; its image must come from the
        // upload's returned URL.
        View row = rowOf(cells(tab(list, 0), R.id.tvTitle).get(3));
        assertEquals("本周六店内护理体验日", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        String image = String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) row.findViewById(R.id.ivPic)).getController());
        // Only the first 40 characters of the uploaded URL are looked for in the image view
        // controller's string form.
        assertTrue(image.contains(images.getString(0).substring(0, 40)));
    }

    @Test
    public void goodsPickedInSearchGoBackToThePage() throws Exception {
        WebViewActivity page = applyPage();
        // "2" caps how many goods can be picked, and "toC" or "toB" picks which goods are
        // searched, as the scan test shows.
        bridge(page).startSearchActivityForResult("2", "toC", "javascript:onGoods");
        SearchActivity search = AppDriver.next(SearchActivity.class);
        assertEquals(Arrays.asList("面膜", "保温杯", "护手霜", "洗发水", "纸巾"), tags(search, R.id.flowLayoutHot));
        // The history-empty label shows because setUp deleted all saved searches.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvLocalEmpty).getVisibility());

        search(search, "面膜");
        View goods = search.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("团购华东仓玻尿酸补水面膜", "蚕丝面膜礼盒", "竹炭清洁面膜"), rows(goods, R.id.tvName));
        // Each search keyword is saved as a history tag.
        assertEquals(Collections.singletonList("面膜"), tags(search, R.id.flowLayoutLocal));
        // Rows 0 and 2 are picked; the page gets their ids 9101 and 9105 in that order.
        tapRow(cells(goods, R.id.tvName).get(0));
        tapRow(cells(goods, R.id.tvName).get(2));
        search.findViewById(R.id.tvBtnSelect).performClick();
        returnResult(page, search);
        JSONArray picked = JSON.parseArray(callback(page, "onGoods"));
        assertEquals("9101", picked.getJSONObject(0).getString("id"));
        assertEquals("9105", picked.getJSONObject(1).getString("id"));
    }

    @Test
    public void goodsSearchChecksInputSelectionLimitAndClearsHistory() throws Exception {
        WebViewActivity page = applyPage();
        bridge(page).startSearchActivityForResult("2", "toC", "javascript:onGoods");
        SearchActivity search = AppDriver.next(SearchActivity.class);
        // A keyword of only a space is refused as empty.
        search(search, " ");
        assertEquals("请输入搜索内容", AppDriver.toast());
        // With no result list yet, choosing is refused before any selection check.
        search.findViewById(R.id.tvBtnSelect).performClick();
        assertEquals("没有可以选择的商品", AppDriver.toast());

        ((ViewGroup) search.findViewById(R.id.flowLayoutHot)).getChildAt(0).performClick();
        // Tapping the first hot tag searched for it, giving the three facial-mask rows; choosing
        // with none picked then gives its own toast.
        AppDriver.settle();
        search.findViewById(R.id.tvBtnSelect).performClick();
        assertEquals("请选择商品", AppDriver.toast());
        // With the cap at 2, tapping all three rows makes the third tap over the limit, which
        // raises the toast.
        for (TextView name : cells(search.findViewById(R.id.recyclerView), R.id.tvName)) {
            tapRow(name);
        }
        assertEquals("最多只能选2个", AppDriver.toast());

        search(search, "保温杯");
        assertEquals(Collections.singletonList("保温杯"), tags(search, R.id.flowLayoutLocal));
        // Clearing asks first; only the right button of that dialog empties the history and brings
        // the empty label back.
        search.findViewById(R.id.ivClear).performClick();
        confirm("您确定清空历史记录吗？");
        assertEquals(Collections.emptyList(), tags(search, R.id.flowLayoutLocal));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvLocalEmpty).getVisibility());
    }

    @Test
    public void scannedCodeSearchesShopGoodsByBarcodeAndWholesaleGoodsByKeyword() throws Exception {
        WebViewActivity page = applyPage();
        bridge(page).startSearchActivityForResult("5", "toC", "javascript:onGoods");
        SearchActivity shop = AppDriver.next(SearchActivity.class);
        // The barcode comes back from the scanner as if read by the camera.
        scan(shop, "6901234500035");
        assertEquals(Collections.singletonList("华南仓不锈钢保温杯500ml"), rows(shop.findViewById(R.id.recyclerView), R.id.tvName));

        bridge(page).startSearchActivityForResult("5", "toB", "javascript:onGoods");
        SearchActivity wholesale = AppDriver.next(SearchActivity.class);
        scan(wholesale, "6901234509020");
        assertEquals(Collections.singletonList("华南仓保温杯整箱(24只)"), rows(wholesale.findViewById(R.id.recyclerView), R.id.tvName));
    }

    @Test
    public void photosPickedFromAnAlbumAndPreviewGoBackToThePage() throws Exception {
        // Two pictures in two albums, so the grid shows 2 pictures plus the camera cell.
        gallery.add(picture("DCIM/Camera/a.jpg"), "Camera");
        String shot = picture("Pictures/Screenshots/b.jpg");
        gallery.add(shot, "Screenshots");
        WebViewActivity page = applyPage();
        bridge(page).startPhotoActivity("2", "javascript:onPictures");
        AlbumActivity album = AppDriver.next(AlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.gvAlbum);
        assertEquals(3, grid.getAdapter().getItemCount());

        ArrayList<View> button = new ArrayList<>();
        // The album-list button is found by its text inside the title bar.
        album.getTitleBar().findViewsWithText(button, "选择相册", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        AlbumListActivity albums = AppDriver.next(AlbumListActivity.class);
        View names = albums.findViewById(R.id.rvAlbum);
        // Each album lists one picture.
        assertEquals(Arrays.asList("1张", "1张"), rows(names, R.id.tvCount));
        // The Screenshots row is found by its name, so the test does not depend on album order.
        tapRow(cells(names, R.id.tvName).get(rows(names, R.id.tvName).indexOf("Screenshots")));
        returnResult(album, albums);
        // Now 1 picture plus the camera cell.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Child 1 is the screenshot, since child 0 is the camera cell.
        grid.getChildAt(1).performClick();
        GalleryAllFileActivity preview = AppDriver.next(GalleryAllFileActivity.class);
        preview.findViewById(R.id.btnRightChecked).performClick();
        // The count reads picked over cap: 1 of 2.
        assertEquals("(1/2)完成", text(preview, R.id.btnFinish));
        preview.findViewById(R.id.btnFinish).performClick();
        returnResult(album, preview);
        // The album's next button carries the same picked/cap count after the preview returns.
        assertEquals("确定(1/2)", text(album, R.id.btnNext));
        album.findViewById(R.id.btnNext).performClick();
        returnResult(page, album);
        assertEquals("[\"http://android/img" + shot + "\"]", callback(page, "onPictures"));
    }

    @Test
    public void photoPickerRefusesEmptyChoicesAndPicksOverItsLimit() throws Exception {
        gallery.add(picture("DCIM/Camera/a.jpg"), "Camera");
        gallery.add(picture("DCIM/Camera/b.jpg"), "Camera");
        WebViewActivity page = applyPage();
        bridge(page).startPhotoActivity("1", "javascript:onPictures");
        AlbumActivity album = AppDriver.next(AlbumActivity.class);
        // Both next and preview refuse while nothing is picked.
        album.findViewById(R.id.btnNext).performClick();
        assertEquals("请选择图片", AppDriver.toast());
        album.findViewById(R.id.btnPreview).performClick();
        assertEquals("请选择图片", AppDriver.toast());

        ((RecyclerView) album.findViewById(R.id.gvAlbum)).getChildAt(1).performClick();
        // Child 1 here is the first Camera picture; the preview opened by tapping it starts with
        // nothing checked, so finishing is refused.
        GalleryAllFileActivity preview = AppDriver.next(GalleryAllFileActivity.class);
        preview.findViewById(R.id.btnFinish).performClick();
        assertEquals("请选择一张图片", AppDriver.toast());
        preview.findViewById(R.id.btnRightChecked).performClick();
        ((ViewPager) preview.findViewById(R.id.viewer)).setCurrentItem(1);
        // After checking the first picture the pager moved to the second; with the cap at 1,
        // checking it raises the limit toast.
        preview.findViewById(R.id.btnRightChecked).performClick();
        assertEquals("达到数量上限", AppDriver.toast());
    }

    @Test
    public void pageSavesAPictureIntoTheGallery() throws Exception {
        WebViewActivity page = applyPage();
        bridge(page).savePicture(base + "files/notice/activity.png");
        // The app asks to save, then requests storage.
        confirm("是否要保存图片？");
        answerPermissions(page, true);
        // The download runs in the background; the wait ends on the success toast.
        AppDriver.await(() -> "图片保存成功".equals(AppDriver.toast()));
        String saved = gallery.paths().get(0);
        // The file lands under the storage's DCIM/Camera folder and is added to the gallery.
        assertTrue(saved, saved.startsWith(Environment.getExternalStorageDirectory() + "/DCIM/Camera/"));
        assertArrayEquals(Files.readAllBytes(PICTURE), Files.readAllBytes(Paths.get(saved)));
    }

    @Test
    public void savingAPictureReportsRefusalMissingCardAndFailedDownload() throws Exception {
        WebViewActivity page = applyPage();
        bridge(page).savePicture(base + "files/notice/activity.png");
        confirm("是否要保存图片？");
        answerPermissions(page, false);
        // With storage refused, a dialog shows the notifyMsg text instead of saving.
        assertEquals(page.getString(R.string.notifyMsg), dialogText(ShadowDialog.getLatestDialog()));

        // Granting at app level lets the next attempts skip the prompt and reach the card check.
        app().grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        bridge(page).savePicture(base + "files/notice/activity.png");
        confirm("是否要保存图片？");
        assertEquals("sd卡不可用，无法保存", AppDriver.toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A path the backend does not serve fails the download, and nothing is added to the
        // gallery.
        bridge(page).savePicture(base + "files/notice/no_such.png");
        confirm("是否要保存图片？");
        AppDriver.await(() -> "图片保存失败".equals(AppDriver.toast()));
        assertEquals(Collections.emptyList(), gallery.paths());
    }

    @Test
    public void pageSharesToTheChosenWeChatPlatform() throws Exception {
        WebViewActivity page = applyPage();
        // Naming "MOMENTS" limits the share sheet to that one platform.
        bridge(page).showShareAndChoosePlatform("{\"title\":\"活动申请\",\"url\":\"" + base + "files/web/apply_active.html\"}", "MOMENTS");
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gvShare);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Reads the params the app handed to that platform, to check title, URL and web-page type.
        Map<String, Object> shared = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams().toMap();
        assertEquals("活动申请", shared.get("title"));
        assertEquals(base + "files/web/apply_active.html", shared.get("url"));
        assertEquals(Platform.SHARE_WEBPAGE, shared.get("shareType"));
    }

    @Test
    public void shareSheetFollowsPlatformAndWeChatMiniProgramFollowsShareSetting() throws Exception {
        WebViewActivity page = applyPage();
        // An empty share string is refused with a toast.
        bridge(page).showShare("");
        assertEquals(page.getString(R.string.share_null), AppDriver.toast());

        String card = "{\"title\":\"春季会员日\",\"wxUrl\":\"pages/activity/detail?id=701\"}";
        // With share_wx_type 0 the mini-program type sent is 1, and with 1 it is 0.
        for (int type = 0; type <= 1; type++) {
            AppPrefs.putInt("share_wx_type", type);
            bridge(page).showShare(card);
            GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gvShare);
            // A card with wxUrl gives two entries; entry 0 shares to Wechat as a mini program.
            assertEquals(2, grid.getAdapter().getCount());
            grid.performItemClick(null, 0, 0);
            Map<String, Object> shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().toMap();
            assertEquals(Platform.SHARE_WXMINIPROGRAM, shared.get("shareType"));
            assertEquals(type == 0 ? 1 : 0, shared.get("wxMiniProgramType"));
        }
    }

    // ---- helpers ----

    /** The apply-for-activity page, opened from home by the store with every key. */
    private WebViewActivity applyPage() throws Exception {
        // Opens a fresh home screen each call, so each caller gets a page of its own.
        return AppDriver.open(AppDriver.home(AppDriver.STORE), R.id.layoutActiveApplication, WebViewActivity.class);
    }

    /** The send-notice page, opened from home once storage is granted. */
    private static WebViewActivity sendPage(MainActivity main) throws Exception {
        // The click raises a storage request; settling lets it reach the system before the grant.
        main.findViewById(R.id.layoutSendNotice).performClick();
        AppDriver.settle();
        answerPermissions(main, true);
        return AppDriver.next(WebViewActivity.class);
    }

    /** The object the page's JavaScript calls as androidJSBridge. */
    private static WebViewFragment.JsBridge bridge(WebViewActivity page) {
        // Robolectric keeps each JavaScript interface under the name it was added with; the cast
        // fails if another type is registered there.
        return (WebViewFragment.JsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("androidJSBridge");
    }

    private static String lastUrl(WebViewActivity page) {
        // Includes "javascript:" URLs, so it also shows the last callback the app ran.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** What the page's JavaScript function got in the last call the app made of it. */
    private static String callback(WebViewActivity page, String function) {
        // For "javascript:onGoods([...])" and "onGoods" the result is "[...]"; the assert fails
        // when the last load called another function.
        String url = lastUrl(page);
        assertTrue(url, url.startsWith("javascript:" + function + "(") && url.endsWith(")"));
        return url.substring(("javascript:" + function + "(").length(), url.length() - 1);
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Hands the result the finished screen set back to the screen that opened it. */
    private static void returnResult(Activity opener, Activity opened) throws Exception {
        // The opened screen must already be finishing with its result set.
        assertTrue(opened.isFinishing());
        // The opened screen's own starting intent is passed so Robolectric can match it to the
        // request code the opener used.
        shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        AppDriver.settle();
    }

    /** Answers the screen's last permission request in the system dialog: all granted, or all refused. */
    private static void answerPermissions(Activity activity, boolean grant) throws Exception {
        // Consumes the permission-request intent from the started queue, so later reads of the
        // queue see what comes next.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, app().getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting at app level makes later permission checks pass, not only this callback.
        if (grant) {
            app().grantPermissions(request.requestedPermissions);
        }
        // The result is fed straight to the screen, as the system would after the dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppDriver.settle();
    }

    /** Taps the right button of the text dialog shown last, after checking its question. */
    static void confirm(String question) throws Exception {
        // Fails when the latest dialog asks anything else.
        assertEquals(question, dialogText(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogRight).performClick();
        AppDriver.settle();
    }

    private static String dialogText(Dialog dialog) {
        // Works only for dialogs that have the tvDialogContent view.
        return ((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString();
    }

    /** Types the keyword into the search box and presses the keyboard's search key. */
    static void search(Activity screen, String keyword) throws Exception {
        EditText input = screen.findViewById(R.id.etSearch);
        // Focus and the typed text come before the search action, which reads the box's text.
        input.requestFocus();
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
    }

    /** Taps the scan button, grants the camera if asked and hands back the code the scanner read. */
    private static void scan(SearchActivity search, String code) throws Exception {
        search.findViewById(R.id.ivScan).performClick();
        AppDriver.settle();
        // Peeks without consuming, since the prompt appears only when the camera is not yet
        // granted.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(app().peekNextStartedActivity().getAction())) {
            answerPermissions(search, true);
        }
        Intent scanner = app().getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner must be started in search mode.
        assertTrue(scanner.getBooleanExtra("extra_is_search", false));
        // The code is returned under extra_qrcode, as the scanner would return it.
        shadowOf(search).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("extra_qrcode", code));
        AppDriver.settle();
    }

    /** The root view of the notice tab at the position. */
    private static View tab(NoticeListActivity list, int position) {
        // Takes the fragment from the adapter's getItem at that position and returns its view.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.pager)).getAdapter();
        return ((Fragment) adapter.getItem(position)).getView();
    }

    /** The texts of the tags of a flow layout. */
    static List<String> tags(Activity screen, int id) {
        List<String> texts = new ArrayList<>();
        ViewGroup layout = screen.findViewById(id);
        // Each child of the layout must be a TextView, or the cast fails.
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** A picture file at the path under the phone's storage. */
    private static String picture(String path) throws Exception {
        Path file = Paths.get(Environment.getExternalStorageDirectory().getPath(), path);
        // Missing folders are made first, and an existing file is overwritten.
        Files.createDirectories(file.getParent());
        Files.copy(PICTURE, file, StandardCopyOption.REPLACE_EXISTING);
        return file.toString();
    }

    /** The list row that holds the cell. */
    private static View rowOf(View cell) {
        View row = cell;
        // Climbs until the parent is a RecyclerView; the cell must sit inside one.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static void tapRow(View cell) {
        // Clicks the whole row rather than the text view.
        rowOf(cell).performClick();
    }

    /** The shown text views of a view id in every laid-out row of the lists under the view. */
    static List<TextView> cells(View view, int id) {
        List<TextView> found = new ArrayList<>();
        // Only the laid-out children of a RecyclerView are searched, and hidden or non-text
        // matches are skipped.
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                View cell = ((RecyclerView) view).getChildAt(i).findViewById(id);
                if (cell instanceof TextView && cell.getVisibility() == View.VISIBLE) {
                    found.add((TextView) cell);
                }
            }
        } else if (view instanceof ViewGroup) {
            // Other groups are searched through their children until lists are found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(cells(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The texts of {@link #cells}. */
    static List<String> rows(View view, int id) {
        // Same order as cells: lists in layout order, rows top to bottom.
        List<String> texts = new ArrayList<>();
        for (TextView cell : cells(view, id)) {
            texts.add(cell.getText().toString());
        }
        return texts;
    }
}
