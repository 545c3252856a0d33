package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The backend stand-in's methods for finance records (AdjustPrice, StoreSpecial, SettleBillReturn,
 * CheckAccount endpoints). Settlements hold their sale orders (channel 1 retail, 2 online) and
 * those their goods; every amount the screens show is summed from the goods. Returned-money records
 * are the core's "returnMoney"; their vouchers are kept in "finance_returnVouchers".
 */
final class FinanceApi {

    private FinanceApi() {
    }

    static void register(BackendServer server) {
        JSONObject data = server.data;
        server.on(BackendServer.ADJUST_PRICE, "SrchBillForApp", c -> srchBill(data, c));
        server.on(BackendServer.ADJUST_PRICE, "GetBillForApp", c -> getBill(data, c));
        server.on(BackendServer.STORE_SPECIAL, "specialStoreListForApp", c -> settlementList(data, c));
        server.on(BackendServer.STORE_SPECIAL, "specialStoreForApp", c -> saleDetail(data, c));
        server.on(BackendServer.SETTLE_BILL_RETURN, "returnOrderList", c -> returnOrderList(server, c));
        server.on(BackendServer.SETTLE_BILL_RETURN, "appReturnDetail", c -> returnDetail(server, c));
        server.on(BackendServer.SETTLE_BILL_RETURN, "SavereturnOrder", c -> saveReturnOrder(server, c));
        server.on(BackendServer.CHECK_ACCOUNT, "getCheckAccountListForApp", c -> checkAccountList(server, c));
        server.on(BackendServer.CHECK_ACCOUNT, "getCheckAccountByIdForApp", c -> checkAccountDetail(server, c));
    }

    // ---- AdjustPrice.php ----

