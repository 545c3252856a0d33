package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's methods for stock: warehouses, stock query, stock take (WarehouseInfo,
 * WarehouseFlow, StockSrch, PublicInterface, SyncTable, CheckStock endpoints). The data:
 * "stock_warehouses" and "stock_flows" (cost amounts in and out) of a store; the merchant's goods
 * types "stock_types" (a tree through pcode), brands "stock_brands" and product master
 * "stock_products"; the stores' extra barcodes "stock_barcodes" and quantities per warehouse
 * "stock_quantities"; the stock-take batches "stock_batches" and the check sheets "stock_checks",
 * each sheet with its counted lines. A batch or sheet with approveflag "1" is audited and closed.
 */
final class StockApi {

    /** Columns of the product master table the app's sync copies (STOCK_PRODUCT_INFO). */
    private static final String[] PRODUCT_COLUMNS = {"id", "name", "barcode", "shortcode", "units", "spec",
            "alianame", "stockproperty", "storecode", "makedate", "maker", "editmark", "edittime",
            "goodstypecode", "brandid", "isbulk"};
    /** Columns of the extra barcode table the app's sync copies (STOCK_PRODUCT_CODE). */
    private static final String[] BARCODE_COLUMNS = {"id", "productid", "barcode", "descrip", "editmark",
            "edittime", "subweb_id"};

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StockApi() {
    }

    static void register(BackendServer server) {
        server.on(BackendServer.WAREHOUSE_INFO, "GetWarehouseInfoInRights", c -> warehouses(server, c));
        server.on(BackendServer.WAREHOUSE_FLOW, "GetWarehouseflowQuantity", c -> flowQuantity(server, c));
        server.on(BackendServer.STOCK_SEARCH, "GetStockInfo", c -> stockInfo(server, c));
        server.on(BackendServer.PUBLIC_INTERFACE, "GetGoodsTypeForMap", c -> goodsTypes(server, c));
        server.on(BackendServer.PUBLIC_INTERFACE, "getAppBrand", c -> brands(server, c));
        server.on(BackendServer.SYNC_TABLE, "getAppSync", c -> appSync(server, c));
        server.on(BackendServer.SYNC_TABLE, "SyncTableSince", c -> syncTableSince(server, c));
        server.on(BackendServer.CHECK_STOCK, "GetCheckList", c -> checkList(server, c));
        server.on(BackendServer.CHECK_STOCK, "GetCheckNotAudit", c -> batches(server, c));
        server.on(BackendServer.CHECK_STOCK, "DeleteMasterAndDetail", c -> deleteCheck(server, c));
        server.on(BackendServer.CHECK_STOCK, "GetCheckDetail", c -> checkDetail(server, c));
        server.on(BackendServer.CHECK_STOCK, "AddCheckMaster", c -> addCheck(server, c));
    }

    // ---- WarehouseInfo.php, WarehouseFlow.php ----

