package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's methods for appointments (shop/ReservationInfo.php). Appointments are the
 * "appointment_list" records of the logged-in store; their "time" is kept as "yyyy-MM-dd HH:mm" and
 * their status is 0 (waiting to be scheduled), 1 (scheduled) or 2 (cancelled).
 */
final class AppointmentApi {

    private static final String FILE = "shop/ReservationInfo.php";
    private static final String KIND = "appointment_list";

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The timeline's bounds carry unpadded hours, e.g. "2024-05-06 8:00". */
    private static final DateTimeFormatter LOOSE_MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm");

    private AppointmentApi() {
    }

    static void register(BackendServer server) {
        server.onShop(FILE, "reservationList", c -> reservationList(server, c));
        server.onShop(FILE, "reservationDetail", c -> reservationDetail(server, c));
        server.onShop(FILE, "timeLine", c -> timeLine(server, c));
        server.onShop(FILE, "updateReservation", c -> updateReservation(server, c));
    }

    /**
     * [{status, isHistory, startTime, endTime, isDetail, tel}, paging]: the store's appointments of
     * that status by time. isHistory 0 leaves out scheduled ones whose time has passed; startTime
     * and endTime ("yyyy-MM-dd" for whole days or "yyyy-MM-dd HH:mm", empty or null for no bound)
     * bound the time; tel keeps phones containing it. isDetail 1 adds the party size.
     */
    private static Object reservationList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        int status = filter.getIntValue("status");
        boolean history = filter.getIntValue("isHistory") == 1;
        LocalDateTime from = bound(filter.getString("startTime"), false);
        LocalDateTime to = bound(filter.getString("endTime"), true);
        String tel = filter.getString("tel");
        LocalDateTime now = LocalDateTime.now();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : server.records(KIND, c.account.getString("subweb_id"))) {
            LocalDateTime time = time(a);
            if (a.getIntValue("status") != status
                    || (!history && status == 1 && time.isBefore(now))
                    || (from != null && time.isBefore(from))
                    || (to != null && time.isAfter(to))
                    || (tel != null && !a.getString("tel").contains(tel))) {
                continue;
            }
            found.add(a);
        }
        found.sort(Comparator.comparing(AppointmentApi::time));
        JSONArray rows = new JSONArray();
        for (JSONObject a : BackendServer.page(found, c.params.getJSONObject(1))) {
            JSONObject row = row(a, c.baseUrl, now);
            if (filter.getIntValue("isDetail") == 1) {
                row.put("personalCount", a.getString("personalCount"));
            }
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /** [{id}]: the appointment with the user's remark, party size and user id. */
    private static Object reservationDetail(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject a = find(server, c, c.params.getJSONObject(0).getString("id"));
        if (a == null) {
            return BackendServer.error(1, "预约不存在");
        }
        JSONObject detail = row(a, c.baseUrl, LocalDateTime.now());
        detail.put("personalCount", a.getString("personalCount"));
        detail.put("remark", a.getString("remark"));
        detail.put("userId", a.getString("userId"));
        JSONObject reply = BackendServer.ok();
        reply.put("data", detail);
        return reply;
    }

    /**
     * [{start, end}]: one slot each half hour from start to end, {time (unix seconds), num, status}.
     * num counts the scheduled appointments of the half hour ending at the slot (the first slot:
     * of its own minute); status is 0 for a slot still to come and 1 for one passed.
     */
    private static Object timeLine(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject range = c.params.getJSONObject(0);
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(range.getString("start"), LOOSE_MINUTE);
            end = LocalDateTime.parse(range.getString("end"), LOOSE_MINUTE);
        } catch (DateTimeParseException | NullPointerException e) {
            return BackendServer.error(1, "时间格式不正确");
        }
        List<JSONObject> scheduled = new ArrayList<>();
        for (JSONObject a : server.records(KIND, c.account.getString("subweb_id"))) {
            if (a.getIntValue("status") == 1) {
                scheduled.add(a);
            }
        }
        LocalDateTime now = LocalDateTime.now();
        JSONArray slots = new JSONArray();
        for (LocalDateTime slot = start; !slot.isAfter(end); slot = slot.plusMinutes(30)) {
            LocalDateTime after = slot.equals(start) ? slot.minusMinutes(1) : slot.minusMinutes(30);
            int num = 0;
            for (JSONObject a : scheduled) {
                LocalDateTime time = time(a);
                if (time.isAfter(after) && !time.isAfter(slot)) {
                    num++;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("time", String.valueOf(slot.atZone(ZoneId.systemDefault()).toEpochSecond()));
            row.put("num", String.valueOf(num));
            row.put("status", slot.isAfter(now) ? 0 : 1);
            slots.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", slots);
        return reply;
    }

    /**
     * [{id, time, remark?, status}]: sets the status; a time ("yyyy-MM-dd HH:mm") moves the
     * appointment to it, a remark replaces the merchant's remark. Saved for the next read.
     */
    private static Object updateReservation(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject change = c.params.getJSONObject(0);
        JSONObject a = find(server, c, change.getString("id"));
        if (a == null) {
            return BackendServer.error(1, "预约不存在");
        }
        int status = change.getIntValue("status");
        if (status < 0 || status > 2) {
            return BackendServer.error(2, "预约状态不正确");
        }
        String time = change.getString("time");
        if (time != null && !time.isEmpty()) {
            try {
                a.put("time", LocalDateTime.parse(time, MINUTE).format(MINUTE));
            } catch (DateTimeParseException e) {
                return BackendServer.error(3, "预约时间异常");
            }
        } else if (status == 1 && a.getIntValue("status") != 1) {
            return BackendServer.error(3, "预约时间异常");
        }
        if (change.containsKey("remark")) {
            a.put("businessRemark", change.getString("remark"));
        }
        a.put("status", status);
        return BackendServer.ok();
    }

    /** The list fields of an appointment, its time as the screens show it. */
    private static JSONObject row(JSONObject a, String baseUrl, LocalDateTime now) {
        int status = a.getIntValue("status");
        JSONObject row = new JSONObject(true);
        row.put("id", a.getString("id"));
        row.put("userName", a.getString("userName"));
        row.put("userImg", baseUrl + a.getString("userImg"));
        row.put("tel", a.getString("tel"));
        row.put("goodsName", a.getString("goodsName"));
        row.put("degree", a.getString("degree"));
        row.put("time", time(a).format(SHOWN));
        row.put("status", status);
        row.put("statusMsg", status == 0 ? "待排期" : status == 2 ? "已取消" : time(a).isBefore(now) ? "已完成" : "已排期");
        row.put("businessRemark", a.getString("businessRemark"));
        return row;
    }

    private static JSONObject find(BackendServer server, BackendServer.Call c, String id) {
        for (JSONObject a : server.records(KIND, c.account.getString("subweb_id"))) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static LocalDateTime time(JSONObject a) {
        return LocalDateTime.parse(a.getString("time"), MINUTE);
    }

    /** A list bound: "yyyy-MM-dd" is the start of that day, or its end for an upper bound. */
    private static LocalDateTime bound(String text, boolean upper) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        text = text.trim();
        if (text.length() == 10) {
            LocalDate day = LocalDate.parse(text);
            return upper ? day.atTime(23, 59, 59) : day.atStartOfDay();
        }
        return LocalDateTime.parse(text, LOOSE_MINUTE);
    }
}
