package com.brarovia.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovia.tools.activity.LoginActivity;
import com.brarovia.tools.activity.MainActivity;
import com.brarovia.tools.activity.SplashActivity;
import com.brarovia.tools.util.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does, for the tests: from the splash screen through the login screen
 * to the home screen, tapping views and following the screens they open.
 */
public final class AppDriver {

    /** Store account with every permission key ("all"). */
    public static final String[] STORE = {"布拉罗维亚", "1001", "123456"};
    /** Store account with only back_basic_mymember, back_basic_todysale, back_basic_todycount. */
    public static final String[] STORE_LIMITED = {"布拉罗维亚", "2002", "abc888"};

    private AppDriver() {
    }

    /** The login screen as the splash opens it for a returning user (the guide was seen before). */
    public static LoginActivity loginScreen() throws Exception {
        TestBackend.start();
        AppPrefs.putBoolean("isFirst", false);
        Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(LoginActivity.class);
    }

    /** Logs in with the store account [merchant, number, password] and returns the home screen. */
    public static MainActivity home(String[] account) throws Exception {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.cetName)).setText(account[0]);
        ((EditText) login.findViewById(R.id.cetNo)).setText(account[1]);
        ((EditText) login.findViewById(R.id.cetPassword)).setText(account[2]);
        login.findViewById(R.id.tvBtnLogin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(MainActivity.class);
        settle();
        return main;
    }

    /** Taps the view and returns the screen it opens, created and shown. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) throws Exception {
        from.findViewById(viewId).performClick();
        settle();
        return next(expected);
    }

    /** The screen started last, created and shown (its first requests answered). */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the condition holds; the app's client answers there. */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        TestBackend.await(done);
    }

    /** Lets pending requests answer and timers of up to half a second run. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Text of the last toast: the app's own toast view (UiUtils) or a plain one. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.tvToast) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
