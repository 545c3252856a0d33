package com.brarovia.tools.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.TestBackend;
import com.brarovia.tools.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start as the program joins it: splash, login against the backend stand-in, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private LoginActivity openLogin() {
        AppPrefs.putBoolean2("isFirst", false); // the first-run guide was seen before
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void logIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.cetName)).setText("布拉罗维亚");
        ((EditText) login.findViewById(R.id.cetNo)).setText("1001");
        ((EditText) login.findViewById(R.id.cetPassword)).setText(password);
        login.findViewById(R.id.tvBtnLogin).performClick();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void storeLoginReachesHomeWithTodaysFigures() throws Exception {
        final LoginActivity login = openLogin();
        logIn(login, "123456");
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestBackend.await(() -> text(main, R.id.tvOrder).equals("3"));
        assertEquals("布拉罗维亚旗舰店", text(main, R.id.tvName));
        assertEquals("1567.50", text(main, R.id.tvBusiness));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheError() throws Exception {
        final LoginActivity login = openLogin();
        logIn(login, "000000");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("密码错误", toast.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
