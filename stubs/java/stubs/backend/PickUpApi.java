package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's methods for pick-up and refund orders (shop/StorePickUp.php). The
 * orders are "pickup_orders" of the data, each of a store (subweb_id) and a list type: 1 orders
 * the customer picks up in the store, 2 goods the customer brings back. Order status: 1 not yet
 * in the store, 3 waiting (to be picked up / received), 2 done. Goods status: 0 not yet in the
 * store, 1 waiting, 2 done.
 */
final class PickUpApi {

    static final String FILE = "shop/StorePickUp.php";

    private PickUpApi() {
    }

    static void register(BackendServer server) {
        server.onShop(FILE, "getPickUpOrderList", c -> orderList(server, c));
        server.onShop(FILE, "getPickUpOrderDetail", c -> orderDetail(server, c));
        server.onShop(FILE, "pickUpGoodsByOrder", c -> finish(server, c, 1));
        server.onShop(FILE, "refundGoodsByOrder", c -> finish(server, c, 2));
    }

    /**
     * [{type, codeSn?, startTime?, endTime?, status?, orderType?}, {page, limit}]: the caller's
     * orders of the type, newest first, matching the code (part of the order number, or the whole
     * pick-up code), the days of addTime, the status ("1" not picked up yet, "2" picked up) and
     * the order type; notPickUpCount counts all its orders of the type not done yet.
     */
    private static Object orderList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject filter = c.params.getJSONObject(0);
        int type = filter.getIntValue("type");
        String code = filter.getString("codeSn");
        String start = filter.getString("startTime");
        String end = filter.getString("endTime");
        String status = filter.getString("status");
        String orderType = filter.getString("orderType");
        List<JSONObject> found = new ArrayList<>();
        int waiting = 0;
        for (JSONObject order : orders(server, c, type)) {
            if (order.getIntValue("status") != 2) {
                waiting++;
            }
            String day = order.getString("addTime").substring(0, 10);
            boolean matches = (empty(code) || order.getString("orderSn").contains(code)
                    || order.getString("code").equals(code))
                    && (empty(start) || day.compareTo(start) >= 0)
                    && (empty(end) || day.compareTo(end) <= 0)
                    && (empty(status) || ("2".equals(status) == (order.getIntValue("status") == 2)))
                    && (empty(orderType) || orderType.equals(order.getString("orderType")));
            if (matches) {
                found.add(order);
            }
        }
        found.sort((a, b) -> b.getString("addTime").compareTo(a.getString("addTime")));
        JSONArray rows = new JSONArray();
        for (JSONObject order : BackendServer.page(found, c.params.getJSONObject(1))) {
            JSONObject row = new JSONObject(true);
            row.put("orderId", order.getString("orderId"));
            row.put("orderSn", order.getString("orderSn"));
            row.put("addTime", order.getString("addTime"));
            row.put("status", order.getIntValue("status"));
            row.put("statusMsg", statusMsg(type, order.getIntValue("status")));
            row.put("typeMsg", server.data.getJSONArray("pickup_order_types").getString(order.getIntValue("orderType")));
            row.put("isExpend", 0);
            row.put("goods", new JSONArray());
            rows.add(row);
        }
        JSONObject result = new JSONObject(true);
        result.put("notPickUpCount", String.valueOf(waiting));
        result.put("orderList", rows);
        JSONObject reply = BackendServer.ok();
        reply.put("data", result);
        return reply;
    }

    /** [{orderId, type}]: the goods lines of the caller's order. */
    private static Object orderDetail(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject param = c.params.getJSONObject(0);
        int type = param.getIntValue("type");
        JSONObject order = find(server, c, type, param.getString("orderId"));
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JSONArray rows = new JSONArray();
        for (Object o : order.getJSONArray("goods")) {
            JSONObject goods = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("goodsName", goods.getString("goodsName"));
            row.put("barcode", goods.getString("barcode"));
            row.put("goodsNumber", goods.getString("goodsNumber"));
            row.put("status", goods.getIntValue("status"));
            row.put("goodsStatus", goodsStatusMsg(type, goods.getIntValue("status")));
            row.put("productCode", goods.getString("productCode"));
            rows.add(row);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", rows);
        return reply;
    }

    /**
     * [orderId]: hands a waiting order of the type over (1 picked up by the customer, 2 goods
     * received back); the order and its goods are done from then on.
     */
    private static Object finish(BackendServer server, BackendServer.Call c, int type) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject order = find(server, c, type, c.str(0));
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        int status = order.getIntValue("status");
        if (status == 2) {
            return BackendServer.error(2, type == 1 ? "该订单已提货" : "该订单已收货");
        }
        if (status != 3) {
            return BackendServer.error(3, "商品尚未到店");
        }
        order.put("status", 2);
        for (Object goods : order.getJSONArray("goods")) {
            ((JSONObject) goods).put("status", 2);
        }
        return BackendServer.ok();
    }

    /** The caller's orders of the list type. */
    private static List<JSONObject> orders(BackendServer server, BackendServer.Call c, int type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : server.records("pickup_orders", c.account.getString("subweb_id"))) {
            if (order.getIntValue("type") == type) {
                list.add(order);
            }
        }
        return list;
    }

    private static JSONObject find(BackendServer server, BackendServer.Call c, int type, String orderId) {
        for (JSONObject order : orders(server, c, type)) {
            if (order.getString("orderId").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private static String statusMsg(int type, int status) {
        switch (status) {
            case 1:
                return "待发货";
            case 2:
                return type == 1 ? "已提货" : "已收货";
            default:
                return type == 1 ? "待提货" : "待收货";
        }
    }

    private static String goodsStatusMsg(int type, int status) {
        switch (status) {
            case 0:
                return "待发货";
            case 2:
                return type == 1 ? "已提货" : "已收货";
            default:
                return type == 1 ? "待提货" : "待收货";
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