    /** [{begindate?, enddate?, subweb_id}, paging]: the store's price-adjust bills in the range, newest first. */
    private static Object srchBill(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject bill : ofStore(data, "finance_adjustBills", c)) {
            if (inRange(bill.getString("time"), filter.getString("begindate"), filter.getString("enddate"))) {
                found.add(bill);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject bill : BackendServer.page(newestFirst(found), c.params.getJSONObject(1))) {
            JSONObject row = new JSONObject(true);
            row.put("id", bill.getString("id"));
            row.put("sn", bill.getString("sn"));
            row.put("time", bill.getString("time"));
            row.put("skuNumber", String.valueOf(bill.getJSONArray("lines").size()));
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /** [billId, subweb_id]: the lines of one of the store's price-adjust bills. */
    private static Object getBill(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject bill = find(ofStore(data, "finance_adjustBills", c), "id", c.str(0));
        if (bill == null) {
            return BackendServer.error(1, "调价单不存在");
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", bill.getJSONArray("lines"));
        return reply;
    }

    // ---- StoreSpecial.php ----

    /**
     * [{begintime?, endTime?, settlebillno?, settlestate}, paging]: the store's settlements with
     * their share-profit sums, per channel and in all; settlestate 0 is every state, else the state
     * (1 all shared, 2 part shared, 3 unshared, 4 ready).
     */
    private static Object settlementList(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        String sn = filter.getString("settlebillno");
        int state = filter.getIntValue("settlestate");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject settlement : ofStore(data, "finance_settlements", c)) {
            if ((sn == null || sn.equals(settlement.getString("sn")))
                    && inRange(settlement.getString("time"), filter.getString("begintime"), filter.getString("endTime"))
                    && (state == 0 || state == sharedStatus(goodsOf(settlement, 0)))) {
                found.add(settlement);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject settlement : BackendServer.page(newestFirst(found), c.params.getJSONObject(1))) {
            rows.add(settlementRow(settlement));
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    private static JSONObject settlementRow(JSONObject settlement) {
        List<JSONObject> goods = goodsOf(settlement, 0);
        JSONObject row = new JSONObject(true);
        row.put("id", settlement.getString("id"));
        row.put("sn", settlement.getString("sn"));
        row.put("time", settlement.getString("time"));
        row.put("status", sharedStatus(goods));
        row.put("billType", settlement.getIntValue("billType"));
        row.put("isExpend", 0);
        row.put("sellAmount", sum(goods, "saleAmount"));
        row.put("sharedAmount", sum(goods, "sharedAmount"));
        row.put("unSharedAmount", sum(goods, "unSharedAmount"));
        row.put("earnAmount", sum(goods, "earnAmount"));
        row.put("reason", settlement.getString("reason"));
        String[] prefixes = {"retail", "onLine"};
        for (int channel = 1; channel <= 2; channel++) {
            String p = prefixes[channel - 1];
            List<JSONObject> channelGoods = goodsOf(settlement, channel);
            int orders = 0;
            int shared = 0;
            for (JSONObject order : orders(settlement, channel)) {
                orders++;
                if (sharedStatus(order.getJSONArray("goods").toJavaList(JSONObject.class)) == 1) {
                    shared++;
                }
            }
            row.put(p + "OrderCount", String.valueOf(orders));
            row.put(p + "SharedCount", String.valueOf(shared));
            row.put(p + "SellAmount", sum(channelGoods, "saleAmount"));
            row.put(p + "Cost", sum(channelGoods, "cost"));
            row.put(p + "GrossMargin", sum(channelGoods, "grossMargin"));
            row.put(p + "ServiceCharge", sum(channelGoods, "serviceCommission"));
            row.put(p + "CommissionCharge", sum(channelGoods, "commissionCharge"));
            row.put(p + "SharedAmount", sum(channelGoods, "sharedAmount"));
            row.put(p + "UnSharedAmount", sum(channelGoods, "unSharedAmount"));
            row.put(p + "EarnAmount", sum(channelGoods, "earnAmount"));
            row.put(p + "Id", settlement.getString("id"));
        }
        return row;
    }

    /** [settlement sn, type (1 retail, 2 online), paging]: that channel's orders of the settlement with their goods. */
    private static Object saleDetail(JSONObject data, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject settlement = find(ofStore(data, "finance_settlements", c), "sn", c.str(0));
        if (settlement == null) {
            return BackendServer.error(1, "结算单不存在");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject order : BackendServer.page(orders(settlement, c.params.getIntValue(1)), c.params.getJSONObject(2))) {
            List<JSONObject> goods = new ArrayList<>();
            for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
                goods.add(goodsRow(order.getJSONArray("goods").getJSONObject(i)));
            }
            JSONObject row = new JSONObject(true);
            row.put("sn", order.getString("sn"));
            row.put("sharedStatus", sharedStatus(goods));
            row.put("goods", goods);
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    // ---- SettleBillReturn.php ----

    /** [{beginTime?, endTime?, state, subweb_id}, paging]: the store's returned-money records; state 0 is every status. */
    private static Object returnOrderList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        int state = filter.getIntValue("state");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : server.records("returnMoney", c.account.getString("subweb_id"))) {
            if ((state == 0 || state == record.getIntValue("status"))
                    && inRange(record.getString("time"), filter.getString("beginTime"), filter.getString("endTime"))) {
                found.add(record);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject record : BackendServer.page(newestFirst(found), c.params.getJSONObject(1))) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "sn", "time", "status", "sellAmount", "earnAmount", "cashAmount", "returnAmount", "reason"}) {
                row.put(key, record.get(key));
            }
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /** [recordId, subweb_id]: the record's status, amount to return, rejection reason and voucher images. */
    private static Object returnDetail(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject record = find(server.records("returnMoney", c.account.getString("subweb_id")), "id", c.str(0));
        if (record == null) {
            return BackendServer.error(1, "回款记录不存在");
        }
        JSONObject voucher = voucher(server.data, record.getString("id"));
        JSONArray imgs = new JSONArray();
        for (Object img : voucher.getJSONArray("imgs")) {
            imgs.add(c.baseUrl + img);
        }
        JSONObject detail = new JSONObject(true);
        detail.put("status", record.getIntValue("status"));
        detail.put("amount", record.getString("returnAmount"));
        detail.put("rejectReason", record.getIntValue("status") == 3 ? record.getString("reason") : "");
        detail.put("imgs", imgs);
        detail.put("returnAccount", voucher.getString("returnAccount"));
        detail.put("returnType", voucher.getString("returnType"));
        JSONObject reply = BackendServer.ok();
        reply.put("data", detail);
        return reply;
    }

    /**
     * [{id, subweb_id, neturl: [kept image urls] | "", imgurl: [new images, base64] | ""}]: saves the
     * voucher of a record not yet returned or rejected; the new images are written under the
     * server's uploads folder as finance/uploads (served as files/finance/uploads) and the record
     * waits for review (status 2).
     */
    private static Object saveReturnOrder(BackendServer server, BackendServer.Call c) throws IOException {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject params = c.params.getJSONObject(0);
        JSONObject record = find(server.records("returnMoney", c.account.getString("subweb_id")), "id", params.getString("id"));
        if (record == null) {
            return BackendServer.error(1, "回款记录不存在");
        }
        int status = record.getIntValue("status");
        if (status != 1 && status != 3) {
            return BackendServer.error(2, "该回款记录不能再提交凭证");
        }
        JSONArray imgs = new JSONArray();
        if (params.get("neturl") instanceof JSONArray) {
            for (Object url : params.getJSONArray("neturl")) {
                imgs.add(String.valueOf(url).replace(c.baseUrl, ""));
            }
        }
        if (params.get("imgurl") instanceof JSONArray) {
            File uploads = new File(server.uploadsDir(), "finance/uploads");
            uploads.mkdirs();
            for (Object image : params.getJSONArray("imgurl")) {
                String name = "voucher-" + record.getString("id") + "-" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
                Files.write(new File(uploads, name).toPath(), Base64.getDecoder().decode(String.valueOf(image)));
                imgs.add("files/finance/uploads/" + name);
            }
        }
        if (imgs.isEmpty()) {
            return BackendServer.error(3, "请上传回款凭证");
        }
        voucher(server.data, record.getString("id")).put("imgs", imgs);
        record.put("status", 2);
        record.put("reason", "");
        return BackendServer.ok();
    }

    // ---- CheckAccount.php ----

    /**
     * [subweb_id, {beginTime?, endTime?, state}, paging]: the store's check-account bills; state 0
     * is every status, else 1 unreceived, 2 received in part, 3 finished (all received).
     */
    private static Object checkAccountList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(1);
        int state = filter.getIntValue("state");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject bill : ofStore(server.data, "finance_checkBills", c)) {
            if (!inRange(bill.getString("time"), filter.getString("beginTime"), filter.getString("endTime"))) {
                continue;
            }
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal shared = BigDecimal.ZERO;
            BigDecimal earn = BigDecimal.ZERO;
            BigDecimal received = BigDecimal.ZERO;
            for (JSONObject settlement : settlementsOf(server, bill, c)) {
                JSONObject row = settlementRow(settlement);
                amount = amount.add(row.getBigDecimal("sellAmount"));
                shared = shared.add(row.getBigDecimal("sharedAmount"));
                earn = earn.add(row.getBigDecimal("earnAmount"));
                received = received.add(received(server, settlement, c));
            }
            BigDecimal should = amount.subtract(earn);
            int status = received.signum() == 0 ? 1 : received.compareTo(should) < 0 ? 2 : 3;
            if (state != 0 && state != status) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", bill.getString("id"));
            row.put("sn", bill.getString("sn"));
            row.put("time", bill.getString("time"));
            row.put("status", status);
            row.put("amount", BackendServer.money(amount));
            row.put("sharedAmount", BackendServer.money(shared));
            row.put("earnAmount", BackendServer.money(earn));
            row.put("receivedAmount", BackendServer.money(received));
            row.put("shouldReceiveAmount", BackendServer.money(should));
            rows.add(row);
        }
        JSONArray page = new JSONArray();
        page.addAll(BackendServer.page(newestFirst(rows), c.params.getJSONObject(2)));
        JSONObject reply = BackendServer.ok();
        reply.put("data", page);
        return reply;
    }

    /** [id, subweb_id, paging]: the settlements of one check-account bill, each with what was received for it. */
    private static Object checkAccountDetail(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject bill = find(ofStore(server.data, "finance_checkBills", c), "id", c.str(0));
        if (bill == null) {
            return BackendServer.error(1, "对账单不存在");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject settlement : BackendServer.page(settlementsOf(server, bill, c), c.params.getJSONObject(2))) {
            JSONObject sums = settlementRow(settlement);
            JSONObject row = new JSONObject(true);
            row.put("id", settlement.getString("id"));
            row.put("sn", settlement.getString("sn"));
            row.put("time", settlement.getString("time"));
            row.put("status", sums.getIntValue("status"));
            row.put("amount", sums.getString("sellAmount"));
            row.put("sharedAmount", sums.getString("sharedAmount"));
            row.put("unSharedAmount", sums.getString("unSharedAmount"));
            row.put("earnAmount", sums.getString("earnAmount"));
            row.put("receivedAmount", BackendServer.money(received(server, settlement, c)));
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    private static List<JSONObject> settlementsOf(BackendServer server, JSONObject bill, BackendServer.Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Object sn : bill.getJSONArray("settlements")) {
            JSONObject settlement = find(ofStore(server.data, "finance_settlements", c), "sn", String.valueOf(sn));
            if (settlement != null) {
                list.add(settlement);
            }
        }
        return list;
    }

    /** The amount returned for the settlement: its returned-money record's, once returned (status 4). */
    private static BigDecimal received(BackendServer server, JSONObject settlement, BackendServer.Call c) {
        JSONObject record = find(server.records("returnMoney", c.account.getString("subweb_id")), "sn", settlement.getString("sn"));
        return record != null && record.getIntValue("status") == 4 ? record.getBigDecimal("returnAmount") : BigDecimal.ZERO;
    }

    // ---- helpers ----

    /** The goods of the settlement's orders of that channel (0: every channel), as the screens read them. */
    private static List<JSONObject> goodsOf(JSONObject settlement, int channel) {
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject order : orders(settlement, channel)) {
            for (int i = 0; i < order.getJSONArray("goods").size(); i++) {
                goods.add(goodsRow(order.getJSONArray("goods").getJSONObject(i)));
            }
        }
        return goods;
    }

    private static List<JSONObject> orders(JSONObject settlement, int channel) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray orders = settlement.getJSONArray("orders");
        for (int i = 0; i < orders.size(); i++) {
            if (channel == 0 || orders.getJSONObject(i).getIntValue("channel") == channel) {
                list.add(orders.getJSONObject(i));
            }
        }
        return list;
    }

    /** A goods line with its gross margin (sale − cost − coupon) and its earning as shared or not. */
    private static JSONObject goodsRow(JSONObject goods) {
        JSONObject row = new JSONObject(true);
        row.putAll(goods);
        BigDecimal earn = goods.getBigDecimal("earnAmount");
        boolean shared = goods.getIntValue("sharedStatus") == 1;
        row.put("grossMargin", BackendServer.money(goods.getBigDecimal("saleAmount").subtract(goods.getBigDecimal("cost")).subtract(goods.getBigDecimal("coupon"))));
        row.put("sharedAmount", BackendServer.money(shared ? earn : BigDecimal.ZERO));
        row.put("unSharedAmount", BackendServer.money(shared ? BigDecimal.ZERO : earn));
        return row;
    }

    /** 1 when every line is shared, 2 when some are, 4 when all wait to be shared, else 3 (unshared). */
    private static int sharedStatus(List<JSONObject> goods) {
        int shared = 0;
        int ready = 0;
        for (JSONObject line : goods) {
            shared += line.getIntValue("sharedStatus") == 1 ? 1 : 0;
            ready += line.getIntValue("sharedStatus") == 4 ? 1 : 0;
        }
        if (!goods.isEmpty() && shared == goods.size()) {
            return 1;
        }
        if (shared > 0) {
            return 2;
        }
        return !goods.isEmpty() && ready == goods.size() ? 4 : 3;
    }

    private static JSONObject voucher(JSONObject data, String returnId) {
        JSONObject voucher = find(BackendServer.list(data, "finance_returnVouchers"), "returnId", returnId);
        if (voucher == null) {
            voucher = new JSONObject(true);
            voucher.put("returnId", returnId);
            voucher.put("imgs", new JSONArray());
            data.getJSONArray("finance_returnVouchers").add(voucher);
        }
        return voucher;
    }

    private static List<JSONObject> ofStore(JSONObject data, String kind, BackendServer.Call c) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : BackendServer.list(data, kind)) {
            if (item.getString("subweb_id").equals(c.account.getString("subweb_id"))) {
                found.add(item);
            }
        }
        return found;
    }


    private static JSONObject find(List<JSONObject> items, String key, String value) {
        for (JSONObject item : items) {
            if (item.getString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Whether the day of time ("yyyy-MM-dd..." ) lies within begin and end (yyyy-MM-dd, each optional). */
    private static boolean inRange(String time, String begin, String end) {
        String day = time.substring(0, 10);
        return (begin == null || begin.isEmpty() || day.compareTo(begin) >= 0)
                && (end == null || end.isEmpty() || day.compareTo(end) <= 0);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("time")).reversed());
        return list;
    }

    private static String sum(List<JSONObject> rows, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : rows) {
            total = total.add(row.getBigDecimal(key));
        }
        return BackendServer.money(total);
    }

}
