package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's methods for operation analysis (PublicInterface GetStoreInfo, the
 * GetRecordsData reports). The data: a store's shops "analysis_stores", their staff
 * "analysis_staff", members "analysis_members" (regdate, the saler who signed them up), the stock
 * now "analysis_stock" (per shop and barcode), the merchant's products "analysis_products" (price,
 * cost) and the bills "analysis_bills" (time, saler, cashier, member, paytype, lines of barcode,
 * quantity and price; "back": true for a return). Every figure is worked out from these for the
 * shop and period asked. Returns are listed on their own and left out of the sale figures. Stock at
 * a moment is the stock now plus what was sold after it, less what was returned after it. A change
 * against the previous period (_huan, LinkRelative) or a year before (_tong, YearBasis; for weeks
 * 52 weeks back) is (now - then) / then, 0 when then is 0. Rates are fractions.
 * Times in these keys may also be written "week-N-D HH:mm:ss" (day D, 1 = Monday, of the week N
 * weeks back) or "month-N-DD HH:mm:ss" (day DD of the month N months back).
 */
final class AnalysisApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern WEEK_DATE = Pattern.compile("week-(\\d+)-([1-7])( .*)?");
    private static final Pattern MONTH_DATE = Pattern.compile("month-(\\d+)-(\\d\\d)( .*)?");

    /** Upper bounds of the price bands (unit price) and their reply keys, the last one open. */
    private static final double[] PRICE_BOUNDS = {10, 30, 60, 90, 120, 150, 180, 210, 250, 300, 400};
    private static final String[] PRICE_KEYS = {"low_10", "between10_30", "between30_60", "between60_90",
            "between90_120", "between120_150", "between150_180", "between180_210", "between210_250",
            "between250_300", "between300_400", "high_400"};
    /** Upper bounds of the gross margin bands ((price - cost) / price) and their reply keys. */
    private static final double[] GROSS_BOUNDS = {0.10, 0.15, 0.20, 0.25, 0.30, 0.35, 0.40, 0.45, 0.50, 0.55, 0.60};
    private static final String[] GROSS_KEYS = {"low_p_10", "low_p_10_15", "low_p_15_20", "low_p_20_25",
            "low_p_25_30", "low_p_30_35", "low_p_35_40", "low_p_40_45", "low_p_45_50", "low_p_50_55",
            "low_p_55_60", "high_p_60"};

    private AnalysisApi() {
    }

    static void register(BackendServer server) {
        resolveDates(server.data.getJSONArray("analysis_bills"), "time");
        resolveDates(server.data.getJSONArray("analysis_members"), "regdate");
        server.on(BackendServer.PUBLIC_INTERFACE, "GetStoreInfo", c -> stores(server, c));
        server.on(BackendServer.GET_RECORDS, "getdailyrecords", c -> daily(server, c));
        server.on(BackendServer.GET_RECORDS, "getweeklyrecords", c -> weeklySale(server, c));
        server.on(BackendServer.GET_RECORDS, "WeekProduct", c -> weeklyProduct(server, c));
        server.on(BackendServer.GET_RECORDS, "getmonthlyrecords", c -> monthlyClient(server, c));
        server.on(BackendServer.GET_RECORDS, "month_analysis_employee", c -> monthlyEmployee(server, c));
    }

    // ---- PublicInterface.php ----

    /** [keyword]: the caller's shops {id, name} whose name holds the keyword ("" all). */
    private static Object stores(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        String keyword = c.str(0) == null ? "" : c.str(0);
        JSONArray rows = new JSONArray();
        for (JSONObject store : server.records("analysis_stores", c.account.getString("subweb_id"))) {
            if (store.getString("name").contains(keyword)) {
                JSONObject row = new JSONObject(true);
                row.put("id", store.getString("id"));
                row.put("name", store.getString("name"));
                rows.add(row);
            }
        }
        return result(rows);
    }

    // ---- GetRecordsData.php ----

    /** [houseId, "yyyy-MM-dd", 1]: the day's sale figures, the salers ranked by amount and the returned lines. */
    private static Object daily(BackendServer server, BackendServer.Call c) {
        Shop shop = Shop.of(server, c);
        if (shop == null) {
            return c.account == null ? BackendServer.notLogin() : BackendServer.error(1, "门店不存在");
        }
        LocalDate day = LocalDate.parse(c.str(1));
        List<Bill> sales = shop.sales(day, day.plusDays(1));
        Sums all = new Sums(sales);
        Sums members = new Sums(Bill.ofMembers(sales, true));
        Sums others = new Sums(Bill.ofMembers(sales, false));
        Map<String, List<Bill>> bySaler = Bill.bySaler(sales);
        int newMembers = shop.newMembers(day, day.plusDays(1), null);

        JSONObject base = new JSONObject(true);
        base.put("amount", money(all.amount));
        base.put("billcount", all.bills);
        base.put("perticketsales", money(all.perTicket()));
        base.put("avgprice", money(div(all.amount, all.quantity)));
        base.put("hyamount", money(members.amount));
        base.put("hybillcount", members.bills);
        base.put("hyperticketsales", money(members.perTicket()));
        base.put("apr", money(all.apr()));
        base.put("unhyamount", money(others.amount));
        base.put("unhybillcount", others.bills);
        base.put("nuhyperticketsales", money(others.perTicket()));
        base.put("efficient", money(div(all.amount, bySaler.size())));
        base.put("addhycount", String.valueOf(newMembers));
        base.put("conversion", rate(div(newMembers, all.bills)));
        base.put("weixin", money(all.paid("微信")));
        // no AliPay sale that day: the field stays empty
        base.put("voucher", all.paid("支付宝") == 0 ? "" : money(all.paid("支付宝")));

        List<JSONObject> salers = new ArrayList<>();
        for (Map.Entry<String, List<Bill>> e : bySaler.entrySet()) {
            Sums s = new Sums(e.getValue());
            JSONObject row = new JSONObject(true);
            row.put("saler", e.getKey());
            row.put("amount", money(s.amount));
            row.put("billcount", String.valueOf(s.bills));
            row.put("perticketsales", money(s.perTicket()));
            row.put("apr", money(s.apr()));
            row.put("quantity", count(s.quantity));
            row.put("amountpercent", rate(div(s.amount, all.amount)));
            row.put("billcountpercent", rate(div(s.bills, all.bills)));
            row.put("quantityperceent", rate(div(s.quantity, all.quantity)));
            salers.add(row);
        }
        salers.sort(Comparator.comparing((JSONObject row) -> row.getDouble("amount")).reversed());

        JSONArray back = new JSONArray();
        for (Bill bill : shop.bills) {
            if (bill.back && bill.time.toLocalDate().equals(day)) {
                for (Object o : bill.json.getJSONArray("lines")) {
                    JSONObject line = (JSONObject) o;
                    JSONObject row = new JSONObject(true);
                    row.put("billno", bill.json.getString("billno"));
                    row.put("billdate", bill.time.toLocalDate().toString());
                    row.put("barcode", line.getString("barcode"));
                    row.put("productname", shop.product(line.getString("barcode")).getString("name"));
                    row.put("quantity", count(line.getDoubleValue("quantity")));
                    row.put("price", money(line.getDoubleValue("quantity") * line.getDoubleValue("price")));
                    row.put("saler", bill.json.getString("saler"));
                    row.put("cashier", bill.json.getString("cashier"));
                    row.put("maker", bill.json.getString("cashier"));
                    row.put("makertime", bill.time.format(TIME));
                    row.put("paytype", bill.json.getString("paytype"));
                    back.add(row);
                }
            }
        }

        JSONObject info = new JSONObject(true);
        info.put("base", base);
        info.put("efficiencyInfo", salers);
        info.put("back", back);
        JSONObject reply = result(info);
        reply.put("totalamount", round(all.amount, 2));
        return reply;
    }

    /** [houseId, "yyyy-ww", 1]: the week's sale figures against the week before and a year before, price and margin bands, day chart. */
    private static Object weeklySale(BackendServer server, BackendServer.Call c) {
        Shop shop = Shop.of(server, c);
        if (shop == null) {
            return c.account == null ? BackendServer.notLogin() : BackendServer.error(1, "门店不存在");
        }
        LocalDate monday = weekStart(c.str(1));
        Sums week = new Sums(shop.sales(monday, monday.plusDays(7)));
        Sums before = new Sums(shop.sales(monday.minusDays(7), monday));
        Sums yearBefore = new Sums(shop.sales(monday.minusDays(364), monday.minusDays(357)));

        JSONObject base = new JSONObject(true);
        base.put("amount", money(week.amount));
        changes(base, "amount", week.amount, before.amount, yearBefore.amount);
        base.put("grossprofitrate", String.valueOf(rate(week.margin())));
        changes(base, "grossprofitrate", week.margin(), before.margin(), yearBefore.margin());
        base.put("grossprofit", money(week.gross()));
        changes(base, "grossprofit", week.gross(), before.gross(), yearBefore.gross());
        base.put("passengerflow", String.valueOf(week.bills));
        changes(base, "passengerflow", week.bills, before.bills, yearBefore.bills);
        base.put("perticketsales", money(week.perTicket()));
        changes(base, "perticketsales", week.perTicket(), before.perTicket(), yearBefore.perTicket());
        base.put("basketrate", round(week.apr(), 2));
        changes(base, "basketrate", week.apr(), before.apr(), yearBefore.apr());

        JSONObject chart = new JSONObject(true);
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            Sums[] sums = {new Sums(shop.sales(day, day.plusDays(1))),
                    new Sums(shop.sales(day.minusDays(7), day.minusDays(6))),
                    new Sums(shop.sales(day.minusDays(364), day.minusDays(363)))};
            String[] suffixes = {"", "_huan", "_tong"};
            JSONObject point = new JSONObject(true);
            for (int k = 0; k < 3; k++) {
                point.put("chart_amount" + suffixes[k], round(sums[k].amount, 2));
                point.put("chart_grossprofitrate" + suffixes[k], rate(sums[k].margin()));
                point.put("chart_grossprofit" + suffixes[k], round(sums[k].gross(), 2));
                point.put("chart_basketrate" + suffixes[k], round(sums[k].apr(), 2));
                point.put("chart_passengerflow" + suffixes[k], sums[k].bills);
                point.put("chart_perticketsales" + suffixes[k], round(sums[k].perTicket(), 2));
            }
            chart.put("a" + (i + 1), point);
        }

        List<Bill> sales = shop.sales(monday, monday.plusDays(7));
        Map<String, Double> stock = shop.stockAt(monday.plusDays(7));
        JSONObject info = new JSONObject(true);
        info.put("base", base);
        info.put("price", bands(shop, sales, stock, true));
        info.put("grossProfit", bands(shop, sales, stock, false));
        info.put("chart", chart);
        return result(info);
    }

    /** [houseId, "yyyy-ww", 1]: the week's stock figures against the week before and a year before, price and margin bands, day chart. */
    private static Object weeklyProduct(BackendServer server, BackendServer.Call c) {
        Shop shop = Shop.of(server, c);
        if (shop == null) {
            return c.account == null ? BackendServer.notLogin() : BackendServer.error(1, "门店不存在");
        }
        LocalDate monday = weekStart(c.str(1));
        Map<String, Double> week = stockFigures(shop, monday, monday.plusDays(7));
        Map<String, Double> before = stockFigures(shop, monday.minusDays(7), monday);
        Map<String, Double> yearBefore = stockFigures(shop, monday.minusDays(364), monday.minusDays(357));

        JSONObject product = new JSONObject(true);
        for (String key : week.keySet()) {
            double value = week.get(key);
            boolean rate = key.equals("turnoverreate") || key.equals("oos") || key.equals("highstock")
                    || key.equals("nstock") || key.equals("nmove");
            product.put(key, rate ? String.valueOf(rate(value)) : money(value));
            changes(product, key, value, before.get(key), yearBefore.get(key));
        }

        JSONObject chart = new JSONObject(true);
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            List<Map<String, Double>> days = new ArrayList<>();
            days.add(stockFigures(shop, day, day.plusDays(1)));
            days.add(stockFigures(shop, day.minusDays(7), day.minusDays(6)));
            days.add(stockFigures(shop, day.minusDays(364), day.minusDays(363)));
            String[] suffixes = {"", "_huan", "_tong"};
            JSONObject point = new JSONObject(true);
            for (int k = 0; k < 3; k++) {
                point.put("chart_stockamount" + suffixes[k], round(days.get(k).get("termfstockamount"), 2));
                point.put("chart_termfstockamount" + suffixes[k], round(days.get(k).get("termfstockamount"), 2));
                point.put("chart_turnoverrate" + suffixes[k], round(days.get(k).get("turnoverreate"), 4));
                point.put("chart_turnoverday" + suffixes[k], round(days.get(k).get("turnoverday"), 2));
                point.put("chart_stockvssale" + suffixes[k], round(days.get(k).get("stocksaleratio"), 2));
            }
            chart.put("a" + (i + 1), point);
        }

        List<Bill> sales = shop.sales(monday, monday.plusDays(7));
        Map<String, Double> stock = shop.stockAt(monday.plusDays(7));
        JSONObject info = new JSONObject(true);
        info.put("product", product);
        info.put("price", bands(shop, sales, stock, true));
        info.put("grossProfit", bands(shop, sales, stock, false));
        info.put("product_chart", chart);
        return result(info);
    }

    /** [houseId, "yyyy-MM", 1]: the month's member figures against the month before and a year before, member bands, day chart. */
    private static Object monthlyClient(BackendServer server, BackendServer.Call c) {
        Shop shop = Shop.of(server, c);
        if (shop == null) {
            return c.account == null ? BackendServer.notLogin() : BackendServer.error(1, "门店不存在");
        }
        YearMonth month = YearMonth.parse(c.str(1));
        LocalDate first = month.atDay(1);
        Map<String, Double> now = memberFigures(shop, first, first.plusMonths(1), first);
        Map<String, Double> before = memberFigures(shop, first.minusMonths(1), first, first.minusMonths(1));
        Map<String, Double> yearBefore = memberFigures(shop, first.minusYears(1), first.minusYears(1).plusMonths(1), first.minusYears(1));

        JSONObject base = new JSONObject(true);
        for (String key : now.keySet()) {
            double value = now.get(key);
            if (key.equals("hybasketrate")) {
                base.put(key, rate(value));
            } else if (key.equals("hyamount") || key.equals("hyperticketsales")) {
                base.put(key, money(value));
            } else if (key.equals("hybillcount") || key.equals("newhycount")) {
                base.put(key, count(value));
            } else {
                base.put(key, String.valueOf(rate(value)));
            }
            // the app reads newhycountoLinkRelative / newhycountoYearBasis
            String name = key.equals("newhycount") ? "newhycounto" : key;
            base.put(name + "LinkRelative", rate(change(value, before.get(key))));
            base.put(name + "YearBasis", rate(change(value, yearBefore.get(key))));
        }

        JSONObject days = new JSONObject(true);
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate day = month.atDay(d);
            Map<String, Double> f = memberFigures(shop, day, day.plusDays(1), first);
            Sums all = new Sums(shop.sales(day, day.plusDays(1)));
            JSONObject point = new JSONObject(true);
            point.put("hycount", f.get("hybillcount"));
            point.put("addhycount", f.get("newhycount"));
            point.put("conversion", rate(f.get("conversionrate")));
            point.put("hylossrate", rate(f.get("hylossrate")));
            point.put("hyamount", round(f.get("hyamount"), 2));
            point.put("amount", round(all.amount, 2));
            point.put("amountproportion", rate(f.get("hysalerate")));
            point.put("hyperticketsales", round(f.get("hyperticketsales"), 2));
            point.put("hybasketrateComparison", rate(f.get("hybasketrate")));
            point.put("basketrateComparison", rate(all.basketRate()));
            days.put("a" + d, point);
        }

        List<Bill> memberSales = Bill.ofMembers(shop.sales(first, first.plusMonths(1)), true);
        Map<String, Double> stock = shop.stockAt(first.plusMonths(1));
        JSONObject info = new JSONObject(true);
        info.put("base", base);
        info.put("dayinfo", days);
        info.put("analysis_price_client", bands(shop, memberSales, stock, true));
        info.put("analysis_profit_client", bands(shop, memberSales, stock, false));
        return result(info);
    }

    /**
     * [houseId, "yyyy-MM", 1]: each of the shop's staff in the month, most sold first: the figures,
     * the change against the month before and the share of (or, for rates, the ratio to) the
     * shop's own. A rate that can't be worked out (no bill) is sent empty.
     */
    private static Object monthlyEmployee(BackendServer server, BackendServer.Call c) {
        Shop shop = Shop.of(server, c);
        if (shop == null) {
            return c.account == null ? BackendServer.notLogin() : BackendServer.error(1, "门店不存在");
        }
        LocalDate first = YearMonth.parse(c.str(1)).atDay(1);
        LocalDate next = first.plusMonths(1);
        Map<String, Double> store = employeeFigures(shop, first, next, null);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject staff : shop.staff) {
            String name = staff.getString("name");
            Map<String, Double> now = employeeFigures(shop, first, next, name);
            Map<String, Double> before = employeeFigures(shop, first.minusMonths(1), first, name);
            JSONObject row = new JSONObject(true);
            row.put("name", name);
            for (String key : now.keySet()) {
                Double value = now.get(key);
                if (value == null) {
                    row.put(key, "");
                } else if (key.equals("billcount") || key.equals("quantity") || key.equals("newhycount")) {
                    row.put(key, count(value));
                } else if (key.equals("grossprofitrate") || key.equals("conversionrate")) {
                    row.put(key, String.valueOf(rate(value)));
                } else {
                    row.put(key, money(value));
                }
                row.put(key + "LinkRelative", rate(change(orZero(value), orZero(before.get(key)))));
                row.put(key + "Shopshare", rate(div(orZero(value), orZero(store.get(key)))));
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getDouble("amount")).reversed());
        JSONObject info = new JSONObject(true);
        info.put("analysis_employee", rows);
        return result(info);
    }

    // ---- figures ----

    /**
     * Stock figures of [from, to): stock amount (at cost) at the end, turnover (cost sold / mean
     * stock amount), turnover days, stock to sale ratio (stock amount / cost sold) and the shares
     * of the shop's products out of stock among those sold (oos), sold with stock for four times
     * what sold (highstock), without stock (nstock) and with stock but unsold (nmove).
     */
    private static Map<String, Double> stockFigures(Shop shop, LocalDate from, LocalDate to) {
        Map<String, Double> start = shop.stockAt(from);
        Map<String, Double> end = shop.stockAt(to);
        Map<String, Double> sold = new HashMap<>();
        double soldCost = 0;
        for (Bill bill : shop.sales(from, to)) {
            for (Object o : bill.json.getJSONArray("lines")) {
                JSONObject line = (JSONObject) o;
                sold.merge(line.getString("barcode"), line.getDoubleValue("quantity"), Double::sum);
                soldCost += line.getDoubleValue("quantity") * shop.cost(line.getString("barcode"));
            }
        }
        double startAmount = shop.stockAmount(start);
        double endAmount = shop.stockAmount(end);
        double turnover = div(soldCost, (startAmount + endAmount) / 2);
        int oos = 0;
        int high = 0;
        int none = 0;
        int unmoved = 0;
        for (String barcode : end.keySet()) {
            double left = end.get(barcode);
            double out = sold.getOrDefault(barcode, 0d);
            if (out > 0 && left <= 0) {
                oos++;
            }
            if (out > 0 && left >= 4 * out) {
                high++;
            }
            if (left <= 0) {
                none++;
            }
            if (out == 0 && left > 0) {
                unmoved++;
            }
        }
        Map<String, Double> f = new LinkedHashMap<>();
        f.put("termfstockamount", endAmount);
        f.put("turnoverreate", turnover);
        f.put("turnoverday", turnover == 0 ? 0 : from.until(to).getDays() / turnover);
        f.put("stocksaleratio", div(endAmount, soldCost));
        f.put("oos", div(oos, sold.size()));
        f.put("highstock", div(high, end.size()));
        f.put("nstock", div(none, end.size()));
        f.put("nmove", div(unmoved, end.size()));
        return f;
    }

    /**
     * Member figures of [from, to): members who bought, members signed up, those per bill
     * (conversion), the share of last month's buyers (the month before monthStart) who have not
     * bought again from monthStart to the end (loss), member amount, its share of all sales,
     * member per-ticket sales and the share of member bills with more than one piece.
     */
    private static Map<String, Double> memberFigures(Shop shop, LocalDate from, LocalDate to, LocalDate monthStart) {
        List<Bill> sales = shop.sales(from, to);
        Sums all = new Sums(sales);
        Sums members = new Sums(Bill.ofMembers(sales, true));
        int newMembers = shop.newMembers(from, to, null);
        Set<String> lastMonth = new Sums(shop.sales(monthStart.minusMonths(1), monthStart)).members;
        Set<String> lost = new HashSet<>(lastMonth);
        lost.removeAll(new Sums(shop.sales(monthStart, to)).members);
        Map<String, Double> f = new LinkedHashMap<>();
        f.put("hybillcount", (double) members.members.size());
        f.put("newhycount", (double) newMembers);
        f.put("conversionrate", div(newMembers, all.bills));
        f.put("hylossrate", div(lost.size(), lastMonth.size()));
        f.put("hyamount", members.amount);
        f.put("hysalerate", div(members.amount, all.amount));
        f.put("hyperticketsales", members.perTicket());
        f.put("hybasketrate", members.basketRate());
        return f;
    }

    /** The figures of one saler (null: the whole shop) in [from, to); rates are null without a bill. */
    private static Map<String, Double> employeeFigures(Shop shop, LocalDate from, LocalDate to, String saler) {
        List<Bill> sales = new ArrayList<>();
        for (Bill bill : shop.sales(from, to)) {
            if (saler == null || saler.equals(bill.json.getString("saler"))) {
                sales.add(bill);
            }
        }
        Sums s = new Sums(sales);
        int newMembers = shop.newMembers(from, to, saler);
        boolean sold = s.bills > 0;
        Map<String, Double> f = new LinkedHashMap<>();
        f.put("amount", s.amount);
        f.put("grossprofit", s.gross());
        f.put("billcount", (double) s.bills);
        f.put("quantity", s.quantity);
        f.put("newhycount", (double) newMembers);
        f.put("grossprofitrate", sold ? s.margin() : null);
        f.put("perticketsales", sold ? s.perTicket() : null);
        f.put("apr", sold ? s.apr() : null);
        f.put("conversionrate", sold ? div(newMembers, s.bills) : null);
        return f;
    }

    /**
     * The price bands (by unit price) or margin bands, each with the stock at the period's end of
     * the shop's products in it (quantity, amount at cost, SKUs with stock, their shares) and the
     * sales of the lines in it (amount, quantity, SKUs sold, shares, the members' part).
     */
    private static JSONObject bands(Shop shop, List<Bill> sales, Map<String, Double> stock, boolean byPrice) {
        String[] keys = byPrice ? PRICE_KEYS : GROSS_KEYS;
        double[][] sums = new double[keys.length][6];
        List<Set<String>> stockSkus = new ArrayList<>();
        List<Set<String>> saleSkus = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            stockSkus.add(new HashSet<>());
            saleSkus.add(new HashSet<>());
        }
        double stockQuantity = 0;
        double stockAmount = 0;
        for (Map.Entry<String, Double> e : stock.entrySet()) {
            double price = shop.product(e.getKey()).getDoubleValue("price");
            double cost = shop.cost(e.getKey());
            int band = band(byPrice ? price : div(price - cost, price), byPrice);
            sums[band][0] += e.getValue();
            sums[band][1] += e.getValue() * cost;
            if (e.getValue() > 0) {
                stockSkus.get(band).add(e.getKey());
            }
            stockQuantity += e.getValue();
            stockAmount += e.getValue() * cost;
        }
        double saleQuantity = 0;
        double saleAmount = 0;
        for (Bill bill : sales) {
            for (Object o : bill.json.getJSONArray("lines")) {
                JSONObject line = (JSONObject) o;
                double price = line.getDoubleValue("price");
                double quantity = line.getDoubleValue("quantity");
                int band = band(byPrice ? price : div(price - shop.cost(line.getString("barcode")), price), byPrice);
                sums[band][2] += quantity * price;
                sums[band][3] += quantity;
                if (bill.isMember()) {
                    sums[band][4] += quantity * price;
                    sums[band][5] += quantity;
                }
                saleSkus.get(band).add(line.getString("barcode"));
                saleQuantity += quantity;
                saleAmount += quantity * price;
            }
        }
        JSONObject bands = new JSONObject(true);
        for (int i = 0; i < keys.length; i++) {
            JSONObject b = new JSONObject(true);
            b.put("termfstockquantity", count(sums[i][0]));
            b.put("termfstockamount", money(sums[i][1]));
            b.put("stockSKU", String.valueOf(stockSkus.get(i).size()));
            b.put("stockquantitypercent", rate(div(sums[i][0], stockQuantity)));
            b.put("stockamountpercent", rate(div(sums[i][1], stockAmount)));
            b.put("amount", money(sums[i][2]));
            b.put("quantity", count(sums[i][3]));
            b.put("saleSKU", String.valueOf(saleSkus.get(i).size()));
            b.put("amountpercent", rate(div(sums[i][2], saleAmount)));
            b.put("quantitypercent", rate(div(sums[i][3], saleQuantity)));
            b.put("hyamount", money(sums[i][4]));
            b.put("hyquantity", (int) sums[i][5]);
            bands.put(keys[i], b);
        }
        return bands;
    }

    private static int band(double value, boolean byPrice) {
        double[] bounds = byPrice ? PRICE_BOUNDS : GROSS_BOUNDS;
        int i = 0;
        while (i < bounds.length && value >= bounds[i] - 1e-9) {
            i++;
        }
        return i;
    }

    /** Puts key_huan and key_tong: the change of now against the week before and a year before. */
    private static void changes(JSONObject target, String key, double now, double before, double yearBefore) {
        target.put(key + "_huan", rate(change(now, before)));
        target.put(key + "_tong", rate(change(now, yearBefore)));
    }

    // ---- data ----

    /** One bill with its sums. */
    private static final class Bill {
        final JSONObject json;
        final LocalDateTime time;
        final boolean back;
        double amount;
        double cost;
        double quantity;

        Bill(JSONObject json, Shop shop) {
            this.json = json;
            time = LocalDateTime.parse(json.getString("time"), TIME);
            back = json.getBooleanValue("back");
            for (Object o : json.getJSONArray("lines")) {
                JSONObject line = (JSONObject) o;
                amount += line.getDoubleValue("quantity") * line.getDoubleValue("price");
                cost += line.getDoubleValue("quantity") * shop.cost(line.getString("barcode"));
                quantity += line.getDoubleValue("quantity");
            }
        }

        boolean isMember() {
            String member = json.getString("member");
            return member != null && !member.isEmpty();
        }

        static List<Bill> ofMembers(List<Bill> bills, boolean members) {
            List<Bill> list = new ArrayList<>();
            for (Bill bill : bills) {
                if (bill.isMember() == members) {
                    list.add(bill);
                }
            }
            return list;
        }

        static Map<String, List<Bill>> bySaler(List<Bill> bills) {
            Map<String, List<Bill>> map = new LinkedHashMap<>();
            for (Bill bill : bills) {
                map.computeIfAbsent(bill.json.getString("saler"), k -> new ArrayList<>()).add(bill);
            }
            return map;
        }
    }

    /** Sums of some sale bills. */
    private static final class Sums {
        int bills;
        double amount;
        double cost;
        double quantity;
        /** Bills with more than one piece. */
        int baskets;
        final Set<String> members = new HashSet<>();
        final Map<String, Double> pay = new HashMap<>();

        Sums(List<Bill> list) {
            for (Bill bill : list) {
                bills++;
                amount += bill.amount;
                cost += bill.cost;
                quantity += bill.quantity;
                if (bill.quantity > 1) {
                    baskets++;
                }
                if (bill.isMember()) {
                    members.add(bill.json.getString("member"));
                }
                pay.merge(bill.json.getString("paytype"), bill.amount, Double::sum);
            }
        }

        double gross() {
            return amount - cost;
        }

        double margin() {
            return div(gross(), amount);
        }

        double perTicket() {
            return div(amount, bills);
        }

        /** Pieces per bill. */
        double apr() {
            return div(quantity, bills);
        }

        double basketRate() {
            return div(baskets, bills);
        }

        double paid(String paytype) {
            return pay.getOrDefault(paytype, 0d);
        }
    }

    /** A shop of the caller's store with its bills, staff, members and stock. */
    private static final class Shop {
        final List<Bill> bills = new ArrayList<>();
        final List<JSONObject> staff = new ArrayList<>();
        final List<JSONObject> members = new ArrayList<>();
        final Map<String, Double> stock = new LinkedHashMap<>();
        final Map<String, JSONObject> products = new HashMap<>();

        /** The shop of params[0] if it belongs to the caller's store, else null. */
        static Shop of(BackendServer server, BackendServer.Call c) {
            if (c.account == null) {
                return null;
            }
            String subweb = c.account.getString("subweb_id");
            String house = c.str(0);
            boolean own = false;
            for (JSONObject store : server.records("analysis_stores", subweb)) {
                own |= store.getString("id").equals(house);
            }
            if (!own) {
                return null;
            }
            Shop shop = new Shop();
            for (Object o : server.data.getJSONArray("analysis_products")) {
                shop.products.put(((JSONObject) o).getString("barcode"), (JSONObject) o);
            }
            for (JSONObject bill : server.records("analysis_bills", subweb)) {
                if (bill.getString("house_id").equals(house)) {
                    shop.bills.add(new Bill(bill, shop));
                }
            }
            shop.bills.sort(Comparator.comparing((Bill bill) -> bill.time));
            for (JSONObject staff : server.records("analysis_staff", subweb)) {
                if (staff.getString("house_id").equals(house)) {
                    shop.staff.add(staff);
                }
            }
            for (JSONObject member : server.records("analysis_members", subweb)) {
                if (member.getString("house_id").equals(house)) {
                    shop.members.add(member);
                }
            }
            for (JSONObject line : server.records("analysis_stock", subweb)) {
                if (line.getString("house_id").equals(house)) {
                    shop.stock.put(line.getString("barcode"), line.getDoubleValue("quantity"));
                }
            }
            return shop;
        }

        JSONObject product(String barcode) {
            return products.get(barcode);
        }

        double cost(String barcode) {
            return products.get(barcode).getDoubleValue("cost");
        }

        /** Sale bills (no returns) of the days [from, to). */
        List<Bill> sales(LocalDate from, LocalDate to) {
            List<Bill> list = new ArrayList<>();
            for (Bill bill : bills) {
                LocalDate day = bill.time.toLocalDate();
                if (!bill.back && !day.isBefore(from) && day.isBefore(to)) {
                    list.add(bill);
                }
            }
            return list;
        }

        /** Members signed up in [from, to), by the saler if one is given. */
        int newMembers(LocalDate from, LocalDate to, String saler) {
            int n = 0;
            for (JSONObject member : members) {
                LocalDate day = LocalDateTime.parse(member.getString("regdate"), TIME).toLocalDate();
                if (!day.isBefore(from) && day.isBefore(to) && (saler == null || saler.equals(member.getString("saler")))) {
                    n++;
                }
            }
            return n;
        }

        /** Stock per barcode at the start of the day: now, plus what sold since, less what came back since. */
        Map<String, Double> stockAt(LocalDate day) {
            Map<String, Double> at = new LinkedHashMap<>(stock);
            for (Bill bill : bills) {
                if (!bill.time.toLocalDate().isBefore(day)) {
                    for (Object o : bill.json.getJSONArray("lines")) {
                        JSONObject line = (JSONObject) o;
                        double quantity = line.getDoubleValue("quantity");
                        at.merge(line.getString("barcode"), bill.back ? -quantity : quantity, Double::sum);
                    }
                }
            }
            return at;
        }

        double stockAmount(Map<String, Double> at) {
            double amount = 0;
            for (Map.Entry<String, Double> e : at.entrySet()) {
                amount += e.getValue() * cost(e.getKey());
            }
            return amount;
        }
    }

    // ---- helpers ----

    /** Monday of the week "yyyy-ww": week 1 is the year's first full Monday-to-Sunday week (the app's DateUtils.getYearWeek). */
    private static LocalDate weekStart(String yearWeek) {
        String[] parts = yearWeek.split("-");
        LocalDate firstMonday = LocalDate.of(Integer.parseInt(parts[0]), 1, 1)
                .with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
        return firstMonday.plusWeeks(Integer.parseInt(parts[1]) - 1);
    }

    /** Turns "week-N-D ..." and "month-N-DD ..." of the field into real times. */
    private static void resolveDates(JSONArray list, String field) {
        LocalDate today = LocalDate.now();
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject row = list.getJSONObject(i);
            String value = row.getString(field);
            Matcher week = WEEK_DATE.matcher(value);
            Matcher month = MONTH_DATE.matcher(value);
            LocalDate day = null;
            String rest = null;
            if (week.matches()) {
                day = today.with(DayOfWeek.MONDAY).minusWeeks(Long.parseLong(week.group(1)))
                        .plusDays(Long.parseLong(week.group(2)) - 1);
                rest = week.group(3);
            } else if (month.matches()) {
                day = YearMonth.from(today).minusMonths(Long.parseLong(month.group(1)))
                        .atDay(Integer.parseInt(month.group(2)));
                rest = month.group(3);
            }
            if (day != null) {
                row.put(field, day + (rest == null ? "" : rest));
            }
        }
    }

    private static double div(double a, double b) {
        return b == 0 ? 0 : a / b;
    }

    private static double change(double now, double then) {
        return then == 0 ? 0 : (now - then) / then;
    }

    private static double orZero(Double value) {
        return value == null ? 0 : value;
    }

    private static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static double rate(double value) {
        return round(value, 4);
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String count(double value) {
        return String.valueOf((long) Math.round(value));
    }

    private static JSONObject result(Object result) {
        JSONObject reply = BackendServer.ok();
        reply.put("result", result);
        return reply;
    }
}
