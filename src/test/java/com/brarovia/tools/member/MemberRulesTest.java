/*
 * Checks the edge rules of the member list, member detail, community orders and invitation QR
 * screens. Every test starts from the home screen under a store account and reuses MemberTest's
 * helpers to open rows by name, search and read text columns. The assertions cover empty-state
 * tips, the blocks that hide by member level or ownership, the limited store's tabs, how the
 * invite finish button closes screens, and the permission and storage checks made before the QR
 * image is saved.
 */
package com.brarovia.tools.member;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.CommunityOrderListActivity;
import com.brarovia.tools.activity.InviteMemberActivity;
import com.brarovia.tools.activity.InviteQrcodeActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.MemberDetailActivity;
import com.brarovia.tools.activity.MemberListActivity;
import com.brarovia.tools.activity.MemberSearchActivity;
import com.brarovia.tools.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

import static com.brarovia.tools.AppDriver.text;
import static com.brarovia.tools.member.MemberTest.column;
import static com.brarovia.tools.member.MemberTest.detail;
import static com.brarovia.tools.member.MemberTest.myMembers;
import static com.brarovia.tools.member.MemberTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules, branches and error paths the member and invitation jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MemberRulesTest {

    @Test
    public void searchRefusesEmptyKeywordAndNamesAKeywordWithoutResult() throws Exception {
        MemberListActivity list = myMembers();
        // The search screen is opened through the title bar's child at index 3.
        list.getTitleBar().getChildAt(3).performClick();
        MemberSearchActivity search = AppDriver.next(MemberSearchActivity.class);
        // A blank keyword toasts and leaves the generic empty tip. A keyword with no match gets a
        // tip that quotes that keyword back.
        search(search, "  ");
        assertEquals("请输入搜索内容", AppDriver.toast());
        assertEquals(Arrays.asList("没有找到搜索结果"), column(search, R.id.tvEmptyTip));
        search(search, "王五");
        assertEquals(Arrays.asList("没有找到“王五”的搜索结果"), column(search, R.id.tvEmptyTip));
    }

    @Test
    public void detailBlocksAndAuthorizeButtonFollowLevelAndOwnMember() throws Exception {
        MemberListActivity list = myMembers();
        // For this plain member, every block in the array and the authorize button are hidden.
        MemberDetailActivity plainUser = detail(list, "孙丽");
        for (int id : new int[]{R.id.layoutMembers, R.id.layoutVipShareCount, R.id.layoutCommunityInfo,
                R.id.layoutTotalSelfEarnings, R.id.tvBtnAuthorize}) {
            assertEquals(View.GONE, plainUser.findViewById(id).getVisibility());
        }

        // A member with zero members shows 0, and the members block gets no click listener, so it
        // cannot open an empty list. The button offers the grant.
        MemberDetailActivity noMembers = detail(list, "小赵");
        assertEquals("0", text(noMembers, R.id.tvUserVipCount));
        assertFalse(noMembers.findViewById(R.id.layoutMembers).hasOnClickListeners());
        assertEquals("授权社区团小团长", text(noMembers, R.id.tvBtnAuthorize));

        // A member reached through another member's list is not the store's own. Its community
        // block shows, but the authorize button is hidden.
        MemberDetailActivity leader = detail(list, "刘洋");
        MemberListActivity theirs = AppDriver.open(leader, R.id.layoutMembers, MemberListActivity.class);
        MemberDetailActivity notMine = detail(theirs, "吴磊");
        assertEquals(View.VISIBLE, notMine.findViewById(R.id.layoutCommunityInfo).getVisibility());
        assertEquals(View.GONE, notMine.findViewById(R.id.tvBtnAuthorize).getVisibility());
    }

    @Test
    public void communityOrdersTellNoActivityFromNoMatch() throws Exception {
        MemberListActivity list = myMembers();
        // A member with no activities gets the no-activity tip and no search bar.
        CommunityOrderListActivity none = AppDriver.open(detail(list, "小赵"), R.id.layoutCollageOrderCount,
                CommunityOrderListActivity.class);
        assertEquals(Arrays.asList("您还没有参加任何活动"), column(none, R.id.tvEmptyTip));
        assertEquals(View.GONE, none.findViewById(R.id.layoutSearch).getVisibility());

        CommunityOrderListActivity orders = AppDriver.open(detail(list, "刘洋"), R.id.layoutCollageOrderCount,
                CommunityOrderListActivity.class);
        // A member who has activities keeps the search bar when the keyword matches nothing, and
        // gets a different tip.
        search(orders, "蔬菜");
        assertEquals(Arrays.asList("没有找到相关活动"), column(orders, R.id.tvEmptyTip));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.layoutSearch).getVisibility());
    }

    @Test
    public void superMemberStoreSeesTwoLevelTabsAndNoInviteTile() throws Exception {
        // Under STORE_LIMITED the invite tile is disabled. The member list puts the super-member
        // tab before the plain one, and each tab counts 2.
        MainActivity main = AppDriver.home(AppDriver.STORE_LIMITED);
        assertFalse(main.findViewById(R.id.layoutInviteVip).isEnabled());
        MemberListActivity list = AppDriver.open(main, R.id.layoutVip, MemberListActivity.class);
        ViewPager pager = list.findViewById(R.id.pager);
        AppDriver.await(() -> pager.getAdapter().getPageTitle(0).toString().equals("超级会员（2）"));
        assertEquals("普通会员（2）", pager.getAdapter().getPageTitle(1).toString());
        // subList keeps the check to the first two collected names, which matches the first tab's
        // count of 2.
        assertEquals(Arrays.asList("冯雪", "钱进"), column(list, R.id.tvName).subList(0, 2));
    }

    @Test
    public void finishButtonOfInviteFromMemberPickerClosesBothScreens() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        // Invite is opened from the member picker's title bar child at index 2. Only on this path
        // does the QR screen show a finish button.
        UserInfoActivity picker = AppDriver.open(main, R.id.layoutLuxurySell, UserInfoActivity.class);
        picker.getTitleBar().getChildAt(2).performClick();
        AppDriver.settle();
        InviteMemberActivity invite = AppDriver.next(InviteMemberActivity.class);
        ((LinearLayout) invite.findViewById(R.id.layoutContent)).getChildAt(0).performClick();
        AppDriver.settle();
        InviteQrcodeActivity qrcode = AppDriver.next(InviteQrcodeActivity.class);
        assertEquals("会员注册完成", text(qrcode, R.id.tvBtnFinished));
        qrcode.findViewById(R.id.tvBtnFinished).performClick();
        // The finish button first closes the QR screen. Passing its result back through returnTo
        // then makes the invite screen finish too.
        assertTrue(qrcode.isFinishing());
        MemberTest.returnTo(invite, qrcode);
        assertTrue(invite.isFinishing());
    }

    @Test
    public void savingNeedsStorageAndPermission() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        InviteMemberActivity invite = AppDriver.open(main, R.id.layoutInviteVip, InviteMemberActivity.class);
        ((LinearLayout) invite.findViewById(R.id.layoutContent)).getChildAt(0).performClick();
        AppDriver.settle();
        InviteQrcodeActivity qrcode = AppDriver.next(InviteQrcodeActivity.class);
        View image = qrcode.findViewById(R.id.ivQrcode);

        // A long press asks to confirm and then requests the storage permission. Refusing shows a
        // dialog whose text is the notifyMsg string.
        image.performLongClick();
        MemberTest.confirmDialog("是否要保存图片？");
        refuse(qrcode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView settings = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent);
        assertEquals(qrcode.getString(R.string.notifyMsg), settings.getText().toString());

        // With the permission granted but storage removed, the same long press ends in a toast and
        // nothing is saved.
        shadowOf(qrcode.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        image.performLongClick();
        MemberTest.confirmDialog("是否要保存图片？");
        assertEquals("sd卡不可用，无法保存", AppDriver.toast());
    }

    /** Answers the pending permission request as the user refusing it. */
    private static void refuse(Activity activity, String permission) throws Exception {
        // The request fragment is found by the tag permission_request and given a denied result
        // with request code 1 directly. Settling afterwards runs whatever the screen does on
        // refusal.
        Fragment request = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("permission_request");
        request.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        AppDriver.settle();
    }
}
