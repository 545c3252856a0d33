package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's methods for team income and face-recognised customers (shop/Report.php,
 * FaceInterface endpoint).
 * <p>
 * Team: "team_members" of the data belong to the account whose data.id is their "leader"; kind
 * "agent" (代理商), "hy" (超级会员) or "default" (普通会员). "team_orders" are a member's orders
 * (type "goods" or "hy" for a membership) with the income they bring, settled (已收) or not (待收).
 * <p>
 * Faces: "face_customers" of a store (subweb_id) with their tags; "face_visits" are the times a
 * face was recognised in the store (stay in minutes); "face_bills" its purchases in the store or
 * online, lines of "face_products"; "face_tag_options" the tags a store offers.
 */
final class TeamFaceApi {

    static final String REPORT = "shop/Report.php";

    private TeamFaceApi() {
    }

    static void register(BackendServer server) {
        server.onShop(REPORT, "GetGrandTotalOfferIncome", c -> teamIncome(server, c, "agent"));
        server.onShop(REPORT, "GetAgentTotalOfferIncome", c -> teamIncome(server, c, "hy"));
        server.onShop(REPORT, "GetUserSumAmount", c -> teamIncome(server, c, "default"));
        server.onShop(REPORT, "DetailsOfGrandIncome", c -> teamDetail(server, c));
        server.on(BackendServer.FACE_INTERFACE, "faceMessageList", c -> faceMessageList(server, c));
        server.on(BackendServer.FACE_INTERFACE, "getFaceInfo", c -> faceInfo(server, c));
        server.on(BackendServer.FACE_INTERFACE, "getFaceTag", c -> faceTags(server, c));
        server.on(BackendServer.FACE_INTERFACE, "updateFaceInfo", c -> updateFaceInfo(server, c));
        server.on(BackendServer.FACE_INTERFACE, "getFaceAnalysis", c -> faceAnalysis(server, c));
        server.on(BackendServer.FACE_INTERFACE, "getFaceSaleAnalysis", c -> faceSales(server, c, "store"));
        server.on(BackendServer.FACE_INTERFACE, "getFaceOnlineSaleAnalysis", c -> faceSales(server, c, "online"));
    }

    // ---- team income (shop/Report.php) ----

