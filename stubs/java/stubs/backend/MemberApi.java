package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's methods for members and invitations (shop/ImServer.php member calls, shop/userInfo.php).
 * Members are the "member_users" records: each has the id of the user who invited it ("inviterId": a store's
 * data.id for the store's own members, else a member id) and a level numbered as the user data's (0 plain user,
 * 1 agent, 2 super member, 3 member). Lists and invitation cards use the other numbering the app sends: "2"
 * agents, "3" super members, "0" members (plain users included). Community-group activities are the
 * "member_collages" records with their goods; invitation cards the "member_invitations".
 */
final class MemberApi {

    private static final String IM_SERVER = "shop/ImServer.php";
    private static final String USER_INFO = "shop/userInfo.php";

    private MemberApi() {
    }

    static void register(BackendServer server) {
        server.onShop(IM_SERVER, "getUserList", c -> getUserList(server, c));
        server.onShop(IM_SERVER, "searchUserList", c -> searchUserList(server, c));
        server.onShop(IM_SERVER, "getUserDetail", c -> getUserDetail(server, c));
        server.onShop(IM_SERVER, "authorizeHead", c -> authorizeHead(server, c));
        server.onShop(IM_SERVER, "getUserCommunityCollageList", c -> getUserCommunityCollageList(server, c));
        server.onShop(IM_SERVER, "getCommunityCollageInfo", c -> getCommunityCollageInfo(server, c));
        server.onShop(USER_INFO, "getInvitationList", c -> getInvitationList(server, c));
    }

    /**
     * [{level, id}, {page, limit, type, sort}]: the direct members of id (the caller when empty) in the list
     * level, sorted by type ("joinTime" or "reallyIncome") and sort ("asc" or "desc"). info holds the list
     * level's income sum and the counts of all three levels.
     */
    private static Object getUserList(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        JSONObject paging = c.params.getJSONObject(1);
        String parent = parentId(s, c, filter.getString("id"));
        if (parent == null) {
            return BackendServer.error(1, "会员不存在");
        }
        List<JSONObject> members = members(s, c, parent);
        String listLevel = filter.getString("level");
        List<JSONObject> list = new ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        int[] counts = new int[3];
        for (JSONObject m : members) {
            String level = listLevel(m.getIntValue("level"));
            counts["2".equals(level) ? 0 : "3".equals(level) ? 1 : 2]++;
            if (level.equals(listLevel)) {
                list.add(m);
                income = income.add(m.getBigDecimal("reallyIncome"));
            }
        }
        Comparator<JSONObject> order = "reallyIncome".equals(paging.getString("type"))
                ? Comparator.comparing(m -> m.getBigDecimal("reallyIncome"))
                : Comparator.comparing(m -> m.getString("joinTime"));
        list.sort("asc".equals(paging.getString("sort")) ? order : order.reversed());
        JSONObject info = new JSONObject(true);
        info.put("sumIncome", BackendServer.money(income));
        info.put("agentCount", String.valueOf(counts[0]));
        info.put("hyCount", String.valueOf(counts[1]));
        info.put("defaultCount", String.valueOf(counts[2]));
        JSONArray rows = new JSONArray();
        for (JSONObject m : BackendServer.page(list, paging)) {
            rows.add(row(c, m));
        }
        JSONObject result = new JSONObject(true);
        result.put("info", info);
        result.put("list", rows);
        JSONObject reply = BackendServer.ok();
        reply.put("data", result);
        return reply;
    }

    /**
     * [{keyword, hyid}, {page, limit}]: the direct members of hyid (the caller when empty) whose name, remark
     * or mobile contains the keyword, newest first.
     */
    private static Object searchUserList(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        String parent = parentId(s, c, filter.getString("hyid"));
        String keyword = filter.getString("keyword");
        if (parent == null || keyword == null || keyword.isEmpty()) {
            return BackendServer.error(1, parent == null ? "会员不存在" : "请输入搜索内容");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : members(s, c, parent)) {
            if (m.getString("name").contains(keyword) || m.getString("userRemark").contains(keyword)
                    || m.getString("mobile").contains(keyword)) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing((JSONObject m) -> m.getString("joinTime")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject m : BackendServer.page(found, c.params.getJSONObject(1))) {
            rows.add(row(c, m));
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /**
     * [memberId]: the member of the caller's store with its count of own members and, from its
     * community-group activities, order and share counts and incomes (finished and waiting).
     */
    private static Object getUserDetail(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject m = member(s, c, c.str(0));
        if (m == null) {
            return BackendServer.error(1, "会员不存在");
        }
        JSONObject detail = row(c, m);
        detail.put("level", m.getIntValue("level"));
        detail.put("createTime", m.getString("createTime"));
        detail.put("finishOrderCount", m.getString("finishOrderCount"));
        detail.put("validOrderCount", m.getString("validOrderCount"));
        detail.put("shareCount", m.getString("shareCount"));
        detail.put("vipShareCount", m.getIntValue("vipShareCount"));
        detail.put("userVipCount", String.valueOf(members(s, c, m.getString("id")).size()));
        if (m.getIntValue("level") != 0) {
            int collages = 0;
            int orders = 0;
            BigDecimal finished = BigDecimal.ZERO;
            BigDecimal waiting = BigDecimal.ZERO;
            BigDecimal self = BigDecimal.ZERO;
            for (JSONObject collage : collages(s, c, m.getString("id"))) {
                JSONObject sums = sums(collage.getJSONArray("goods"));
                collages++;
                orders += sums.getIntValue("orderCount");
                if ("finish".equals(collage.getString("status"))) {
                    finished = finished.add(sums.getBigDecimal("reallyIncome"));
                } else {
                    waiting = waiting.add(sums.getBigDecimal("reallyIncome"));
                }
                self = self.add(sums.getBigDecimal("selfEarnings"));
            }
            detail.put("finishCollageReallyIncome", BackendServer.money(finished));
            detail.put("waitCollageReallyIncome", BackendServer.money(waiting));
            detail.put("collageShareCount", String.valueOf(collages));
            detail.put("collageOrderCount", String.valueOf(orders));
            detail.put("totalSelfEarnings", BackendServer.money(self));
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", detail);
        return reply;
    }

    /**
     * [{hyid, isCancel}]: makes the caller's own member (level 3) a community-group leader ("colonel"), or with
     * isCancel "1" takes that away. Kept in memory for the next read.
     */
    private static Object authorizeHead(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        JSONObject m = member(s, c, filter.getString("hyid"));
        if (m == null || !ownId(c).equals(m.getString("inviterId")) || m.getIntValue("level") != 3) {
            return BackendServer.error(1, "只能授权自己的普通会员");
        }
        boolean cancel = "1".equals(filter.getString("isCancel"));
        if (cancel != "colonel".equals(m.getString("status"))) {
            return BackendServer.error(2, cancel ? "该会员不是社区团小团长" : "该会员已是社区团小团长");
        }
        m.put("status", cancel ? "" : "colonel");
        return BackendServer.ok();
    }

    /**
     * [{searchKey, userId}, {page, limit}]: the member's community-group activities whose name contains the
     * key, newest first, each with its goods' order count and incomes summed; orderCount and totalIncome sum
     * all matching activities.
     */
    private static Object getUserCommunityCollageList(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        String key = filter.getString("searchKey");
        List<JSONObject> rows = new ArrayList<>();
        int orders = 0;
        BigDecimal income = BigDecimal.ZERO;
        for (JSONObject collage : collages(s, c, filter.getString("userId"))) {
            if (key != null && !collage.getString("name").contains(key)) {
                continue;
            }
            JSONObject row = sums(collage.getJSONArray("goods"));
            row.put("id", collage.getString("id"));
            row.put("name", collage.getString("name"));
            row.put("time", collage.getString("time"));
            rows.add(row);
            orders += row.getIntValue("orderCount");
            income = income.add(row.getBigDecimal("reallyIncome"));
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("time")).reversed());
        JSONObject result = new JSONObject(true);
        result.put("orderCount", String.valueOf(orders));
        result.put("totalIncome", BackendServer.money(income));
        result.put("list", new JSONArray(new ArrayList<>(BackendServer.page(rows, c.params.getJSONObject(1)))));
        JSONObject reply = BackendServer.ok();
        reply.put("data", result);
        return reply;
    }

    /**
     * [{userId, activeId}, {page, limit}]: the goods of one of the member's community-group activities, each
     * with the members' share of its orders as orderCountRate; orderCount and totalIncome sum all its goods.
     */
    private static Object getCommunityCollageInfo(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        JSONObject found = null;
        for (JSONObject collage : collages(s, c, filter.getString("userId"))) {
            if (collage.getString("id").equals(filter.getString("activeId"))) {
                found = collage;
            }
        }
        if (found == null) {
            return BackendServer.error(1, "活动不存在");
        }
        List<JSONObject> goods = new ArrayList<>();
        for (int i = 0; i < found.getJSONArray("goods").size(); i++) {
            JSONObject g = (JSONObject) found.getJSONArray("goods").getJSONObject(i).clone();
            g.put("img", url(c, g.getString("img")));
            int count = g.getIntValue("orderCount");
            g.put("orderCountRate", count == 0 ? "0%" : g.getIntValue("memberOrderCount") * 100 / count + "%");
            goods.add(g);
        }
        JSONObject sums = sums(found.getJSONArray("goods"));
        JSONObject result = new JSONObject(true);
        result.put("orderCount", sums.getString("orderCount"));
        result.put("totalIncome", sums.getString("reallyIncome"));
        result.put("list", new JSONArray(new ArrayList<>(BackendServer.page(goods, c.params.getJSONObject(1)))));
        JSONObject reply = BackendServer.ok();
        reply.put("data", result);
        return reply;
    }

    /**
     * []: the invitation cards the caller may hand out, those of its own level and the levels below it
     * (an agent invites agents, super members and members; a member only members).
     */
    private static Object getInvitationList(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        int own = c.account.getJSONObject("data").getIntValue("level");
        JSONArray cards = new JSONArray();
        JSONArray all = s.data.getJSONArray("member_invitations");
        for (int i = 0; i < all.size(); i++) {
            JSONObject card = all.getJSONObject(i);
            if (own != 0 && userLevel(card.getString("level")) >= own) {
                JSONObject out = new JSONObject(true);
                out.put("img", url(c, card.getString("img")));
                out.put("level", card.getIntValue("level"));
                out.put("qrcode", url(c, card.getString("qrcode")));
                cards.add(out);
            }
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", cards);
        return reply;
    }

    // ---- helpers ----

    /** The caller's user id (data.id). */
    private static String ownId(BackendServer.Call c) {
        return c.account.getJSONObject("data").getString("id");
    }

    /** The caller's id for an empty id, else the id when it is a member of the caller's store, else null. */
    private static String parentId(BackendServer s, BackendServer.Call c, String id) {
        return id == null || id.isEmpty() ? ownId(c) : member(s, c, id) == null ? null : id;
    }

    /** The member of the caller's store with this id, or null. */
    private static JSONObject member(BackendServer s, BackendServer.Call c, String id) {
        for (JSONObject m : s.records("member_users", c.account.getString("subweb_id"))) {
            if (m.getString("id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The direct members (invited by parent) of the caller's store. */
    private static List<JSONObject> members(BackendServer s, BackendServer.Call c, String parent) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : s.records("member_users", c.account.getString("subweb_id"))) {
            if (m.getString("inviterId").equals(parent)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The community-group activities of the member, in the caller's store. */
    private static List<JSONObject> collages(BackendServer s, BackendServer.Call c, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject collage : s.records("member_collages", c.account.getString("subweb_id"))) {
            if (collage.getString("userId").equals(userId)) {
                list.add(collage);
            }
        }
        return list;
    }

    /** The list level ("2" agents, "3" super members, "0" members) of a user level. */
    private static String listLevel(int userLevel) {
        return userLevel == 1 ? "2" : userLevel == 2 ? "3" : "0";
    }

    /** The user level of a list or card level. */
    private static int userLevel(String listLevel) {
        return "2".equals(listLevel) ? 1 : "3".equals(listLevel) ? 2 : 3;
    }

    /** The fields of a member's list row. */
    private static JSONObject row(BackendServer.Call c, JSONObject m) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "name", "userRemark", "mobile", "status", "reallyIncome", "joinTime"}) {
            row.put(key, m.getString(key));
        }
        row.put("img", url(c, m.getString("img")));
        return row;
    }

    /** orderCount, reallyIncome and selfEarnings summed over goods. */
    private static JSONObject sums(JSONArray goods) {
        int orders = 0;
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal self = BigDecimal.ZERO;
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            orders += g.getIntValue("orderCount");
            income = income.add(g.getBigDecimal("reallyIncome"));
            self = self.add(g.getBigDecimal("selfEarnings"));
        }
        JSONObject sums = new JSONObject(true);
        sums.put("orderCount", String.valueOf(orders));
        sums.put("reallyIncome", BackendServer.money(income));
        sums.put("selfEarnings", BackendServer.money(self));
        return sums;
    }

    private static String url(BackendServer.Call c, String path) {
        return path == null || path.isEmpty() ? "" : c.baseUrl + path;
    }

}
