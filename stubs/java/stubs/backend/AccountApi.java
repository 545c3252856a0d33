package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The backend stand-in's methods for start-up and account jobs: the update check and the push
 * token. Releases are the "account_releases" records: one without "subweb_id" is offered to every
 * caller, one with it only to that store's staff; the newest offered one is the answer. The push
 * tokens are the "account_devices" records, one per account ("userid"). "account_min_version" is the
 * lowest app version still served.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
        server.on(BackendServer.LOGIN, "checkVersion", c -> checkVersion(server, c));
        server.on(BackendServer.FACE_INTERFACE, "updateOperatorDeviceId", c -> updateOperatorDeviceId(server, c));
    }

    /**
     * {data:{versonData:{level, url, content, version}}} of the newest release offered to the
     * caller (logged in or not); level 0 and no url when none is. The file is served under /files/.
     */
    private static Object checkVersion(BackendServer server, BackendServer.Call c) {
        String subweb = c.account == null ? null : c.account.getString("subweb_id");
        JSONObject newest = null;
        for (Object o : server.data.getJSONArray("account_releases")) {
            JSONObject release = (JSONObject) o;
            String only = release.getString("subweb_id");
            if ((only == null || only.equals(subweb))
                    && (newest == null || compareVersions(release.getString("version"), newest.getString("version")) > 0)) {
                newest = release;
            }
        }
        JSONObject verson = new JSONObject(true);
        verson.put("level", newest == null ? 0 : newest.getIntValue("level"));
        verson.put("url", newest == null ? "" : c.baseUrl + "files/" + newest.getString("file"));
        verson.put("content", newest == null ? "" : newest.getString("content"));
        verson.put("version", newest == null ? "" : newest.getString("version"));
        JSONObject check = new JSONObject(true);
        check.put("versonData", verson);
        JSONObject reply = BackendServer.ok();
        reply.put("data", check);
        return reply;
    }

    /**
     * Refuses a login (version at param 4) below "account_min_version": error 100002 with the update
     * check's data, so the app opens the update screen.
     */
    static void refuseOldVersion(BackendServer server, BackendServer.Call c) throws BackendServer.Refused {
        if (compareVersions(c.str(4), server.data.getString("account_min_version")) < 0) {
            JSONObject reply = (JSONObject) checkVersion(server, c);
            reply.putAll(BackendServer.error(100002, "版本过低，请更新"));
            throw new BackendServer.Refused(reply);
        }
    }

    /** [deviceId, channel token, device type]: keeps the caller's push token, one per account. */
    private static Object updateOperatorDeviceId(BackendServer server, BackendServer.Call c) {
        if (c.account == null) {
            return BackendServer.notLogin();
        }
        if (c.str(0) == null || c.str(0).isEmpty()) {
            return BackendServer.error(1, "设备号为空");
        }
        String userId = c.account.getString("userid");
        JSONArray devices = server.data.getJSONArray("account_devices");
        JSONObject device = null;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.getJSONObject(i).getString("userid").equals(userId)) {
                device = devices.getJSONObject(i);
            }
        }
        if (device == null) {
            device = new JSONObject(true);
            device.put("userid", userId);
            devices.add(device);
        }
        device.put("subweb_id", c.account.getString("subweb_id"));
        device.put("device_id", c.str(0));
        device.put("channel_token", c.str(1));
        device.put("device_type", c.params.getIntValue(2));
        return BackendServer.ok();
    }

    /** Compares dotted version numbers part by part ("2.10.0" is newer than "2.9.1"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
