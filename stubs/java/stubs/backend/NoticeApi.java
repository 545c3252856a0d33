package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The backend stand-in's methods for notices, web pages, goods picking and stores (shop/NoticeInfo.php, SearchKeywords.php, GetProduct.php, ActivityApply.php). */
final class NoticeApi {

    /** subweb_id of the platform's notices, which every store sees. */
    private static final String PLATFORM = "0";
    /** How many hot keywords recommendedList gives at most. */
    private static final int HOT_KEYWORDS = 10;

    private NoticeApi() {
    }

    static void register(BackendServer server) {
        JSONObject data = server.data;
        server.onShop("shop/NoticeInfo.php", "getNoticeList", c -> getNoticeList(data, c));
        server.onShop("shop/NoticeInfo.php", "updateNotice", c -> updateNotice(data, c));
        server.onShop("shop/SearchKeywords.php", "recommendedList", c -> recommendedList(data, c));
        server.onShop("shop/GetProduct.php", "GetProductV2", c -> getProductV2(data, c));
        server.onShop("shop/GetProduct.php", "getGoodsToB", c -> getGoodsToB(data, c));
        server.onShop("shop/ActivityApply.php", "getAgencyByKeys", c -> getAgencyByKeys(data, c));
        server.onShop("shop/ActivityApply.php", "getActivityListByAgencyId", c -> getActivityList(data, c));
        server.onShop("shop/ActivityApply.php", "getActivityByActivityId", c -> getActivity(data, c));
    }

    // ---- NoticeInfo.php ----

