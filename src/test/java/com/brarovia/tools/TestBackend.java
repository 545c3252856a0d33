package com.brarovia.tools;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brarovia.tools.util.AppPrefs;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubs.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per test run and points the app's host settings at it. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized String start() throws java.io.IOException {
        if (server == null) {
            server = BackendServer.start(0);
        }
        AppPrefs.setApiHost(server.baseUrl());
        AppPrefs.setWstApiHost(server.baseUrl());
        return server.baseUrl();
    }

    /**
     * The stand-in's data as it keeps it, for what the backend's own staff change there (a review,
     * the lowest served version) and what the app has no call to read back.
     */
    public static JSONObject data() throws Exception {
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(server);
    }

    /** Runs the main looper until the condition holds; the client answers there. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
