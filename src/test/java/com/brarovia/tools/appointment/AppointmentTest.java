/*
 * Robolectric tests that drive the appointment screens the way a user would, through taps, wheel
 * drags, dialog buttons and keyboard actions, starting from the home screen that AppDriver opens,
 * and then check the text the views show. The step helpers share two fields, main and list, which
 * openList sets. openDetail, back, tab and openRecords all read list, so a list must be open
 * before they run; openDetail opens one itself when list is null. Rows are found by scanning a
 * RecyclerView's attached children for a user-name view, and buttons by searching for a clickable
 * TextView with exact text. Every interaction is followed by AppDriver.settle before anything is
 * read.
 */
package com.brarovia.tools.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.AppointmentDetailActivity;
import com.brarovia.tools.activity.AppointmentListActivity;
import com.brarovia.tools.activity.AppointmentRecordActivity;
import com.brarovia.tools.activity.AppointmentRemarkActivity;
import com.brarovia.tools.activity.AppointmentTimeLineDetailActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.MineActivity;
import com.brarovia.tools.im.ImJobsTest;
import com.brarovia.tools.rong.ConversationActivity;
import com.brarovia.tools.rong.ConversationListActivity;
import com.brarovia.tools.view.DatePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.brarovia.tools.AppDriver.settle;
import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Appointments as the program joins them: home tile, the pending and scheduled tabs, an
 * appointment's detail with the day's timeline, scheduling, cancelling, the merchant remark and
 * the schedule records, against the backend stand-in's appointment data. Each test that saves
 * works on its own appointment, since the stand-in keeps saves for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AppointmentTest {

    /**
     * Four-digit year and two-digit month and day, each followed by its Chinese unit character,
     * matching how the screens print a day.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    /**
     * Read once when the class loads. Every expected date and every wheel offset in pick is
     * computed from it, and pick relies on the date pickers opening at this same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * JUnit makes a new instance for each test, so both fields start null in every test until
     * openList runs.
     */
    private MainActivity main;
    private AppointmentListActivity list;

    /** Pending and scheduled tabs from the store's appointments. */
    @Test
    public void tabsListPendingAndScheduled() throws Exception {
        openList(AppDriver.STORE);
        // The status value picks the tab: 0 is the pending tab and 1 the scheduled tab, matched in
        // tab through the fragment's arguments.
        List<String> pending = names(tab(0));
        List<String> scheduled = names(tab(1));
        assertTrue(pending.toString(), pending.contains("李娜"));
        assertFalse(pending.contains("陈静"));
        // Scheduled ones still to come; 周杰's passed and 孙丽's cancelled one are not listed.
        assertTrue(scheduled.toString(), scheduled.contains("陈静") && scheduled.contains("刘洋"));
        assertFalse(scheduled.contains("周杰") || scheduled.contains("孙丽") || scheduled.contains("李娜"));
    }

    /** Detail, the day's timeline with its slot list, and the user's remark. */
    @Test
    public void detailShowsTheDayTimelineAndItsSlotList() throws Exception {
        // Status 1 opens the detail from the scheduled tab.
        AppointmentDetailActivity detail = openDetail(1, "刘洋");
        assertEquals("13900004444", text(detail, R.id.tvPhone));
        assertEquals("足疗套餐", text(detail, R.id.tvGoodsName));
        assertEquals("剩余次数: 1次", text(detail, R.id.tvLessCount));
        assertEquals("人数: 3人", text(detail, R.id.tvNumber));
        assertEquals(TODAY.plusDays(1).format(SHOWN) + " 10:20", text(detail, R.id.tvAppointmentTime));
        // The timeline's selected day starts at today, not at the appointment's own day.
        assertEquals(TODAY.format(SHOWN), text(detail, R.id.tvSelectTime));

        // Not before today; then tomorrow, where 陈静 (10:10) and 刘洋 (10:20) fill the 10:30 slot.
        tap(detail, R.id.ivLeft);
        // The left arrow does not move before today, so the label still shows today.
        assertEquals(TODAY.format(SHOWN), text(detail, R.id.tvSelectTime));
        tap(detail, R.id.ivRight);
        assertEquals(TODAY.plusDays(1).format(SHOWN), text(detail, R.id.tvSelectTime));
        // Only rows attached to the RecyclerView are seen; the tall screen in @Config keeps the
        // whole day's slot list laid out.
        List<View> slots = rows(detail.findViewById(R.id.recyclerView), R.id.tvTime);
        assertEquals("08:00", ((TextView) slots.get(0).findViewById(R.id.tvTime)).getText().toString());
        // Slots step by 30 minutes from 08:00, so index 5 is 08:00 plus 5 × 30 minutes, which is
        // 10:30.
        View slot = slots.get(5);
        assertEquals("10:30", ((TextView) slot.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("此时间段已有2位预约", ((TextView) slot.findViewById(R.id.tvNumber)).getText().toString());
        slot.performClick();
        settle();
        // The click opens a list of the people booked in that slot; AppDriver.next is used to take
        // the activity it started.
        AppointmentTimeLineDetailActivity people = AppDriver.next(AppointmentTimeLineDetailActivity.class);
        List<View> booked = rows(people.findViewById(R.id.recyclerView), R.id.tvUserName);
        assertEquals("陈静 10:10", rowText(booked.get(0), R.id.tvUserName) + " " + rowText(booked.get(0), R.id.tvTime));
        // rowText returns an empty string for a hidden view, so a person count only appears in the
        // joined text when its view is shown.
        assertEquals("刘洋 10:20 3人", rowText(booked.get(1), R.id.tvUserName) + " " + rowText(booked.get(1), R.id.tvTime)
                + " " + rowText(booked.get(1), R.id.tvNumber));

        // The remark is opened from the detail screen, which is still reachable even though the
        // people screen was started on top of it.
        tap(detail, R.id.tvRemark);
        AppointmentRemarkActivity remark = AppDriver.next(AppointmentRemarkActivity.class);
        assertEquals("三人同行", text(remark, R.id.tvRemark));
    }

    /**
     * Business hours and the refusal: hours set to 9:00-18:00 bound the timeline, and 李娜's
     * 21:40 falls outside them.
     */
    @Test
    public void businessHoursBoundTheTimelineAndRefuseAScheduleOutsideThem() throws Exception {
        AppointmentDetailActivity detail = openDetail(0, "李娜");
        // tvSetTime opens the business-hours dialog with an hour wheel for the start and another
        // for the end.
        detail.findViewById(R.id.tvSetTime).performClick();
        settle();
        Dialog hours = ShadowDialog.getLatestDialog();
        // The default timeline opens at 08:00, so one row later on the start wheel gives 9:00; the
        // end wheel moves four rows earlier.
        spin(hours.findViewById(R.id.pvStartHour), 1);
        spin(hours.findViewById(R.id.pvEndHour), -4);
        hours.findViewById(R.id.tvSure).performClick();
        settle();
        List<View> slots = rows(detail.findViewById(R.id.recyclerView), R.id.tvTime);
        // From 9:00 to 18:00 in half-hour steps there are 9 × 2 + 1 = 19 slots.
        assertEquals(19, slots.size());
        assertEquals("09:00", rowText(slots.get(0), R.id.tvTime));
        assertEquals("18:00", rowText(slots.get(18), R.id.tvTime));

        tap(detail, R.id.tvBtnSchedule);
        assertEquals("排期时间不在营业时间范围内", AppDriver.toast());
        // A refused schedule leaves the detail open.
        assertFalse(detail.isFinishing());
    }

    /** 王芳 scheduled to tomorrow's opening time moves to the scheduled tab. */
    @Test
    public void schedulingMovesTheAppointmentToTheScheduledTab() throws Exception {
        AppointmentDetailActivity detail = openDetail(0, "王芳");
        tap(detail, R.id.ivRight);
        // Confirming the modify dialog without spinning its wheels takes the first slot of the
        // chosen day, 08:00 under the default hours.
        tap(detail, R.id.tvBtnModify);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String time = TODAY.plusDays(1).format(SHOWN) + " 08:00";
        assertEquals(time, text(detail, R.id.tvAppointmentTime));
        tap(detail, R.id.tvBtnSchedule);
        // Handing the result back makes the pending tab, which opened this detail, reload.
        back(detail);
        assertFalse(names(tab(0)).contains("王芳"));
        // Only the tab that opened the detail reloads; the scheduled one shows it on the next visit.
        list.finish();
        // Reopening from the same home screen builds a fresh list whose tabs both load again.
        list = AppDriver.open(main, R.id.layoutLuxuryAppointment, AppointmentListActivity.class);
        View row = row(tab(1), "王芳");
        assertEquals(time, rowText(row, R.id.tvTime));
    }

    /** 赵敏's cancelled appointment leaves both tabs. */
    @Test
    public void cancellingRemovesTheAppointmentFromBothTabs() throws Exception {
        AppointmentDetailActivity detail = openDetail(0, "赵敏");
        // Cancelling asks for confirmation first; the dialog's 确定 button carries out the cancel.
        tap(detail, R.id.tvBtnCancel);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle();
        back(detail);
        assertFalse(names(tab(0)).contains("赵敏"));
        assertFalse(names(tab(1)).contains("赵敏"));
    }

    /** A scheduled appointment's merchant remark is saved in place and read back. */
    @Test
    public void merchantRemarkIsSavedAndReadBack() throws Exception {
        // Status 1 opens the scheduled tab, where 陈静 is listed.
        AppointmentDetailActivity detail = openDetail(1, "陈静");
        tap(detail, R.id.tvBusinessRemark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("老顾客，准备热毛巾", ((EditText) dialog.findViewById(R.id.etContent)).getText().toString());
        ((EditText) dialog.findViewById(R.id.etContent)).setText("老顾客，要靠窗的位置");
        // tvSave is the dialog's save button; the detail must stay open after saving.
        dialog.findViewById(R.id.tvSave).performClick();
        settle();
        assertFalse(detail.isFinishing());
        back(detail);

        // list still holds the same list activity after back, so openDetail does not open a new
        // one.
        AppointmentDetailActivity again = openDetail(1, "陈静");
        tap(again, R.id.tvBusinessRemark);
        assertEquals("老顾客，要靠窗的位置",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etContent)).getText().toString());
    }

    /** The records list the picked days, not the Sundays of their weeks. */
    @Test
    public void recordsShowTheRangePicked() throws Exception {
        AppointmentRecordActivity records = openRecords();
        List<String> all = names(records.getWindow().getDecorView());
        // Before any filter is applied the records cover both 周杰 and 吴倩.
        assertTrue(all.toString(), all.contains("周杰") && all.contains("吴倩"));

        pick(records, R.id.tvStartTime, TODAY.minusDays(10));
        pick(records, R.id.tvEndTime, TODAY.minusDays(9));
        // The start label shows the day that was picked, which shows the wheels landed on the
        // intended date.
        assertEquals(TODAY.minusDays(10).format(SHOWN), text(records, R.id.tvStartTime));
        tap(records, R.id.tvBtnSure);
        View row = row(records.getWindow().getDecorView(), "周杰");
        assertEquals("剩余4次 已完成", rowText(row, R.id.tvLessCount) + " " + rowText(row, R.id.tvStatus));
        // Only 周杰's record falls in the two picked days, so 吴倩 drops out.
        assertEquals("[周杰]", names(records.getWindow().getDecorView()).toString());
    }

    /** The records filter's checks: a missing start, a missing end, an end before the start. */
    @Test
    public void recordFilterRefusesMissingOrReversedDates() throws Exception {
        AppointmentRecordActivity records = openRecords();
        // The checks run in order: start first, then end, then the order of the two, so each tap
        // reports only the first problem it finds.
        tap(records, R.id.tvBtnSure);
        assertEquals("请选择开始时间", AppDriver.toast());
        pick(records, R.id.tvStartTime, TODAY);
        tap(records, R.id.tvBtnSure);
        assertEquals("请选择结束时间", AppDriver.toast());
        pick(records, R.id.tvEndTime, TODAY.minusDays(1));
        tap(records, R.id.tvBtnSure);
        assertEquals("结束时间必须大于开始时间", AppDriver.toast());
    }

    /** The search: an empty box is refused and leaves the list; a phone keeps its appointment. */
    @Test
    public void searchNeedsTextAndFiltersByPhone() throws Exception {
        openList(AppDriver.STORE);
        List<String> before = names(tab(0));
        // Two spaces count as empty, so the text is trimmed before the check.
        search(tab(0), "  ");
        assertEquals("请输入搜索内容", AppDriver.toast());
        // A refused search leaves the rows exactly as they were.
        assertEquals(before, names(tab(0)));
        search(tab(0), "13900002222");
        assertEquals("[李娜]", names(tab(0)).toString());
    }

    /** From a detail: its chat icon opens a chat, listed under the customer's name. */
    @Test
    public void chatIconOpensAChatListedUnderTheCustomersName() throws Exception {
        // Starts the chat side from a fresh state, so the conversation list holds only the chat
        // made below.
        ImJobsTest.freshProcess();
        AppointmentDetailActivity detail = openDetail(1, "刘洋");
        ViewGroup bar = detail.getTitleBar();
        // The chat icon is the title bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        settle();
        ConversationActivity chat = ImJobsTest.next(ConversationActivity.class);
        ImJobsTest.send(chat, "您好");
        chat.finish();
        AppDriver.open(main, R.id.ivMine, MineActivity.class).findViewById(R.id.tvBtnConversationList).performClick();
        settle();
        // Each conversation row reads as the customer's name followed by the last message.
        assertEquals(Collections.singletonList("刘洋 您好"), ImJobsTest.rows(ImJobsTest.next(ConversationListActivity.class)));
    }

    // ---- steps ----

    private void openList(String[] account) throws Exception {
        main = AppDriver.home(account);
        // The appointment tile must be enabled for the store account before it can be opened.
        assertTrue(main.findViewById(R.id.layoutLuxuryAppointment).isEnabled());
        list = AppDriver.open(main, R.id.layoutLuxuryAppointment, AppointmentListActivity.class);
    }

    /**
     * Taps the named customer's row in the tab for the given status and returns the detail screen
     * that opens.
     */
    private AppointmentDetailActivity openDetail(int status, String name) throws Exception {
        // Lazily opens the list, so a test can call openDetail first, and can call it again later
        // without reopening the list.
        if (list == null) {
            openList(AppDriver.STORE);
        }
        row(tab(status), name).performClick();
        settle();
        return AppDriver.next(AppointmentDetailActivity.class);
    }

    private AppointmentRecordActivity openRecords() throws Exception {
        // Always opens a new list, replacing main and list.
        openList(AppDriver.STORE);
        // The title bar's right text button.
        clickText(list.getTitleBar(), list.getString(R.string.appointment_record));
        return AppDriver.next(AppointmentRecordActivity.class);
    }

    /** Leaves the detail screen and hands its result to the list, as the system does. */
    private void back(Activity detail) throws Exception {
        // Schedule or cancel may already have finished the detail; finish is called only when it
        // has not.
        if (!detail.isFinishing()) {
            detail.finish();
        }
        // Delivers the detail's result code and data to the list as an activity result, using the
        // intent that started the detail.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle();
    }

    private View tab(int status) {
        // Fragments without arguments are skipped; if no fragment carries the status, the test
        // fails.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("extra_appointment_status") == status) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static void search(View tab, String text) throws Exception {
        EditText box = tab.findViewById(R.id.etSearch);
        // The box gets focus and then receives the search action as the keyboard's search key
        // would send it, so the list's editor-action handler runs the search.
        box.requestFocus();
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Opens the record screen's date picker from the label and picks the day on its wheels. */
    private static void pick(Activity records, int label, LocalDate day) throws Exception {
        tap(records, label);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<DatePickerView> wheels = new ArrayList<>();
        // Wheels are collected depth-first, so they come back in layout order: year, month, day.
        collect(picker.getWindow().getDecorView(), DatePickerView.class, wheels);
        // The picker opens at today; year, month, then the day (clamped to the month's length).
        spin(wheels.get(0), day.getYear() - TODAY.getYear());
        spin(wheels.get(1), day.getMonthValue() - TODAY.getMonthValue());
        // After the month changes, the day wheel sits at today's day capped to the new month's
        // length. If today is the 31st and the target month has 30 days, the wheel starts at 30,
        // so reaching the 12th takes 12 − 30 = −18 rows.
        spin(wheels.get(2), day.getDayOfMonth() - Math.min(TODAY.getDayOfMonth(), day.lengthOfMonth()));
        clickText(picker.getWindow().getDecorView(), "确定");
        settle();
    }

    /** Drags a wheel by the given number of rows (positive: later values) and lets it settle. */
    private static void spin(View wheel, int rows) throws Exception {
        // A zero offset sends no touch events at all, so the wheel stays where it is.
        if (rows == 0) {
            return;
        }
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // The finger moves up for a positive row count. For a wheel 500 px high and 1 row, it
        // moves from y=250 to 250 − 100 = 150, one fifth of the height per row.
        float to = y - rows * wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        // A second move to the same spot, long after the first, keeps the finger still before
        // lifting, so the release carries no leftover speed.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, to, 0));
        // Settled twice, so that work posted while the first pass runs also finishes before the
        // wheel is read.
        settle();
        settle();
    }

    // ---- views ----

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    private static void clickText(View root, String text) throws Exception {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView view : views) {
            // A text without a click listener, such as a title that matches a button's label, is
            // skipped, and the first clickable match in depth-first order is the one tapped.
            if (text.equals(view.getText().toString()) && view.hasOnClickListeners()) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The rows of a list holding the given view, in list order. */
    private static List<View> rows(View listView, int id) {
        // Only attached children are scanned, so rows scrolled out of view are not returned.
        // Children that lack the given view, such as headers, are left out.
        RecyclerView recycler = (RecyclerView) listView;
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (recycler.getChildAt(i).findViewById(id) != null) {
                rows.add(recycler.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        for (View row : rows(root.findViewById(R.id.recyclerView), R.id.tvUserName)) {
            names.add(rowText(row, R.id.tvUserName));
        }
        return names;
    }

    private static View row(View root, String name) {
        for (View row : rows(root.findViewById(R.id.recyclerView), R.id.tvUserName)) {
            if (name.equals(rowText(row, R.id.tvUserName))) {
                return row;
            }
        }
        // The failure message lists the names that were present, to show what the tab held
        // instead.
        throw new AssertionError("no row " + name + " in " + names(root));
    }

    private static String rowText(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden view, whether invisible or gone, reads as an empty string, so expected strings
        // leave out fields the row does not show.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Walks the tree depth-first, adding each parent before its children, so found keeps layout
     * order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
