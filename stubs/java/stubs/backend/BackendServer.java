/*
 * Stand-in for the shop's backend. It serves the app's RPC protocol (POST {"method", "params"} to
 * the PHP endpoint paths, JSON reply) on 127.0.0.1, computing every reply from a JSON data file
 * that it loads at start and keeps in memory, and serves static files under /files/.
 */
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in server. Start it with {@link #start(int)} or from the command line with
 * the port and the data file path as optional arguments.
 */
public class BackendServer {

    /** Default data file, relative to the working directory. */
    public static final String DEFAULT_DATA = "stubs/backend/data.json";

    // Endpoint paths. "{apipath}" stands for the store's api path (e.g. posv2).
    static final String LOGIN = "/wst/api/Login.php";
    static final String ADJUST_PRICE = "/api/AdjustPrice.php";
    static final String COVER_BOX = "/api/CoverBox.php";
    static final String STORE_SPECIAL = "/api/StoreSpecial.php";
    static final String SETTLE_BILL_RETURN = "/api/SettleBillReturn.php";
    static final String CHECK_ACCOUNT = "/api/CheckAccount.php";
    static final String WAREHOUSE_INFO = "/api/WarehouseInfo.php";
    static final String WAREHOUSE_FLOW = "/api/WarehouseFlow.php";
    static final String SYNC_TABLE = "/{apipath}/SyncTable.php";
    static final String CHECK_STOCK = "/{apipath}/CheckStock.php";
    static final String STOCK_SEARCH = "/{apipath}/StockSrch.php";
    static final String PUBLIC_INTERFACE = "/{apipath}/PublicInterface.php";
    static final String GET_RECORDS = "/{apipath}/GetRecordsData.php";
    static final String FACE_INTERFACE = "/{apipath}/FaceInterface.php";

    /** Error code the app treats as "not logged in". */
    static final int NOT_LOGIN = 100001;

    /** A call the backend refuses: answered with HTTP 403 and this JSON body. */
    static class Refused extends Exception {
        final JSONObject body;

        Refused(JSONObject body) {
            this.body = body;
        }
    }

    /** One RPC method. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One incoming call: its params, the caller's account (null if no valid token) and base URL. */
    static class Call {
        JSONArray params;
        JSONObject account;
        String apipath;
        String baseUrl;

        String str(int i) {
            return params == null || i >= params.size() ? null : params.getString(i);
        }
    }

    private final Map<String, Map<String, Handler>> endpoints = new HashMap<>();
    private final Map<String, Map<String, Handler>> shopFiles = new HashMap<>();
    /** Login token (or wsttoken) to account. */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    final JSONObject data;
    private final File filesDir;
    /** Folder of the files the app uploads, a temporary one outside the data; served under /files/ too. */
    private final File uploadsDir;
    private HttpServer server;

    /**
     * Loads the data file and, merged into it by their top-level keys, every file of the folder
     * "data" beside it (one per area of the app).
     */
    BackendServer(File dataFile) throws IOException {
        data = read(dataFile);
        File[] areas = new File(dataFile.getAbsoluteFile().getParentFile(), "data").listFiles();
        if (areas != null) {
            java.util.Arrays.sort(areas);
            for (File area : areas) {
                data.putAll(read(area));
            }
        }
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        uploadsDir = Files.createTempDirectory("backend-uploads").toFile();
        routes();
    }

    private static JSONObject read(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return (JSONObject) resolveDates(JSON.parseObject(text, Feature.OrderedField));
    }

    /** Registers every RPC method, grouped per endpoint and per callWSTFunc shop file. */
    private void routes() {
        on(LOGIN, "login", this::login);
        on(LOGIN, "getHomePageData", this::getHomePageData);
        on(LOGIN, "callWSTFunc", this::callWSTFunc);
        AccountApi.register(this);
        MemberApi.register(this);
        NoticeApi.register(this);
        FinanceApi.register(this);
        LuxuryApi.register(this);
        AppointmentApi.register(this);
        PickUpApi.register(this);
        StockApi.register(this);
        AnalysisApi.register(this);
        TeamFaceApi.register(this);
        ImApi.register(this);
    }

    void on(String endpoint, String method, Handler handler) {
        endpoints.computeIfAbsent(endpoint, k -> new HashMap<>()).put(method, handler);
    }

    /** Registers fn of a callWSTFunc shop file such as "shop/ImServer.php". */
    void onShop(String file, String fn, Handler handler) {
        shopFiles.computeIfAbsent(file, k -> new HashMap<>()).put(fn, handler);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        BackendServer backend = start(port, dataFile);
        System.out.println("Backend stand-in at " + backend.baseUrl() + " (data " + dataFile + ")");
    }

    /** Starts a server with the default data file; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA));
    }

    /** Starts a server on 127.0.0.1 with the given data file; port 0 takes any free port. */
    public static BackendServer start(int port, File dataFile) throws IOException {
        BackendServer backend = new BackendServer(dataFile);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Folder where uploaded files go, served under /files/ by their path in it. */
    File uploadsDir() {
        return uploadsDir;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Map<String, Handler> methods = endpoints.get(path);
            String apipath = null;
            if (methods == null) {
                // "/<apipath>/X.php" of a known store api path
                String[] parts = path.split("/");
                if (parts.length == 3 && isApipath(parts[1])) {
                    apipath = parts[1];
                    methods = endpoints.get("/{apipath}/" + parts[2]);
                }
            }
            if (methods == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "no such endpoint: " + path);
                return;
            }
            JSONObject body = JSON.parseObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            Handler handler = body == null ? null : methods.get(body.getString("method"));
            if (handler == null) {
                send(ex, 404, "text/plain", "no such method on " + path);
                return;
            }
            Call call = new Call();
            call.params = body.getJSONArray("params");
            call.apipath = apipath;
            String host = ex.getRequestHeaders().getFirst("Host");
            call.baseUrl = host == null ? baseUrl() : "http://" + host + "/";
            String token = ex.getRequestHeaders().getFirst("token");
            call.account = token == null || token.isEmpty() ? null : sessions.get(token);
            if (call.account == null) {
                String wsttoken = ex.getRequestHeaders().getFirst("wsttoken");
                call.account = wsttoken == null || wsttoken.isEmpty() ? null : sessions.get(wsttoken);
            }
            Object reply = handler.handle(call);
            if (reply == null) {
                send(ex, 404, "text/plain", "no such function");
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply));
        } catch (Refused r) {
            send(ex, 403, "application/json; charset=utf-8", JSON.toJSONString(r.body));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        for (File dir : new File[]{filesDir, uploadsDir}) {
            File file = new File(dir, name).getCanonicalFile();
            if (file.getPath().startsWith(dir.getCanonicalPath() + File.separator) && file.isFile()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                ex.sendResponseHeaders(200, file.length());
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
                return;
            }
        }
        send(ex, 404, "text/plain", "no such file: " + name);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- Login.php ----

    /** Store login [name, number, MD5(password), 0, version, 4, "", 1, 1] or phone login ["", phone, password, ..., 0]. */
    private Object login(Call c) throws Exception {
        AccountApi.refuseOldVersion(this, c);
        boolean store = "1".equals(c.str(8));
        JSONObject found = null;
        for (Object o : data.getJSONArray(store ? "stores" : "users")) {
            JSONObject acc = (JSONObject) o;
            boolean same = store
                    ? acc.getString("name").equals(c.str(0)) && acc.getString("number").equals(c.str(1))
                    : acc.getString("phone").equals(c.str(1));
            if (same) {
                found = acc;
                break;
            }
        }
        if (found == null) {
            return error(1, store ? "商户名称或编号不存在" : "手机号未注册");
        }
        String password = found.getString("password");
        if (!(store ? md5(password) : password).equals(c.str(2))) {
            return error(2, "密码错误");
        }
        String token = newToken();
        String wsttoken = newToken();
        sessions.put(token, found);
        sessions.put(wsttoken, found);
        JSONObject reply = ok();
        reply.put("token", token);
        reply.put("wsttoken", wsttoken);
        reply.put("isStore", store ? 1 : 0);
        for (String key : new String[]{"apipath", "userid", "username", "storename", "actions", "subweb_id", "agencyid"}) {
            if (found.containsKey(key)) {
                reply.put(key, found.get(key));
            }
        }
        reply.put("data", found.get("data"));
        return reply;
    }

    /** Flat HomeData for the caller: today's bills and sales of its store, banner, open return-money records. */
    private Object getHomePageData(Call c) {
        if (c.account == null) {
            return notLogin();
        }
        String subweb = c.account.getString("subweb_id");
        String today = LocalDate.now().toString();
        int bills = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (JSONObject sale : records("sales", subweb)) {
            if (sale.getString("date").startsWith(today)) {
                bills++;
                amount = amount.add(sale.getBigDecimal("amount"));
            }
        }
        int returns = 0;
        for (JSONObject r : records("returnMoney", subweb)) {
            if (r.getIntValue("status") != 4) {
                returns++;
            }
        }
        JSONObject home = data.getJSONObject("home");
        JSONObject reply = ok();
        reply.put("billcount", String.valueOf(bills));
        reply.put("saleamount", money(amount));
        reply.put("img", c.baseUrl + home.getString("img"));
        reply.put("imgWidth", home.getIntValue("imgWidth"));
        reply.put("imgHeight", home.getIntValue("imgHeight"));
        reply.put("title", home.getString("title"));
        reply.put("returnMoneyCount", String.valueOf(returns));
        reply.put("sendMessage", c.baseUrl + home.getString("sendMessage"));
        reply.put("sendActive", c.baseUrl + home.getString("sendActive"));
        return reply;
    }

    /** ["shop/X.php", "fn", [args...]]: runs fn of that shop file with args as params. */
    private Object callWSTFunc(Call c) throws Exception {
        Map<String, Handler> fns = shopFiles.get(c.str(0));
        Handler handler = fns == null ? null : fns.get(c.str(1));
        if (handler == null) {
            return null;
        }
        Call inner = new Call();
        inner.params = c.params.getJSONArray(2);
        inner.account = c.account;
        inner.baseUrl = c.baseUrl;
        return handler.handle(inner);
    }

    // ---- helpers ----

    /** The records of one kind ("sales", "returnMoney", ...) that belong to the store subweb_id. */
    List<JSONObject> records(String kind, String subweb) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray(kind);
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.getJSONObject(i).getString("subweb_id").equals(subweb)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private boolean isApipath(String segment) {
        for (Object o : data.getJSONArray("stores")) {
            if (segment.equals(((JSONObject) o).getString("apipath"))) {
                return true;
            }
        }
        return false;
    }

    /** Every record of one kind ("sales", "returnMoney", ...), in file order. */
    static List<JSONObject> list(JSONObject data, String kind) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray(kind);
        for (int i = 0; all != null && i < all.size(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    /** An amount as the app shows it: two decimals, rounded half up. */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Page "page" (1-based) of "limit" rows, as the app's paging maps {page:"N", limit:"8"} ask;
     * also takes {pageno, pagesize}. A missing map gives the whole list.
     */
    static <T> List<T> page(List<T> all, JSONObject paging) {
        if (paging == null) {
            return all;
        }
        int page = paging.containsKey("page") ? paging.getIntValue("page") : paging.getIntValue("pageno");
        int size = paging.containsKey("limit") ? paging.getIntValue("limit") : paging.getIntValue("pagesize");
        int from = Math.max(page - 1, 0) * size;
        return size <= 0 ? all : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static JSONObject ok() {
        JSONObject reply = new JSONObject(true);
        reply.put("error", 0);
        reply.put("err_msg", "");
        return reply;
    }

    static JSONObject error(int code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("error", code);
        reply.put("err_msg", message);
        return reply;
    }

    static JSONObject notLogin() {
        return error(NOT_LOGIN, "未登陆或登陆超时，请重新登陆");
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Upper-case hex MD5 of the UTF-8 text, as the app sends store passwords. */
    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?( .*)?");

    /**
     * Replaces date texts "today", "today-N" or "today+N", optionally followed by " HH:mm:ss", with
     * the server's date (yyyy-MM-dd) so the data file stays current.
     */
    private static Object resolveDates(Object value) {
        if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                e.setValue(resolveDates(e.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (value instanceof String) {
            Matcher m = RELATIVE_DATE.matcher((String) value);
            if (m.matches()) {
                long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
                return LocalDate.now().plusDays(days) + (m.group(2) == null ? "" : m.group(2));
            }
        }
        return value;
    }
}
