package com.brarovia.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarovia.tools.activity.SplashActivity;
import com.brarovia.tools.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here, with Robolectric as its host (not a test; run it by name, see README):
 * the splash screen, then each screen that the shown one opens (the first-run guide is paged
 * through to its last page and tapped), printing the texts each shows.
 * {@code -Dapp.host=http://127.0.0.1:8080/} points the API host settings at a running backend
 * stand-in (without it one is started in this process); {@code -Dapp.login=name/number/password}
 * logs in with that store account when the login screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        String host = System.getProperty("app.host");
        if (host == null || host.isEmpty()) {
            host = TestBackend.start();
        }
        AppPrefs.setApiHost(host);
        AppPrefs.setWstApiHost(host);
        String login = System.getProperty("app.login", "");

        Activity shown = Robolectric.setupActivity(SplashActivity.class);
        for (int screens = 0; shown != null && screens < 10; screens++) {
            settle();
            System.out.println("== " + shown.getClass().getSimpleName() + ": " + texts(shown.getWindow().getDecorView()));
            if (shown.getClass().getSimpleName().equals("LoginActivity") && login.split("/").length == 3) {
                String[] account = login.split("/");
                ((EditText) shown.findViewById(R.id.cetName)).setText(account[0]);
                ((EditText) shown.findViewById(R.id.cetNo)).setText(account[1]);
                ((EditText) shown.findViewById(R.id.cetPassword)).setText(account[2]);
                shown.findViewById(R.id.tvBtnLogin).performClick();
                login = "";
                settle();
            }
            if (shown.getClass().getSimpleName().equals("GuideActivity")) {
                // The guide's last page, tapped, opens the home screen.
                ViewPager pager = shown.findViewById(R.id.first_viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                settle();
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        pager.getChildAt(i).performClick();
                    }
                }
            }
            Intent next = shadowOf(shown).getNextStartedActivity();
            shown = next == null ? null : Robolectric.buildActivity(Class.forName(
                    next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets the timers and the backend's answers run for about three seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
