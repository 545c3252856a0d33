package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The backend stand-in's methods for IM: tokens and profiles (Login.php), blacklist and remark names
 * (shop/ImServer.php IM calls), goods detail (shop/GoodsDetails.php). An IM user id is a store's or a
 * phone user's data.id, a member's id ("member_users") or an appointment customer's userId
 * ("appointment_list"); the token getIMToken hands out is "&lt;IM user id&gt;@&lt;random&gt;", so the IM
 * stand-in connects as that user. A member's profile name is its
 * remark ("userRemark", which addUserRemark sets) when it has one. Blocks are the "im_blacklist" records
 * {myImUid, targetImUid, time}; goods the "im_goods" records, on sale with status 1, their images and
 * pages under files/im/.
 */
final class ImApi {

    private static final String IM_SERVER = "shop/ImServer.php";
    private static final String GOODS_DETAILS = "shop/GoodsDetails.php";

    private ImApi() {
    }

    /** Also answers getIMToken and refreshUserInfo, for the tokens and profiles above. */
    static void register(BackendServer server) {
        server.on(BackendServer.LOGIN, "getIMToken", c -> getIMToken(server, c));
        server.on(BackendServer.LOGIN, "refreshUserInfo", c -> refreshUserInfo(server, c));
        server.onShop(IM_SERVER, "isBlack", c -> isBlack(server, c));
        server.onShop(IM_SERVER, "addBlackList", c -> addBlackList(server, c));
        server.onShop(IM_SERVER, "removeBlackList", c -> removeBlackList(server, c));
        server.onShop(IM_SERVER, "getBlackList", c -> getBlackList(server, c));
        server.onShop(IM_SERVER, "addUserRemark", c -> addUserRemark(server, c));
        server.onShop(GOODS_DETAILS, "GetGoodsDetailsV2", c -> goodsDetail(server, c));
    }