    /**
     * [noticeType, paging]: the caller's notices, newest first. Type 1 gives all of them (the
     * store's own and the platform's), 2 those the store sent (types 2), 3 the platform's (types 3).
     * isRead tells whether the store has read the notice; a notice with pictures uploaded shows the
     * first of them.
     */
    private static Object getNoticeList(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String subweb = c.account.getString("subweb_id");
        int type = c.params.getIntValue(0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject notice : BackendServer.list(data, "notice_list")) {
            String owner = notice.getString("subweb_id");
            if (!owner.equals(subweb) && !owner.equals(PLATFORM)) {
                continue;
            }
            if (type == 1 || notice.getIntValue("types") == type) {
                found.add(notice);
            }
        }
        found.sort(Comparator.comparing((JSONObject n) -> n.getString("time")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject notice : BackendServer.page(found, c.params.getJSONObject(1))) {
            JSONObject row = new JSONObject(true);
            row.put("id", notice.getString("id"));
            JSONArray images = notice.getJSONArray("images");
            row.put("img", images.isEmpty() ? c.baseUrl + notice.getString("img") : images.getString(0));
            row.put("title", notice.getString("title"));
            row.put("detail", notice.getString("detail"));
            row.put("isRead", notice.getJSONArray("readBy").contains(subweb) ? 1 : 0);
            row.put("types", notice.getIntValue("types"));
            JSONObject action = notice.getJSONObject("action");
            row.put("action", action == null ? "" : JSON.toJSONString(action).replace("{base}", c.baseUrl));
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /**
     * [{id, images:[base64 JPEG...]}]: adds the pictures to a notice the store sent. Gives
     * {data:{id, images:[the notice's pictures as data URLs]}}.
     */
    private static Object updateNotice(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject param = c.params.getJSONObject(0);
        JSONObject notice = null;
        for (JSONObject n : BackendServer.list(data, "notice_list")) {
            if (n.getString("id").equals(param.getString("id"))
                    && n.getString("subweb_id").equals(c.account.getString("subweb_id"))
                    && n.getIntValue("types") == 2) {
                notice = n;
            }
        }
        if (notice == null) {
            return BackendServer.error(1, "通知不存在");
        }
        JSONArray images = param.getJSONArray("images");
        if (images == null || images.isEmpty()) {
            return BackendServer.error(2, "请上传图片");
        }
        for (Object image : images) {
            notice.getJSONArray("images").add("data:image/jpeg;base64," + image);
        }
        JSONObject saved = new JSONObject(true);
        saved.put("id", notice.getString("id"));
        saved.put("images", notice.getJSONArray("images"));
        JSONObject reply = BackendServer.ok();
        reply.put("data", saved);
        return reply;
    }

    // ---- SearchKeywords.php ----

    /** []: the most searched keywords, most searched first. */
    private static Object recommendedList(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        List<JSONObject> keywords = BackendServer.list(data, "notice_keywords");
        keywords.sort(Comparator.comparing((JSONObject k) -> k.getIntValue("count")).reversed());
        JSONArray words = new JSONArray();
        for (JSONObject keyword : keywords.subList(0, Math.min(HOT_KEYWORDS, keywords.size()))) {
            words.add(keyword.getString("word"));
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", words);
        return reply;
    }

    // ---- GetProduct.php ----

    /**
     * [{goodstypecode, brandid, name, barcode, module}, paging]: shop goods whose name holds name
     * and whose barcode, type and brand are those given (an empty value matches all).
     */
    private static Object getProductV2(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject query = c.params.getJSONObject(0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject goods : BackendServer.list(data, "notice_goods")) {
            if ("toC".equals(goods.getString("channel"))
                    && contains(goods.getString("name"), query.getString("name"))
                    && same(goods.getString("barcode"), query.getString("barcode"))
                    && same(goods.getString("goodstypecode"), query.getString("goodstypecode"))
                    && same(goods.getString("brandid"), query.getString("brandid"))) {
                found.add(goods);
            }
        }
        return goodsReply(c, BackendServer.page(found, c.params.getJSONObject(1)));
    }

    /** [{keywords}, paging]: wholesale goods whose name holds the keywords or whose barcode they are. */
    private static Object getGoodsToB(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String keywords = c.params.getJSONObject(0).getString("keywords");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject goods : BackendServer.list(data, "notice_goods")) {
            if ("toB".equals(goods.getString("channel"))
                    && (contains(goods.getString("name"), keywords) || goods.getString("barcode").equals(keywords))) {
                found.add(goods);
            }
        }
        return goodsReply(c, BackendServer.page(found, c.params.getJSONObject(1)));
    }

    private static JSONObject goodsReply(BackendServer.Call c, List<JSONObject> goods) {
        JSONArray rows = new JSONArray();
        for (JSONObject g : goods) {
            rows.add(goodsRow(c, g));
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /** GoodsData of one goods record, with its share card. */
    private static JSONObject goodsRow(BackendServer.Call c, JSONObject goods) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "name", "shopPrice", "marketPrice", "incomePrice", "collagePrice",
                "makeMoney", "expressType", "isGroupBuy", "warehouseName"}) {
            row.put(key, goods.get(key));
        }
        row.put("img", c.baseUrl + goods.getString("img"));
        row.put("share", share(goods.getString("name"), "￥" + goods.getString("shopPrice"),
                c.baseUrl + goods.getString("img"), c.baseUrl + "files/notice/goods.html?id=" + goods.getString("id"), ""));
        return row;
    }

    // ---- ActivityApply.php ----

    /** [{keys}, paging]: stores whose name or address holds keys (all stores for an empty keys). */
    private static Object getAgencyByKeys(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String keys = c.params.getJSONObject(0).getString("keys");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject agency : BackendServer.list(data, "notice_agencies")) {
            if (contains(agency.getString("name"), keys) || contains(agency.getString("address"), keys)) {
                found.add(agency);
            }
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", BackendServer.page(found, c.params.getJSONObject(1)));
        return reply;
    }

    /** [{subweb_id}, paging]: the store's activities, latest date first. */
    private static Object getActivityList(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String subweb = c.params.getJSONObject(0).getString("subweb_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject activity : BackendServer.list(data, "notice_activities")) {
            if (activity.getString("subweb_id").equals(subweb)) {
                found.add(activity);
            }
        }
        found.sort(Comparator.comparing((JSONObject a) -> a.getString("time")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject activity : BackendServer.page(found, c.params.getJSONObject(1))) {
            JSONObject row = new JSONObject(true);
            row.put("id", activity.getString("id"));
            row.put("title", activity.getString("title"));
            row.put("time", activity.getString("time"));
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /** [{id}]: one activity with its store's name, its share card and its goods. */
    private static Object getActivity(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String id = c.params.getJSONObject(0).getString("id");
        JSONObject activity = null;
        for (JSONObject a : BackendServer.list(data, "notice_activities")) {
            if (a.getString("id").equals(id)) {
                activity = a;
            }
        }
        if (activity == null) {
            return BackendServer.error(1, "活动不存在");
        }
        String storeName = "";
        for (JSONObject agency : BackendServer.list(data, "notice_agencies")) {
            if (agency.getString("id").equals(activity.getString("subweb_id"))) {
                storeName = agency.getString("name");
            }
        }
        JSONArray goods = new JSONArray();
        for (Object goodsId : activity.getJSONArray("goods")) {
            for (JSONObject g : BackendServer.list(data, "notice_goods")) {
                if (g.getString("id").equals(goodsId)) {
                    goods.add(goodsRow(c, g));
                }
            }
        }
        JSONObject detail = new JSONObject(true);
        detail.put("id", id);
        detail.put("message", activity.getString("message"));
        detail.put("subWebName", storeName);
        detail.put("title", activity.getString("title"));
        detail.put("time", activity.getString("time"));
        detail.put("address", activity.getString("address"));
        detail.put("mobile", activity.getString("mobile"));
        detail.put("share", share(activity.getString("title"), storeName + " " + activity.getString("time"),
                c.baseUrl + "files/notice/activity.png", c.baseUrl + "files/notice/activity.html?id=" + id,
                activity.getString("wxUrl")));
        detail.put("goods", goods);
        JSONObject reply = BackendServer.ok();
        reply.put("data", detail);
        return reply;
    }

    // ---- helpers ----

    private static JSONObject share(String title, String content, String img, String url, String wxUrl) {
        JSONObject share = new JSONObject(true);
        share.put("title", title);
        share.put("content", content);
        share.put("img", img);
        share.put("url", url);
        share.put("wxUrl", wxUrl);
        return share;
    }


    /** Whether the text holds the part; an empty part is in every text. */
    private static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.contains(part));
    }

    /** Whether the value is the wanted one; an empty wanted value matches all. */
    private static boolean same(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }
}
