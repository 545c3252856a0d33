package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's methods for luxury-goods sale and verification (CoverBox endpoint,
 * shop/ImServer.php getHyList). The data: "luxury_members" (a store's members by card number),
 * "luxury_goods" (service goods, advance "0" boxes sold by times, "1" custom-made goods, with a
 * real price per member level and the quantity left), "luxury_boxes" (what a member bought:
 * number of times, notUsed, wasUsed; custom ones have customStatus 1 ordered, 2 on the way,
 * 3 in the store, and setTime/deadTime from their first write-off), "luxury_usage" (the
 * write-offs of a box), "luxury_bills" (paid orders by shopping guide and pay type),
 * "luxury_operators", "luxury_payTypes", "luxury_empowers" (who may authorize a reduction) and
 * "luxury_stores" (canMitigate). An order adds a bill and the member's boxes and takes the
 * goods' quantity; a write-off changes the box and adds a usage record.
 */
final class LuxuryApi {

    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private LuxuryApi() {
    }

    static void register(BackendServer server) {
        server.onShop("shop/ImServer.php", "getHyList", c -> members(server, c, "hyname", true));
        String url = BackendServer.COVER_BOX;
        server.on(url, "ServiceProductList", c -> productList(server, c));
        server.on(url, "ServiceProductConfirm", c -> confirm(server, c));
        server.on(url, "checkEmpower", c -> checkEmpower(server, c));
        server.on(url, "checkPayOrPayOk", c -> pay(server, c));
        server.on(url, "saleBoxCount", c -> saleBoxCount(server, c));
        server.on(url, "searchUser", c -> members(server, c, "keyWords", false));
        server.on(url, "writeBoxList", c -> writeBoxList(server, c));
        server.on(url, "operateWriteBox", c -> operateWriteBox(server, c));
        server.on(url, "getBoxDetail", c -> boxDetail(server, c));
        server.on(url, "GetLuxuryBillList", c -> billList(server, c));
        server.on(url, "GetLuxuryBillDetail", c -> billDetail(server, c));
    }

    /**
     * [{hyname | keyWords}, {page, limit}?]: the store's members whose name contains the text or
     * whose card number or mobile is the text, with number = how many of their boxes are still
     * open. getHyList pages them; searchUser gives them all.
     */
    private static Object members(BackendServer server, BackendServer.Call c, String key, boolean paged) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String text = c.params.getJSONObject(0).getString(key);
        String store = c.account.getString("subweb_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject member : server.records("luxury_members", store)) {
            if (!empty(text) && (member.getString("name").contains(text) || member.getString("cardNo").equals(text)
                    || member.getString("mobile").equals(text))) {
                JSONObject user = new JSONObject(true);
                user.put("id", member.getString("id"));
                user.put("name", member.getString("name"));
                user.put("level", member.getIntValue("level"));
                user.put("cardNo", member.getString("cardNo"));
                user.put("mobile", member.getString("mobile"));
                user.put("number", String.valueOf(boxes(server, store, member.getString("cardNo"), "0").size()));
                found.add(user);
            }
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", paged ? BackendServer.page(found, c.params.getJSONObject(1)) : found);
        return reply;
    }

    /**
     * [{advance, level?}, {page, limit}]: the store's goods of that kind ("0" boxes, "1" custom),
     * priced for the member level (level 0 without one).
     */
    private static Object productList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        String level = empty(filter.getString("level")) ? "0" : filter.getString("level");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject goods : server.records("luxury_goods", c.account.getString("subweb_id"))) {
            if (goods.getString("advance").equals(filter.getString("advance"))) {
                found.add(goodsRow(goods, level, 0, c.baseUrl));
            }
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", BackendServer.page(found, c.params.getJSONObject(1)));
        return reply;
    }

    /**
     * [{advance, level?, keyWords?, goods:{id:count}}]: the goods with their counts, the order
     * amount (real prices for the level times the counts), the member's name, whether a reduction
     * needs no authorization, the pay types and the store's shopping guides.
     */
    private static Object confirm(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject p = c.params.getJSONObject(0);
        Object order = order(server, c.account.getString("subweb_id"), p, c.baseUrl);
        if (!(order instanceof List)) {
            return order;
        }
        @SuppressWarnings("unchecked")
        List<JSONObject> rows = (List<JSONObject>) order;
        JSONObject member = member(server, c.account.getString("subweb_id"), p.getString("keyWords"));
        JSONObject data = new JSONObject(true);
        data.put("goods", rows);
        data.put("orderAmount", BackendServer.money(sum(rows, "realPrice")));
        data.put("payAmount", BackendServer.money(sum(rows, "realPrice")));
        data.put("realName", member == null ? "" : member.getString("name"));
        data.put("canMitigate", store(server, c).getIntValue("canMitigate"));
        JSONArray payTypes = new JSONArray();
        for (Object o : server.data.getJSONArray("luxury_payTypes")) {
            payTypes.add(idName((JSONObject) o));
        }
        data.put("payType", payTypes);
        JSONArray operators = new JSONArray();
        for (JSONObject operator : server.records("luxury_operators", c.account.getString("subweb_id"))) {
            operators.add(idName(operator));
        }
        data.put("operators", operators);
        JSONObject reply = BackendServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** [{code, password}]: ok when they are an authorization account of the store. */
    private static Object checkEmpower(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject p = c.params.getJSONObject(0);
        for (JSONObject empower : server.records("luxury_empowers", c.account.getString("subweb_id"))) {
            if (empower.getString("code").equals(p.getString("code"))
                    && empower.getString("password").equals(p.getString("password"))) {
                return BackendServer.ok();
            }
        }
        return BackendServer.error(1, "授权账号或密码错误");
    }

    /**
     * [{checkType, advance, keyWords?, goods, operatorsId, payId, amount, reduction?, realName?}]:
     * checks the guide, the pay type, the custom buyer's name and that amount is the order amount
     * less the reduction, then keeps the bill, gives the member a box per goods and takes the
     * goods' quantity.
     */
    private static Object pay(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String storeId = c.account.getString("subweb_id");
        JSONObject p = c.params.getJSONObject(0);
        Object order = order(server, storeId, p, c.baseUrl);
        if (!(order instanceof List)) {
            return order;
        }
        @SuppressWarnings("unchecked")
        List<JSONObject> rows = (List<JSONObject>) order;
        JSONObject operator = null;
        for (JSONObject o : server.records("luxury_operators", storeId)) {
            if (o.getString("id").equals(p.getString("operatorsId"))) {
                operator = o;
            }
        }
        if (operator == null) {
            return BackendServer.error(3, "请选择导购");
        }
        boolean payTypeKnown = false;
        for (Object o : server.data.getJSONArray("luxury_payTypes")) {
            payTypeKnown |= ((JSONObject) o).getString("id").equals(p.getString("payId"));
        }
        if (!payTypeKnown) {
            return BackendServer.error(3, "请选择收款方式");
        }
        boolean custom = "1".equals(p.getString("advance"));
        if (custom && empty(p.getString("realName"))) {
            return BackendServer.error(3, "请输入定制客户姓名");
        }
        BigDecimal orderAmount = sum(rows, "realPrice");
        BigDecimal reduction = empty(p.getString("reduction")) ? BigDecimal.ZERO : new BigDecimal(p.getString("reduction"));
        BigDecimal amount = empty(p.getString("amount")) ? BigDecimal.ZERO : new BigDecimal(p.getString("amount"));
        if (reduction.signum() < 0 || reduction.compareTo(orderAmount) > 0
                || amount.compareTo(orderAmount.subtract(reduction)) != 0) {
            return BackendServer.error(4, "收款金额与订单金额不符");
        }
        JSONObject member = member(server, storeId, p.getString("keyWords"));
        String now = LocalDateTime.now().format(SECONDS);
        JSONArray bills = server.data.getJSONArray("luxury_bills");
        String billNo = "LX" + storeId + "-" + String.format("%04d", server.records("luxury_bills", storeId).size() + 1);
        JSONObject bill = new JSONObject(true);
        bill.put("subweb_id", storeId);
        bill.put("id", nextId(bills));
        bill.put("billNo", billNo);
        bill.put("billDate", now);
        bill.put("personId", operator.getString("id"));
        bill.put("salePerson", operator.getString("name"));
        bill.put("payId", p.getString("payId"));
        bill.put("amount", BackendServer.money(amount));
        bill.put("reduction", reduction.signum() == 0 ? "" : BackendServer.money(reduction));
        bill.put("isCustom", custom ? 1 : 0);
        bill.put("cardNo", member == null ? "" : member.getString("cardNo"));
        bill.put("realName", custom ? p.getString("realName") : "");
        JSONArray billGoods = new JSONArray();
        JSONArray boxes = server.data.getJSONArray("luxury_boxes");
        for (JSONObject row : rows) {
            JSONObject goods = goods(server, storeId, row.getString("id"));
            int count = row.getIntValue("count");
            int times = custom ? count : count * goods.getIntValue("frequency");
            JSONObject line = new JSONObject(true);
            line.put("goodsName", goods.getString("name"));
            line.put("barcode", goods.getString("barcode"));
            line.put("spec", goods.getString("spec"));
            line.put("quantity", String.valueOf(count));
            line.put("units", goods.getString("units"));
            line.put("frequency", custom ? "" : String.valueOf(times));
            line.put("curAmount", BackendServer.money(new BigDecimal(goods.getString("price")).multiply(BigDecimal.valueOf(count))));
            line.put("realAmount", BackendServer.money(new BigDecimal(row.getString("realPrice")).multiply(BigDecimal.valueOf(count))));
            billGoods.add(line);
            goods.put("quantity", String.valueOf(goods.getIntValue("quantity") - count));
            if (member != null) {
                JSONObject box = new JSONObject(true);
                box.put("subweb_id", storeId);
                box.put("id", nextId(boxes));
                box.put("cardNo", member.getString("cardNo"));
                box.put("goodsId", goods.getString("id"));
                box.put("name", goods.getString("name"));
                box.put("sbillno", billNo);
                box.put("stime", now.substring(0, 16));
                box.put("number", String.valueOf(times));
                box.put("notUsed", String.valueOf(times));
                box.put("wasUsed", "0");
                box.put("isCustom", custom ? 1 : 0);
                box.put("customStatus", custom ? 1 : 0);
                box.put("setTime", "");
                box.put("deadTime", "");
                box.put("isSuper", member.getIntValue("level") == 3 ? 1 : 0);
                box.put("validDays", goods.getIntValue("validDays"));
                boxes.add(box);
            }
        }
        bill.put("goods", billGoods);
        bills.add(bill);
        JSONObject data = new JSONObject(true);
        data.put("billNo", billNo);
        JSONObject reply = BackendServer.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * [{}]: the store's boxes summed per goods (times bought, times not used, and for custom
     * goods how many were bought) and over all.
     */
    private static Object saleBoxCount(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        Map<String, JSONObject> perGoods = new LinkedHashMap<>();
        int number = 0;
        int notUsed = 0;
        for (JSONObject box : server.records("luxury_boxes", c.account.getString("subweb_id"))) {
            JSONObject row = perGoods.get(box.getString("goodsId"));
            if (row == null) {
                row = new JSONObject(true);
                row.put("name", box.getString("name"));
                row.put("isCustom", box.getIntValue("isCustom"));
                row.put("number", 0);
                row.put("notUsed", 0);
                row.put("customNum", 0);
                perGoods.put(box.getString("goodsId"), row);
            }
            row.put("number", row.getIntValue("number") + box.getIntValue("number"));
            row.put("notUsed", row.getIntValue("notUsed") + box.getIntValue("notUsed"));
            row.put("customNum", row.getIntValue("customNum") + box.getIntValue("isCustom"));
            number += box.getIntValue("number");
            notUsed += box.getIntValue("notUsed");
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : perGoods.values()) {
            for (String key : new String[]{"number", "notUsed", "customNum"}) {
                row.put(key, row.getString(key));
            }
            list.add(row);
        }
        JSONObject count = new JSONObject(true);
        count.put("number", String.valueOf(number));
        count.put("notUsed", String.valueOf(notUsed));
        JSONObject data = new JSONObject(true);
        data.put("count", count);
        data.put("list", list);
        JSONObject reply = BackendServer.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * [{idLog, cardNo?}, {page, limit}]: the boxes of the store (of that member), newest first;
     * idLog "0" only those still open to a write-off, "1" all of them for the usage records.
     */
    private static Object writeBoxList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject box : boxes(server, c.account.getString("subweb_id"), filter.getString("cardNo"),
                filter.getString("idLog"))) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "name", "sbillno", "stime", "setTime", "deadTime", "number",
                    "notUsed", "wasUsed", "isCustom", "customStatus", "isSuper"}) {
                row.put(key, box.get(key));
            }
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", BackendServer.page(rows, c.params.getJSONObject(1)));
        return reply;
    }

    /**
     * [{id, isSuper, num}]: writes off num times of the box. A box by times must have them left;
     * a custom one must be in the store, and its first write-off sets setTime and, validDays
     * later, deadTime (both in the reply's data).
     */
    private static Object operateWriteBox(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject p = c.params.getJSONObject(0);
        JSONObject box = box(server, c, p);
        if (box == null) {
            return BackendServer.error(1, "礼盒不存在");
        }
        int num = p.getIntValue("num");
        boolean custom = box.getIntValue("isCustom") == 1;
        if (num < 1 || (!custom && num > box.getIntValue("notUsed"))) {
            return BackendServer.error(2, "剩余次数不足");
        }
        if (custom && box.getIntValue("customStatus") != 3) {
            return BackendServer.error(2, "定制商品未到店");
        }
        LocalDateTime now = LocalDateTime.now();
        if (custom) {
            if (empty(box.getString("setTime"))) {
                box.put("setTime", now.format(MINUTES));
                box.put("deadTime", now.toLocalDate().plusDays(box.getIntValue("validDays")).toString());
            }
        } else {
            box.put("notUsed", String.valueOf(box.getIntValue("notUsed") - num));
        }
        box.put("wasUsed", String.valueOf(box.getIntValue("wasUsed") + num));
        JSONArray usage = server.data.getJSONArray("luxury_usage");
        JSONObject record = new JSONObject(true);
        record.put("id", nextId(usage));
        record.put("boxId", box.getString("id"));
        record.put("frequency", String.valueOf(num));
        record.put("maker", c.account.getString("username"));
        record.put("setTime", now.format(MINUTES));
        usage.add(record);
        JSONObject data = new JSONObject(true);
        data.put("notUsed", box.getString("notUsed"));
        data.put("setTime", box.getString("setTime"));
        data.put("deadTime", box.getString("deadTime"));
        JSONObject reply = BackendServer.ok();
        reply.put("data", data);
        return reply;
    }

    /** [{id, isSuper}]: the box's write-offs, newest first. */
    private static Object boxDetail(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject box = box(server, c, c.params.getJSONObject(0));
        if (box == null) {
            return BackendServer.error(1, "礼盒不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONArray usage = server.data.getJSONArray("luxury_usage");
        for (int i = 0; i < usage.size(); i++) {
            JSONObject record = usage.getJSONObject(i);
            if (record.getString("boxId").equals(box.getString("id"))) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"id", "frequency", "maker", "setTime"}) {
                    row.put(key, record.getString(key));
                }
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.getString("setTime").compareTo(a.getString("setTime")));
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /**
     * [{type, beginTime?, endTime?}, {page, limit}]: the store's takings of the days, type 1 per
     * shopping guide, type 2 per day and guide (newest day first), each split by pay channel,
     * and the total of them all.
     */
    private static Object billList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        boolean perDay = "2".equals(filter.getString("type"));
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        JSONObject total = amounts(new JSONObject(true));
        for (JSONObject bill : bills(server, c, filter.getString("beginTime"), filter.getString("endTime"), null, null)) {
            String day = bill.getString("billDate").substring(0, 10);
            String key = (perDay ? day : "") + "/" + bill.getString("personId");
            JSONObject row = groups.get(key);
            if (row == null) {
                row = new JSONObject(true);
                row.put("personId", bill.getString("personId"));
                row.put("salePerson", bill.getString("salePerson"));
                row.put("billDate", perDay ? day : "");
                groups.put(key, amounts(row));
            }
            add(server, row, bill);
            add(server, total, bill);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : groups.values()) {
            rows.add(format(row));
        }
        JSONObject reply = BackendServer.ok();
        reply.put("total", format(total));
        reply.put("data", BackendServer.page(rows, c.params.getJSONObject(1)));
        return reply;
    }

    /**
     * [{beginTime, endTime, personId, date?}, {page, limit}]: the bills of that guide in the
     * days (or on the date), newest first, with their goods.
     */
    private static Object billDetail(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject bill : bills(server, c, filter.getString("beginTime"), filter.getString("endTime"),
                filter.getString("personId"), filter.getString("date"))) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "billNo", "billDate", "salePerson", "isCustom", "goods"}) {
                row.put(key, bill.get(key));
            }
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", BackendServer.page(rows, c.params.getJSONObject(1)));
        return reply;
    }

    // ---- helpers ----

    /**
     * The goods rows of an order {goods:{id:count}} of the kind "advance", priced for the level
     * (or the member's of keyWords), or an error reply when one is unknown or not to be had.
     */
    private static Object order(BackendServer server, String storeId, JSONObject p, String baseUrl) {
        JSONObject counts = p.getJSONObject("goods");
        if (counts == null || counts.isEmpty()) {
            return BackendServer.error(2, "请选择商品");
        }
        String level = p.getString("level");
        if (empty(level)) {
            JSONObject member = member(server, storeId, p.getString("keyWords"));
            level = member == null ? "0" : member.getString("level");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Object> e : counts.entrySet()) {
            JSONObject goods = goods(server, storeId, e.getKey());
            int count = counts.getIntValue(e.getKey());
            if (goods == null || !goods.getString("advance").equals(p.getString("advance")) || count < 1) {
                return BackendServer.error(2, "商品不存在");
            }
            if (count > goods.getIntValue("quantity")) {
                return BackendServer.error(2, goods.getString("name") + "库存不足");
            }
            rows.add(goodsRow(goods, level, count, baseUrl));
        }
        return rows;
    }

    private static JSONObject goodsRow(JSONObject goods, String level, int count, String baseUrl) {
        JSONObject prices = goods.getJSONObject("levelPrice");
        JSONObject row = new JSONObject(true);
        row.put("id", goods.getString("id"));
        row.put("name", goods.getString("name"));
        row.put("img", baseUrl + goods.getString("img"));
        row.put("barcode", goods.getString("barcode"));
        row.put("price", goods.getString("price"));
        row.put("realPrice", prices.containsKey(level) ? prices.getString(level) : prices.getString("0"));
        row.put("spec", goods.getString("spec"));
        row.put("quantity", goods.getString("quantity"));
        row.put("frequency", goods.getString("frequency"));
        row.put("count", count);
        return row;
    }

    /** Σ field × count over the rows. */
    private static BigDecimal sum(List<JSONObject> rows, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject row : rows) {
            sum = sum.add(new BigDecimal(row.getString(field)).multiply(BigDecimal.valueOf(row.getIntValue("count"))));
        }
        return sum;
    }

    private static JSONObject goods(BackendServer server, String storeId, String id) {
        for (JSONObject goods : server.records("luxury_goods", storeId)) {
            if (goods.getString("id").equals(id)) {
                return goods;
            }
        }
        return null;
    }

    private static JSONObject member(BackendServer server, String storeId, String cardNo) {
        for (JSONObject member : server.records("luxury_members", storeId)) {
            if (member.getString("cardNo").equals(cardNo)) {
                return member;
            }
        }
        return null;
    }

    private static JSONObject store(BackendServer server, BackendServer.Call c) {
        return server.records("luxury_stores", c.account.getString("subweb_id")).get(0);
    }

    /**
     * The store's boxes (of the card number, if given), newest first; idLog "0" keeps those open
     * to a write-off: times left, or custom and not past deadTime.
     */
    private static List<JSONObject> boxes(BackendServer server, String storeId, String cardNo, String idLog) {
        String today = LocalDate.now().toString();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject box : server.records("luxury_boxes", storeId)) {
            boolean open = box.getIntValue("isCustom") == 1
                    ? empty(box.getString("deadTime")) || box.getString("deadTime").compareTo(today) >= 0
                    : box.getIntValue("notUsed") > 0;
            if ((empty(cardNo) || box.getString("cardNo").equals(cardNo)) && (!"0".equals(idLog) || open)) {
                found.add(box);
            }
        }
        found.sort((a, b) -> b.getString("stime").compareTo(a.getString("stime")));
        return found;
    }

    /** The caller's box of {id, isSuper}. */
    private static JSONObject box(BackendServer server, BackendServer.Call c, JSONObject p) {
        for (JSONObject box : server.records("luxury_boxes", c.account.getString("subweb_id"))) {
            if (box.getString("id").equals(p.getString("id")) && box.getString("isSuper").equals(p.getString("isSuper"))) {
                return box;
            }
        }
        return null;
    }

    /** The caller's bills of the days begin..end (either may be empty), guide and date, newest first. */
    private static List<JSONObject> bills(BackendServer server, BackendServer.Call c, String begin, String end,
                                          String personId, String date) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject bill : server.records("luxury_bills", c.account.getString("subweb_id"))) {
            String day = bill.getString("billDate").substring(0, 10);
            if ((empty(begin) || day.compareTo(begin) >= 0) && (empty(end) || day.compareTo(end) <= 0)
                    && (empty(personId) || bill.getString("personId").equals(personId))
                    && (empty(date) || day.equals(date))) {
                found.add(bill);
            }
        }
        found.sort((a, b) -> b.getString("billDate").compareTo(a.getString("billDate")));
        return found;
    }

    private static JSONObject amounts(JSONObject row) {
        for (String key : new String[]{"amount", "wxAmount", "zfbAmount", "xjAmount", "qtAmount"}) {
            row.put(key, BigDecimal.ZERO);
        }
        return row;
    }

    /** Adds the bill's amount to the row's total and to its pay channel's. */
    private static void add(BackendServer server, JSONObject row, JSONObject bill) {
        BigDecimal amount = new BigDecimal(bill.getString("amount"));
        row.put("amount", row.getBigDecimal("amount").add(amount));
        for (Object o : server.data.getJSONArray("luxury_payTypes")) {
            JSONObject payType = (JSONObject) o;
            if (payType.getString("id").equals(bill.getString("payId"))) {
                String key = payType.getString("channel") + "Amount";
                row.put(key, row.getBigDecimal(key).add(amount));
            }
        }
    }

    private static JSONObject format(JSONObject row) {
        for (String key : new String[]{"amount", "wxAmount", "zfbAmount", "xjAmount", "qtAmount"}) {
            row.put(key, BackendServer.money(row.getBigDecimal(key)));
        }
        return row;
    }

    private static JSONObject idName(JSONObject o) {
        JSONObject row = new JSONObject(true);
        row.put("id", o.getString("id"));
        row.put("name", o.getString("name"));
        return row;
    }

    private static String nextId(JSONArray list) {
        long max = 0;
        for (int i = 0; i < list.size(); i++) {
            max = Math.max(max, list.getJSONObject(i).getLongValue("id"));
        }
        return String.valueOf(max + 1);
    }


    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