    /** ["0"] gives the caller's IM token (issued once), ["1"] issues a fresh one. */
    private static Object getIMToken(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String imId = c.account.getJSONObject("data").getString("id");
        JSONObject tokens = s.data.getJSONObject("im_tokens");
        if (tokens == null) {
            tokens = new JSONObject();
            s.data.put("im_tokens", tokens);
        }
        if ("1".equals(c.str(0)) || !tokens.containsKey(imId)) {
            tokens.put(imId, imId + "@" + UUID.randomUUID().toString().replace("-", ""));
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", tokens.getString(imId));
        return reply;
    }

    /** [imUserId] gives {data:{id, name, img}} of that IM user. */
    private static Object refreshUserInfo(BackendServer s, BackendServer.Call c) {
        JSONObject profile = profile(s, c, c.str(0));
        if (profile == null) {
            return BackendServer.error(1, "用户不存在");
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", profile);
        return reply;
    }

    /** [{myImUid, targetImUid}] gives data "1" when myImUid has blocked targetImUid, else "0". */
    private static Object isBlack(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject pair = c.params.getJSONObject(0);
        JSONObject reply = BackendServer.ok();
        reply.put("data", block(s, pair) == null ? "0" : "1");
        return reply;
    }

    /** [{myImUid, targetImUid}]: myImUid blocks targetImUid (a known IM user other than itself). */
    private static Object addBlackList(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject pair = c.params.getJSONObject(0);
        String me = pair.getString("myImUid");
        String target = pair.getString("targetImUid");
        if (me == null || me.isEmpty() || profile(s, c, target) == null || target.equals(me)) {
            return BackendServer.error(1, me == null || me.isEmpty() ? "未连接聊天服务" : "用户不存在");
        }
        if (block(s, pair) != null) {
            return BackendServer.error(2, "已屏蔽该用户");
        }
        JSONObject record = new JSONObject(true);
        record.put("myImUid", me);
        record.put("targetImUid", target);
        record.put("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        s.data.getJSONArray("im_blacklist").add(record);
        return BackendServer.ok();
    }

    /** [{myImUid, targetImUid}]: lifts that block. */
    private static Object removeBlackList(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject record = block(s, c.params.getJSONObject(0));
        if (record == null) {
            return BackendServer.error(2, "未屏蔽该用户");
        }
        s.data.getJSONArray("im_blacklist").remove(record);
        return BackendServer.ok();
    }

    /** [myImUid, {page, limit}]: the users myImUid has blocked, as {id, name, img}, latest block first. */
    private static Object getBlackList(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        List<JSONObject> blocks = new ArrayList<>();
        for (Object o : s.data.getJSONArray("im_blacklist")) {
            JSONObject record = (JSONObject) o;
            if (record.getString("myImUid").equals(c.str(0))) {
                blocks.add(record);
            }
        }
        blocks.sort(Comparator.comparing((JSONObject r) -> r.getString("time")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject record : BackendServer.page(blocks, c.params.getJSONObject(1))) {
            JSONObject profile = profile(s, c, record.getString("targetImUid"));
            if (profile != null) {
                rows.add(profile);
            }
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /** [{uId, remark}]: sets the remark of the caller's store member uId; gives its profile {id, name, img}. */
    private static Object addUserRemark(BackendServer s, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject params = c.params.getJSONObject(0);
        String remark = params.getString("remark");
        JSONObject member = member(s, params.getString("uId"));
        if (member == null || !member.getString("subweb_id").equals(c.account.getString("subweb_id"))) {
            return BackendServer.error(1, "用户不存在");
        }
        if (remark == null || remark.trim().isEmpty()) {
            return BackendServer.error(2, "请输入备注名");
        }
        member.put("userRemark", remark.trim());
        JSONObject reply = BackendServer.ok();
        reply.put("data", profile(s, c, member.getString("id")));
        return reply;
    }

    /**
     * [{goodsId, fieldId, active, distribution?, subwebId?}]: the goods (of subwebId's store when
     * given) with its store and the store's other goods on sale; error 7011 when it is off sale.
     * A goods with a "page" of its own gives that page's url instead, and the app shows the page.
     */
    private static Object goodsDetail(BackendServer s, BackendServer.Call c) {
        JSONObject params = c.params.getJSONObject(0);
        String subweb = params.getString("subwebId");
        JSONObject goods = null;
        for (Object o : s.data.getJSONArray("im_goods")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("id").equals(params.getString("goodsId"))
                    && (subweb == null || subweb.isEmpty() || subweb.equals(g.getString("subweb_id")))) {
                goods = g;
            }
        }
        if (goods == null) {
            return BackendServer.error(1, "商品不存在");
        }
        if (goods.getIntValue("status") != 1) {
            return BackendServer.error(7011, "该商品已下架");
        }
        JSONObject detail = new JSONObject(true);
        detail.put("url", goods.containsKey("page") ? c.baseUrl + goods.getString("page") : "");
        detail.put("goods", goods(c, goods));
        for (Object o : s.data.getJSONArray("stores")) {
            JSONObject store = (JSONObject) o;
            if (store.getString("subweb_id").equals(goods.getString("subweb_id"))) {
                JSONObject shop = new JSONObject(true);
                shop.put("name", store.getString("storename"));
                shop.put("tel", store.getJSONObject("data").getString("mobile"));
                shop.put("im", store.getJSONObject("data").getString("id"));
                detail.put("store", shop);
            }
        }
        JSONArray recommend = new JSONArray();
        for (Object o : s.data.getJSONArray("im_goods")) {
            JSONObject g = (JSONObject) o;
            if (g != goods && g.getIntValue("status") == 1 && g.getString("subweb_id").equals(goods.getString("subweb_id"))) {
                recommend.add(goods(c, g));
            }
        }
        detail.put("recommendGoods", recommend);
        JSONObject reply = BackendServer.ok();
        reply.put("data", detail);
        return reply;
    }

    /** GoodsData of a goods record: image paths made URLs, its models as goodsModelList. */
    private static JSONObject goods(BackendServer.Call c, JSONObject g) {
        JSONObject goods = new JSONObject(true);
        for (String key : new String[]{"id", "name", "taxTypeName", "warehouseName", "shopPrice", "marketPrice",
                "fullMoney", "goodsNumber", "goodsDesc"}) {
            goods.put(key, g.getString(key));
        }
        JSONArray imgs = new JSONArray();
        for (Object path : g.getJSONArray("imgs")) {
            imgs.add(c.baseUrl + path);
        }
        goods.put("img", imgs.isEmpty() ? "" : imgs.get(0));
        goods.put("imgs", imgs);
        goods.put("goodsModelList", g.getJSONArray("models"));
        return goods;
    }

    /** The block of pair {myImUid, targetImUid}, or null. */
    private static JSONObject block(BackendServer s, JSONObject pair) {
        for (Object o : s.data.getJSONArray("im_blacklist")) {
            JSONObject record = (JSONObject) o;
            if (record.getString("myImUid").equals(pair.getString("myImUid"))
                    && record.getString("targetImUid").equals(pair.getString("targetImUid"))) {
                return record;
            }
        }
        return null;
    }

    /**
     * {id, name, img} of the IM user: a member (its remark as name when set), a store, a phone user or
     * an appointment's customer; null when none.
     */
    private static JSONObject profile(BackendServer s, BackendServer.Call c, String imId) {
        JSONObject profile = new JSONObject(true);
        JSONObject member = member(s, imId);
        if (member != null) {
            String remark = member.getString("userRemark");
            profile.put("id", imId);
            profile.put("name", remark == null || remark.isEmpty() ? member.getString("name") : remark);
            profile.put("img", url(c, member.getString("img")));
            return profile;
        }
        for (String kind : new String[]{"stores", "users"}) {
            for (Object o : s.data.getJSONArray(kind)) {
                JSONObject user = ((JSONObject) o).getJSONObject("data");
                if (user.getString("id").equals(imId)) {
                    profile.put("id", imId);
                    profile.put("name", user.getString("name"));
                    profile.put("img", url(c, user.getString("img")));
                    return profile;
                }
            }
        }
        for (Object o : s.data.getJSONArray("appointment_list")) {
            JSONObject customer = (JSONObject) o;
            if (customer.getString("userId").equals(imId)) {
                profile.put("id", imId);
                profile.put("name", customer.getString("userName"));
                profile.put("img", url(c, customer.getString("userImg")));
                return profile;
            }
        }
        return null;
    }

    private static JSONObject member(BackendServer s, String id) {
        JSONArray members = s.data.getJSONArray("member_users");
        for (int i = 0; members != null && i < members.size(); i++) {
            if (members.getJSONObject(i).getString("id").equals(id)) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    private static String url(BackendServer.Call c, String path) {
        return path == null || path.isEmpty() ? "" : c.baseUrl + path;
    }
}
