package com.brarovia.tools.net;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.TestBackend;
import com.brarovia.tools.bean.UserResult;
import com.brarovia.tools.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The store login as the login screen sends it, through the app's client, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreLoginTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private UserResult login(String password) throws Exception {
        String md5 = String.format("%032X", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))));
        Object[] params = {"布拉罗维亚", "1001", md5, 0, "1.0.0", 4, "", 1, 1};
        final String[] reply = new String[1];
        ApiClient.request(ApiUrls.loginUrl, "login", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response, Object[] args) {
                reply[0] = response;
            }

            @Override
            public void onFailure(String method, Throwable error) {
                reply[0] = "failure " + error;
            }
        });
        TestBackend.await(() -> reply[0] != null);
        return JsonUtils.fromJson(reply[0], UserResult.class);
    }

    @Test
    public void storeAccountIsAccepted() throws Exception {
        UserResult result = login("123456");
        assertEquals(0, result.error);
        assertFalse(result.token.isEmpty());
        assertEquals(1, result.isStore);
        assertEquals("posv2", result.apipath);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        UserResult result = login("654321");
        assertNotEquals(0, result.error);
        assertFalse(result.err_msg.isEmpty());
    }
}