    /**
     * [{page, limit}]: the caller's team members of the kind, highest first by reallyIncome (the
     * settled income they brought; for "default" members what they spent), with sumIncome over
     * all of them and the counts of each kind.
     */
    private static Object teamIncome(BackendServer server, BackendServer.Call c, String kind) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String leader = c.account.getJSONObject("data").getString("id");
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("agent", 0);
        counts.put("hy", 0);
        counts.put("default", 0);
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject member : members(server, leader)) {
            counts.merge(member.getString("kind"), 1, Integer::sum);
            if (!kind.equals(member.getString("kind"))) {
                continue;
            }
            BigDecimal income = BigDecimal.ZERO;
            for (JSONObject order : orders(server, member.getString("id"))) {
                if ("default".equals(kind)) {
                    income = income.add(order.getBigDecimal("amount"));
                } else if (order.getBooleanValue("settled")) {
                    income = income.add(order.getBigDecimal("income"));
                }
            }
            sum = sum.add(income);
            JSONObject row = new JSONObject(true);
            row.put("id", member.getString("id"));
            row.put("name", member.getString("name"));
            row.put("tel", member.getString("tel"));
            row.put("reallyIncome", BackendServer.money(income));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getBigDecimal("reallyIncome")).reversed());
        JSONObject data = new JSONObject(true);
        data.put("agentCount", String.valueOf(counts.get("agent")));
        data.put("hyCount", String.valueOf(counts.get("hy")));
        data.put("defaultCount", String.valueOf(counts.get("default")));
        data.put("sumIncome", BackendServer.money(sum));
        data.put("list", BackendServer.page(rows, c.params.getJSONObject(0)));
        JSONObject reply = BackendServer.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * [teamId]: one member of the caller's team with the income it brought, settled (yishou) and
     * not yet settled (daishou), from goods orders and from memberships.
     */
    private static Object teamDetail(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject member = null;
        for (JSONObject m : members(server, c.account.getJSONObject("data").getString("id"))) {
            if (m.getString("id").equals(c.str(0))) {
                member = m;
            }
        }
        if (member == null) {
            return BackendServer.error(1, "成员不存在");
        }
        BigDecimal goodsYishou = BigDecimal.ZERO;
        BigDecimal hyYishou = BigDecimal.ZERO;
        BigDecimal goodsDaishou = BigDecimal.ZERO;
        BigDecimal totalDaishou = BigDecimal.ZERO;
        for (JSONObject order : orders(server, member.getString("id"))) {
            BigDecimal income = order.getBigDecimal("income");
            boolean goods = "goods".equals(order.getString("type"));
            if (order.getBooleanValue("settled")) {
                if (goods) {
                    goodsYishou = goodsYishou.add(income);
                } else {
                    hyYishou = hyYishou.add(income);
                }
            } else {
                totalDaishou = totalDaishou.add(income);
                if (goods) {
                    goodsDaishou = goodsDaishou.add(income);
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("name", member.getString("name"));
        data.put("tel", member.getString("tel"));
        data.put("totalYishou", BackendServer.money(goodsYishou.add(hyYishou)));
        data.put("goodsYishou", BackendServer.money(goodsYishou));
        data.put("hyYishou", BackendServer.money(hyYishou));
        data.put("totalDaishou", BackendServer.money(totalDaishou));
        data.put("goodsDaishou", BackendServer.money(goodsDaishou));
        JSONObject reply = BackendServer.ok();
        reply.put("data", data);
        return reply;
    }

    private static List<JSONObject> members(BackendServer server, String leader) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = server.data.getJSONArray("team_members");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("leader").equals(leader)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static List<JSONObject> orders(BackendServer server, String memberId) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = server.data.getJSONArray("team_orders");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("member").equals(memberId)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    // ---- faces (FaceInterface.php) ----

    /**
     * [{pageno, pagesize, sortby, sortorder}]: the times faces were recognised in the caller's
     * store, sorted by the field, each with the face's current profile.
     */
    private static Object faceMessageList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String subweb = c.account.getString("subweb_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject visit : server.records("face_visits", subweb)) {
            JSONObject face = face(server, subweb, visit.getString("faceid"));
            JSONObject row = profile(c, face);
            row.put("createtime", visit.getString("createtime"));
            rows.add(row);
        }
        JSONObject paging = c.params.getJSONObject(0);
        sort(rows, paging);
        JSONObject reply = BackendServer.ok();
        reply.put("result", BackendServer.page(rows, paging));
        return reply;
    }

    /** [faceId]: the profile of a face of the caller's store, its tags and photos. */
    private static Object faceInfo(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject face = face(server, c.account.getString("subweb_id"), c.str(0));
        return face == null ? BackendServer.error(1, "顾客不存在") : detail(c, face);
    }

    /** []: the tags the caller's store offers. */
    private static Object faceTags(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONArray tags = new JSONArray();
        for (JSONObject option : server.records("face_tag_options", c.account.getString("subweb_id"))) {
            tags.add(option.getString("tag"));
        }
        JSONObject reply = BackendServer.ok();
        reply.put("result", tags);
        return reply;
    }

    /**
     * [faceId, {aliasname|sex|age} or null, table or null]: saves the given fields; the table's
     * first row names its columns ("tag", "editmark"), each further row adds (editmark "1") or
     * removes ("3") a tag. Replies with the saved profile.
     */
    private static Object updateFaceInfo(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject face = face(server, c.account.getString("subweb_id"), c.str(0));
        if (face == null) {
            return BackendServer.error(1, "顾客不存在");
        }
        JSONObject fields = c.params.getJSONObject(1);
        if (fields != null) {
            for (String key : new String[]{"aliasname", "sex", "age"}) {
                if (fields.containsKey(key)) {
                    face.put(key, fields.getString(key));
                }
            }
        }
        JSONArray table = c.params.getJSONArray(2);
        if (table != null && !table.isEmpty()) {
            JSONArray columns = table.getJSONArray(0);
            int tagColumn = columns.indexOf("tag");
            int markColumn = columns.indexOf("editmark");
            JSONArray tags = face.getJSONArray("tags");
            for (int i = 1; i < table.size(); i++) {
                String tag = table.getJSONArray(i).getString(tagColumn);
                String mark = table.getJSONArray(i).getString(markColumn);
                if ("1".equals(mark) && !tags.contains(tag)) {
                    tags.add(tag);
                } else if ("3".equals(mark)) {
                    tags.remove(tag);
                }
            }
        }
        return detail(c, face);
    }

    /**
     * [faceId]: flat figures of the face: dealrate (store bills per visit, in percent), avgstay
     * (minutes), avgprice and avgquantity (per store bill); the amounts per pay type, the top 5
     * brands and goods types by bills (store and online), the top 10 goods bought in the store
     * and online.
     */
    private static Object faceAnalysis(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String subweb = c.account.getString("subweb_id");
        JSONObject face = face(server, subweb, c.str(0));
        if (face == null) {
            return BackendServer.error(1, "顾客不存在");
        }
        String faceId = face.getString("faceid");
        int visits = 0;
        int stay = 0;
        for (JSONObject visit : server.records("face_visits", subweb)) {
            if (visit.getString("faceid").equals(faceId)) {
                visits++;
                stay += visit.getIntValue("stay");
            }
        }
        List<JSONObject> bills = bills(server, subweb, faceId, null);
        int storeBills = 0;
        int quantity = 0;
        BigDecimal amount = BigDecimal.ZERO;
        Map<String, BigDecimal> pay = new LinkedHashMap<>();
        Map<String, JSONObject> brands = new LinkedHashMap<>();
        Map<String, JSONObject> types = new LinkedHashMap<>();
        for (JSONObject bill : bills) {
            List<String> billBrands = new ArrayList<>();
            List<String> billTypes = new ArrayList<>();
            BigDecimal billAmount = BigDecimal.ZERO;
            for (Object o : bill.getJSONArray("lines")) {
                JSONObject line = (JSONObject) o;
                JSONObject product = product(server, line.getString("productid"));
                billAmount = billAmount.add(line.getBigDecimal("amount"));
                if ("store".equals(bill.getString("channel"))) {
                    quantity += line.getIntValue("quantity");
                }
                count(brands, product.getString("brandid"), "brandid", "brandname", product.getString("brandname"),
                        line, !billBrands.contains(product.getString("brandid")));
                billBrands.add(product.getString("brandid"));
                count(types, product.getString("goodstypecode"), "goodstypecode", "goodstypename",
                        product.getString("goodstypename"), line, !billTypes.contains(product.getString("goodstypecode")));
                billTypes.add(product.getString("goodstypecode"));
            }
            pay.merge(bill.getString("paytypename"), billAmount, BigDecimal::add);
            if ("store".equals(bill.getString("channel"))) {
                storeBills++;
                amount = amount.add(billAmount);
            }
        }
        JSONObject reply = BackendServer.ok();
        reply.put("dealrate", visits == 0 ? 0 : Math.round(storeBills * 100f / visits));
        reply.put("avgstay", visits == 0 ? 0 : Math.round((float) stay / visits));
        reply.put("avgprice", storeBills == 0 ? 0
                : amount.divide(BigDecimal.valueOf(storeBills), 0, RoundingMode.HALF_UP).intValue());
        reply.put("avgquantity", storeBills == 0 ? 0 : Math.round((float) quantity / storeBills));
        List<Map.Entry<String, BigDecimal>> payRows = new ArrayList<>(pay.entrySet());
        payRows.sort(Map.Entry.<String, BigDecimal>comparingByValue().reversed());
        JSONArray payused = new JSONArray();
        for (Map.Entry<String, BigDecimal> e : payRows) {
            JSONObject row = new JSONObject(true);
            row.put("paytypename", e.getKey());
            row.put("amount", BackendServer.money(e.getValue()));
            payused.add(row);
        }
        reply.put("payused", payused);
        reply.put("brandtop5", top(brands, 5));
        reply.put("goodstypetop5", top(types, 5));
        reply.put("top10sale", topGoods(c, server, subweb, faceId, "store"));
        reply.put("top10onlinesale", topGoods(c, server, subweb, faceId, "online"));
        return reply;
    }

    /**
     * [faceId, {pageno, pagesize, sortby, sortorder}]: the goods the face bought in the store or
     * online, each with its last buying date, the quantity and the number of bills.
     */
    private static Object faceSales(BackendServer server, BackendServer.Call c, String channel) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String subweb = c.account.getString("subweb_id");
        JSONObject face = face(server, subweb, c.str(0));
        if (face == null) {
            return BackendServer.error(1, "顾客不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject goods : goodsBought(server, subweb, face.getString("faceid"), channel)) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"productid", "barcode", "productname", "lastbuydate"}) {
                row.put(key, goods.getString(key));
            }
            row.put("buyquantity", goods.getString("buyquanity"));
            row.put("buycount", goods.getString("buycount"));
            rows.add(row);
        }
        JSONObject paging = c.params.getJSONObject(1);
        sort(rows, paging);
        JSONObject reply = BackendServer.ok();
        reply.put("result", BackendServer.page(rows, paging));
        return reply;
    }

    /** The goods the face bought in the channel, by product, in product order. */
    private static List<JSONObject> goodsBought(BackendServer server, String subweb, String faceId, String channel) {
        Map<String, JSONObject> goods = new LinkedHashMap<>();
        for (JSONObject bill : bills(server, subweb, faceId, channel)) {
            List<String> inBill = new ArrayList<>();
            for (Object o : bill.getJSONArray("lines")) {
                JSONObject line = (JSONObject) o;
                String id = line.getString("productid");
                JSONObject row = goods.get(id);
                if (row == null) {
                    row = new JSONObject(true);
                    row.putAll(product(server, id));
                    row.put("buycount", "0");
                    row.put("buyquanity", "0");
                    row.put("lastbuydate", "");
                    goods.put(id, row);
                }
                if (!inBill.contains(id)) {
                    row.put("buycount", String.valueOf(row.getIntValue("buycount") + 1));
                    inBill.add(id);
                }
                row.put("buyquanity", String.valueOf(row.getIntValue("buyquanity") + line.getIntValue("quantity")));
                if (bill.getString("date").compareTo(row.getString("lastbuydate")) > 0) {
                    row.put("lastbuydate", bill.getString("date"));
                }
            }
        }
        List<JSONObject> list = new ArrayList<>(goods.values());
        list.sort(Comparator.comparing((JSONObject g) -> g.getString("productid")));
        return list;
    }

    /** The 10 goods bought in the most bills, then the most pieces, then the latest. */
    private static JSONArray topGoods(BackendServer.Call c, BackendServer server, String subweb, String faceId,
            String channel) {
        List<JSONObject> list = goodsBought(server, subweb, faceId, channel);
        list.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("buycount"))
                .thenComparing(g -> g.getIntValue("buyquanity"))
                .thenComparing(g -> g.getString("lastbuydate")).reversed());
        JSONArray top = new JSONArray();
        for (JSONObject goods : list.subList(0, Math.min(10, list.size()))) {
            goods.put("productlogo", c.baseUrl + goods.getString("productlogo"));
            top.add(goods);
        }
        return top;
    }

    /** Adds the line to the brand or type row of the key; the bill counts once per row. */
    private static void count(Map<String, JSONObject> rows, String key, String keyName, String nameKey, String name,
            JSONObject line, boolean newBill) {
        JSONObject row = rows.get(key);
        if (row == null) {
            row = new JSONObject(true);
            row.put(keyName, key);
            row.put(nameKey, name);
            row.put("billcount", "0");
            row.put("quantity", "0");
            row.put("saleamount", "0.00");
            rows.put(key, row);
        }
        if (newBill) {
            row.put("billcount", String.valueOf(row.getIntValue("billcount") + 1));
        }
        row.put("quantity", String.valueOf(row.getIntValue("quantity") + line.getIntValue("quantity")));
        row.put("saleamount", BackendServer.money(row.getBigDecimal("saleamount").add(line.getBigDecimal("amount"))));
    }

    /** The first n rows by bills, then by amount. */
    private static JSONArray top(Map<String, JSONObject> rows, int n) {
        List<JSONObject> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparing((JSONObject r) -> r.getIntValue("billcount"))
                .thenComparing(r -> r.getBigDecimal("saleamount")).reversed());
        return new JSONArray(new ArrayList<>(list.subList(0, Math.min(n, list.size()))));
    }

    /** The face's bills in its store, of the channel (null: both). */
    private static List<JSONObject> bills(BackendServer server, String subweb, String faceId, String channel) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject bill : server.records("face_bills", subweb)) {
            if (bill.getString("faceid").equals(faceId)
                    && (channel == null || channel.equals(bill.getString("channel")))) {
                list.add(bill);
            }
        }
        return list;
    }

    private static JSONObject face(BackendServer server, String subweb, String faceId) {
        for (JSONObject face : server.records("face_customers", subweb)) {
            if (face.getString("faceid").equals(faceId)) {
                return face;
            }
        }
        return null;
    }

    private static JSONObject product(BackendServer server, String productId) {
        JSONArray all = server.data.getJSONArray("face_products");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("productid").equals(productId)) {
                return all.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** {faceid, aliasname, sex, age, photo} with the photo's URL. */
    private static JSONObject profile(BackendServer.Call c, JSONObject face) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"faceid", "aliasname", "sex", "age"}) {
            row.put(key, face.getString(key));
        }
        row.put("photo", c.baseUrl + face.getString("photo"));
        return row;
    }

    /** {result: profile, tag: [...], photos: [URLs]}. */
    private static JSONObject detail(BackendServer.Call c, JSONObject face) {
        JSONArray photos = new JSONArray();
        for (Object photo : face.getJSONArray("photos")) {
            photos.add(c.baseUrl + photo);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("result", profile(c, face));
        reply.put("tag", new JSONArray(new ArrayList<>(face.getJSONArray("tags"))));
        reply.put("photos", photos);
        return reply;
    }

    /** Sorts the rows by the text of the field "sortby", "asc" or otherwise descending. */
    private static void sort(List<JSONObject> rows, JSONObject paging) {
        String field = paging == null ? null : paging.getString("sortby");
        if (field == null || field.isEmpty()) {
            return;
        }
        Comparator<JSONObject> order = Comparator.comparing(r -> String.valueOf(r.getString(field)));
        rows.sort("asc".equalsIgnoreCase(paging.getString("sortorder")) ? order : order.reversed());
    }

}
