package com.brarovia.tools.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.brarovia.tools.util.AppPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls a backend method: POST {@code {"method": name, "params": [...]}} as JSON to the endpoint,
 * with the user's tokens as headers. Calls run asynchronously; the callbacks run on the main
 * thread.
 */
public class ApiClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Hands the reply text to {@code cb}.
     */
    public static void request(String url, String method, final Object[] params, final ApiCallback cb) {
        send(url, method, params, new Reply() {
            @Override
            Object parse(String body) {
                return body;
            }

            @Override
            void success(Object result) {
                cb.onSuccess((String) result, params);
            }

            @Override
            void failure(String method, Throwable error) {
                cb.onFailure(method, error);
            }
        });
    }

    /**
     * Hands the parsed reply to {@code cb}: objects as HashMap, arrays as ArrayList and every other
     * value as a String. A reply that is not JSON goes to onFailure.
     */
    public static void request(String url, String method, final Object[] params, final ObjectCallback cb) {
        send(url, method, params, new Reply() {
            @Override
            Object parse(String body) {
                return toPlain(JSON.parse(body));
            }

            @Override
            void success(Object result) {
                cb.onSuccess(result, params);
            }

            @Override
            void failure(String method, Throwable error) {
                cb.onFailure(method, error);
            }
        });
    }

    private static void send(String url, final String method, Object[] params, final Reply reply) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("method", method);
        body.put("params", params == null ? new Object[0] : params);
        Request request = new Request.Builder()
                .url(url)
                .header("token", AppPrefs.getUserToken())
                .header("wsttoken", AppPrefs.getWsttoken())
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(body)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(reply, method, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() != 200) {
                        postFailure(reply, method, new IOException(response.body().string()));
                        return;
                    }
                    final Object result = reply.parse(response.body().string());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reply.success(result);
                        }
                    });
                } catch (Exception e) {
                    postFailure(reply, method, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postFailure(final Reply reply, final String method, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reply.failure(method, error);
            }
        });
    }

    /**
     * fastjson values to plain ones: JSONObject to HashMap, JSONArray to ArrayList, any other
     * value to its String form. Null stays null.
     */
    private static Object toPlain(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toPlain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toPlain(item));
            }
            return list;
        }
        return value == null ? null : value.toString();
    }

    /**
     * One call's way from reply text to its callback.
     */
    private abstract static class Reply {

        /** Runs on the network thread with the text of an HTTP 200 reply. */
        abstract Object parse(String body) throws Exception;

        abstract void success(Object result);

        abstract void failure(String method, Throwable error);
    }

    /**
     * Receives the reply text.
     */
    public interface ApiCallback {

        void onSuccess(String response, Object[] params);

        /** Transport failure or a status other than HTTP 200 (the message is the reply's body). */
        void onFailure(String method, Throwable error);
    }

    /**
     * Receives the parsed reply (HashMap / ArrayList / String values).
     */
    public interface ObjectCallback {

        void onSuccess(Object result, Object[] params);

        /**
         * Transport failure, a status other than HTTP 200 (the message is the reply's body), or a
         * reply that is not JSON.
         */
        void onFailure(String method, Throwable error);
    }
}