    /** [keyword]: the caller's warehouses whose name holds the keyword ("" all). */
    private static Object warehouses(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String keyword = c.str(0);
        JSONArray rows = new JSONArray();
        for (JSONObject house : server.records("stock_warehouses", store(c))) {
            if (empty(keyword) || house.getString("name").contains(keyword)) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"id", "name", "address", "remark"}) {
                    row.put(key, house.getString(key));
                }
                rows.add(row);
            }
        }
        return result(rows);
    }

    /** [days]: one row {outcostamount, incostamount}, the cost of the caller's goods out and in over the last days (1 = today). */
    private static Object flowQuantity(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        int days = empty(c.str(0)) ? 1 : Integer.parseInt(c.str(0));
        String from = LocalDate.now().minusDays(days - 1).toString();
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (JSONObject flow : server.records("stock_flows", store(c))) {
            if (flow.getString("date").compareTo(from) >= 0) {
                if ("in".equals(flow.getString("direction"))) {
                    in = in.add(flow.getBigDecimal("costamount"));
                } else {
                    out = out.add(flow.getBigDecimal("costamount"));
                }
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("outcostamount", out.setScale(2).toPlainString());
        row.put("incostamount", in.setScale(2).toPlainString());
        JSONArray rows = new JSONArray();
        rows.add(row);
        return result(rows);
    }

    // ---- StockSrch.php ----

    /**
     * [[keys], [values]], {pageno, pagesize, sortby, sortorder}, 0: the caller's stock, one row per
     * product and warehouse, filtered by goodstypecode (the type and those under it), warehouseid,
     * brandid, product (part of name, barcode or store code) and kctype (0 all, 1 below zero, 2
     * zero, 3 above zero).
     */
    private static Object stockInfo(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONArray where = c.params.getJSONArray(0);
        Map<String, String> filter = new LinkedHashMap<>();
        for (int i = 0; where != null && i < where.getJSONArray(0).size(); i++) {
            filter.put(where.getJSONArray(0).getString(i), where.getJSONArray(1).getString(i));
        }
        String kind = filter.get("kctype");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject stock : server.records("stock_quantities", store(c))) {
            JSONObject product = find(server.data.getJSONArray("stock_products"), "id", stock.getString("productid"));
            JSONObject house = find(server.data.getJSONArray("stock_warehouses"), "id", stock.getString("warehouseid"));
            int quantity = stock.getIntValue("realquantity");
            String type = filter.get("goodstypecode");
            String brand = filter.get("brandid");
            String houseId = filter.get("warehouseid");
            String keyword = filter.get("product");
            boolean matches = (type == null || product.getString("goodstypecode").startsWith(type))
                    && (brand == null || brand.equals(product.getString("brandid")))
                    && (houseId == null || houseId.equals(house.getString("id")))
                    && (keyword == null || product.getString("name").contains(keyword)
                    || product.getString("barcode").contains(keyword) || product.getString("storecode").contains(keyword))
                    && (empty(kind) || "0".equals(kind) || ("1".equals(kind) && quantity < 0)
                    || ("2".equals(kind) && quantity == 0) || ("3".equals(kind) && quantity > 0));
            if (matches) {
                JSONObject typeRow = find(server.data.getJSONArray("stock_types"), "id", product.getString("goodstypecode"));
                JSONObject brandRow = find(server.data.getJSONArray("stock_brands"), "id", product.getString("brandid"));
                JSONObject row = new JSONObject(true);
                row.put("productid", product.getString("id"));
                row.put("productname", product.getString("name"));
                row.put("barcode", product.getString("barcode"));
                row.put("storecode", product.getString("storecode"));
                row.put("brandname", brandRow == null ? "" : brandRow.getString("brandname"));
                row.put("goodstypename", typeRow == null ? "" : typeRow.getString("text"));
                row.put("price", product.getString("price"));
                row.put("realquantity", String.valueOf(quantity));
                row.put("warehousename", house.getString("name"));
                row.put("units", product.getString("units"));
                row.put("spec", product.getString("spec"));
                rows.add(row);
            }
        }
        JSONObject order = c.params.getJSONObject(1);
        String sortBy = order == null || empty(order.getString("sortby")) ? "productid" : order.getString("sortby");
        Comparator<JSONObject> comparator = Comparator.comparing(r -> r.getString(sortBy));
        rows.sort(order != null && "desc".equalsIgnoreCase(order.getString("sortorder")) ? comparator.reversed() : comparator);
        return result(new JSONArray(new ArrayList<>(BackendServer.page(rows, order))));
    }

    // ---- PublicInterface.php ----

    /** [pcode, keyword]: the goods types under pcode ("" from the top) as a tree, only branches whose text holds the keyword. */
    private static Object goodsTypes(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        return result(typeTree(server.data.getJSONArray("stock_types"), c.str(0) == null ? "" : c.str(0), c.str(1)));
    }

    private static JSONArray typeTree(JSONArray types, String pcode, String keyword) {
        JSONArray nodes = new JSONArray();
        for (int i = 0; i < types.size(); i++) {
            JSONObject type = types.getJSONObject(i);
            if (pcode.equals(type.getString("pcode"))) {
                JSONArray children = typeTree(types, type.getString("id"), keyword);
                if (empty(keyword) || type.getString("text").contains(keyword) || !children.isEmpty()) {
                    JSONObject node = new JSONObject(true);
                    node.put("id", type.getString("id"));
                    node.put("pcode", pcode);
                    node.put("text", type.getString("text"));
                    node.put("children", children);
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }

    /** {data:[{title, brandList:[{id, brandname, brandlogo}]}]}: the brands grouped by their initial letter, A to Z. */
    private static Object brands(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        Map<String, JSONArray> groups = new java.util.TreeMap<>();
        for (Object o : server.data.getJSONArray("stock_brands")) {
            JSONObject brand = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", brand.getString("id"));
            row.put("brandname", brand.getString("brandname"));
            row.put("brandlogo", c.baseUrl + brand.getString("logo"));
            groups.computeIfAbsent(brand.getString("letter"), k -> new JSONArray()).add(row);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("title", group.getKey());
            item.put("brandList", group.getValue());
            data.add(item);
        }
        JSONObject reply = BackendServer.ok();
        reply.put("data", data);
        return reply;
    }

    // ---- SyncTable.php ----

    /**
     * [[["tablename","edittime"], [table, since]...]]: per table, how many rows changed after since
     * (rowcount) and the last change (edittime).
     */
    private static Object appSync(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONArray asked = c.params.getJSONArray(0);
        JSONArray rows = new JSONArray();
        for (int i = 1; i < asked.size(); i++) {
            String table = asked.getJSONArray(i).getString(0);
            List<JSONObject> changed = changedSince(server, c, table, asked.getJSONArray(i).getString(1));
            if (changed == null) {
                return BackendServer.error(1, "没有此表：" + table);
            }
            JSONObject row = new JSONObject(true);
            row.put("tablename", table);
            row.put("rowcount", changed.size());
            row.put("edittime", changed.isEmpty() ? 0 : changed.get(changed.size() - 1).getIntValue("edittime"));
            rows.add(row);
        }
        return result(rows);
    }

    /**
     * [table, since, "app", {pageno, pagesize, sortby, sortorder}]: one page of the rows of the
     * table changed after since, oldest first, as a table: the column names, then one row each.
     */
    private static Object syncTableSince(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        List<JSONObject> changed = changedSince(server, c, c.str(0), c.str(1));
        if (changed == null) {
            return BackendServer.error(1, "没有此表：" + c.str(0));
        }
        String[] columns = "productinfo".equals(c.str(0)) ? PRODUCT_COLUMNS : BARCODE_COLUMNS;
        JSONArray table = new JSONArray();
        table.add(new JSONArray(new ArrayList<>(java.util.Arrays.asList(columns))));
        for (JSONObject record : BackendServer.page(changed, c.params.getJSONObject(3))) {
            JSONArray row = new JSONArray();
            for (String column : columns) {
                row.add(record.getString(column) == null ? "" : record.getString(column));
            }
            table.add(row);
        }
        return result(table);
    }

    /** The rows of productinfo (the merchant's) or productmulbarcode (the caller's store) changed after since, by edittime then id; null for another table. */
    private static List<JSONObject> changedSince(BackendServer server, BackendServer.Call c, String table, String since) {
        List<JSONObject> all;
        if ("productinfo".equals(table)) {
            all = new ArrayList<>();
            for (Object o : server.data.getJSONArray("stock_products")) {
                all.add((JSONObject) o);
            }
        } else if ("productmulbarcode".equals(table)) {
            all = server.records("stock_barcodes", store(c));
        } else {
            return null;
        }
        long after = empty(since) ? 0 : Long.parseLong(since);
        List<JSONObject> changed = new ArrayList<>();
        for (JSONObject row : all) {
            if (row.getLongValue("edittime") > after) {
                changed.add(row);
            }
        }
        changed.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("edittime")).thenComparing(r -> r.getString("id")));
        return changed;
    }

    // ---- CheckStock.php ----

    /** [1, [crno...]]: the caller's store's open (not audited) check sheets, only the crnos named if any, newest first. */
    private static Object checkList(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONArray crnos = c.params.getJSONArray(1);
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject check : server.records("stock_checks", store(c))) {
            if ("0".equals(check.getString("approveflag")) && (crnos == null || crnos.isEmpty() || crnos.contains(check.getString("crno")))) {
                open.add(check);
            }
        }
        open.sort((a, b) -> b.getString("maketime").compareTo(a.getString("maketime")));
        JSONArray rows = new JSONArray();
        for (JSONObject check : open) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"crno", "checkno", "name", "pdtype", "pdtypename", "goodstypecode", "goodstypename",
                    "makerid", "makename", "maketime", "remark", "approveflag", "approveflagname", "isdelete"}) {
                row.put(key, check.getString(key));
            }
            row.put("oddnum", String.valueOf(check.getJSONArray("lines").size()));
            rows.add(row);
        }
        return result(rows);
    }

    /** [kind]: the caller's store's stock-take batches not audited yet, newest first. */
    private static Object batches(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject batch : server.records("stock_batches", store(c))) {
            if ("0".equals(batch.getString("approveflag"))) {
                open.add(batch);
            }
        }
        open.sort((a, b) -> b.getString("maketime").compareTo(a.getString("maketime")));
        JSONArray rows = new JSONArray();
        for (JSONObject batch : open) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"no", "name", "pdtype", "pdtypename", "goodstypecode", "goodstypename", "maker", "maketime", "remark"}) {
                row.put(key, batch.getString(key));
            }
            rows.add(row);
        }
        return result(rows);
    }

    /** [crno]: deletes the caller's own open sheet with its lines. */
    private static Object deleteCheck(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONObject check = openCheck(server, c, c.str(0));
        if (check == null) {
            return BackendServer.error(1, "盘点单不存在或已审核");
        }
        if (!check.getString("makerid").equals(c.account.getString("userid"))) {
            return BackendServer.error(2, "无法删除非本人创建的盘点单");
        }
        server.data.getJSONArray("stock_checks").remove(check);
        return BackendServer.ok();
    }

    /** [crno]: the counted lines of the store's sheet (none for a sheet the server does not have). */
    private static Object checkDetail(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        for (JSONObject check : server.records("stock_checks", store(c))) {
            if (check.getString("crno").equals(c.str(0))) {
                return result(lines(server, check));
            }
        }
        return result(new JSONArray());
    }

    /**
     * [[["crno","checkno","remark","editmark"], [crno, checkno, remark, editmark]],
     * [["crno","editmark","productid","realquantity"], lines...]]: saves a sheet. Sheet editmark
     * "1" makes a new sheet of the batch checkno under the server's next number, "2" (or "1" with a
     * sheet number already held) changes the caller's open sheet crno. Line editmark "1" or "2" sets the counted quantity of the product,
     * "3" takes the product off the sheet. Replies the sheet's number and time (result1) and lines
     * (result2); error 192 when the sheet is left without lines.
     */
    private static Object addCheck(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        JSONArray master = c.params.getJSONArray(0).getJSONArray(1);
        JSONObject check;
        if ("1".equals(master.getString(3)) && find(server.data.getJSONArray("stock_checks"), "crno", master.getString(0)) == null) {
            JSONObject batch = null;
            for (JSONObject b : server.records("stock_batches", store(c))) {
                if (b.getString("no").equals(master.getString(1)) && "0".equals(b.getString("approveflag"))) {
                    batch = b;
                }
            }
            if (batch == null) {
                return BackendServer.error(3, "盘点批次不存在或已审核");
            }
            check = new JSONObject(true);
            check.put("subweb_id", store(c));
            check.put("crno", nextCrno(server, c));
            check.put("checkno", batch.getString("no"));
            for (String key : new String[]{"name", "pdtype", "pdtypename", "goodstypecode", "goodstypename"}) {
                check.put(key, batch.getString(key));
            }
            check.put("makerid", c.account.getString("userid"));
            check.put("makename", c.account.getString("username"));
            check.put("maketime", LocalDateTime.now().format(TIME));
            check.put("approveflag", "0");
            check.put("approveflagname", "未审核");
            check.put("isdelete", "0");
            check.put("lines", new JSONArray());
            server.data.getJSONArray("stock_checks").add(check);
        } else {
            check = openCheck(server, c, master.getString(0));
            if (check == null) {
                return BackendServer.error(1, "盘点单不存在或已审核");
            }
            if (!check.getString("makerid").equals(c.account.getString("userid"))) {
                return BackendServer.error(2, "无法修改非本人创建的盘点单");
            }
        }
        check.put("remark", master.getString(2));
        JSONArray lines = check.getJSONArray("lines");
        JSONArray details = c.params.getJSONArray(1);
        for (int i = 1; i < details.size(); i++) {
            JSONArray detail = details.getJSONArray(i);
            JSONObject line = find(lines, "productid", detail.getString(2));
            if ("3".equals(detail.getString(1))) {
                lines.remove(line);
            } else {
                if (line == null) {
                    line = new JSONObject(true);
                    line.put("productid", detail.getString(2));
                    lines.add(line);
                }
                line.put("realquantity", detail.getString(3));
                line.put("maketime", String.valueOf(System.currentTimeMillis()));
            }
        }
        JSONObject saved = new JSONObject(true);
        saved.put("crno", check.getString("crno"));
        saved.put("maketime", check.getString("maketime"));
        JSONArray result1 = new JSONArray();
        result1.add(saved);
        JSONObject result = new JSONObject(true);
        result.put("result1", result1);
        result.put("result2", lines(server, check));
        JSONObject reply = lines.isEmpty() ? BackendServer.error(192, "盘点单已无商品") : BackendServer.ok();
        reply.put("result", result);
        return reply;
    }

    /** The sheet's lines as the app's StockProduct rows, with the product master's texts. */
    private static JSONArray lines(BackendServer server, JSONObject check) {
        JSONArray rows = new JSONArray();
        for (Object o : check.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject product = find(server.data.getJSONArray("stock_products"), "id", line.getString("productid"));
            JSONObject row = new JSONObject(true);
            row.put("productid", line.getString("productid"));
            row.put("productname", product.getString("name"));
            row.put("barcode", product.getString("barcode"));
            row.put("storecode", product.getString("storecode"));
            row.put("units", product.getString("units"));
            row.put("spec", product.getString("spec"));
            row.put("realquantity", line.getString("realquantity"));
            row.put("maketime", line.getString("maketime"));
            rows.add(row);
        }
        return rows;
    }

    /** The next sheet number of the store: "PD" + store + "-" + three digits, one above the highest. */
    private static String nextCrno(BackendServer server, BackendServer.Call c) {
        String prefix = "PD" + store(c) + "-";
        int last = 0;
        for (JSONObject check : server.records("stock_checks", store(c))) {
            if (check.getString("crno").startsWith(prefix)) {
                last = Math.max(last, Integer.parseInt(check.getString("crno").substring(prefix.length())));
            }
        }
        return prefix + String.format("%03d", last + 1);
    }

    private static JSONObject openCheck(BackendServer server, BackendServer.Call c, String crno) {
        for (JSONObject check : server.records("stock_checks", store(c))) {
            if (check.getString("crno").equals(crno) && "0".equals(check.getString("approveflag"))) {
                return check;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static String store(BackendServer.Call c) {
        return c.account.getString("subweb_id");
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The POS reply envelope {error:0, err_msg, result}. */
    private static JSONObject result(Object rows) {
        JSONObject reply = BackendServer.ok();
        reply.put("result", rows);
        return reply;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
