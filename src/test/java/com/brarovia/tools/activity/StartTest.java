package com.brarovia.tools.activity;

import android.widget.EditText;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brarovia.tools.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start as the program joins it: splash, login against the backend stand-in, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void storeLoginReachesHomeWithTodaysFigures() throws Exception {
        MainActivity main = AppDriver.home(AppDriver.STORE);
        AppDriver.await(() -> text(main, R.id.tvOrder).equals("3"));
        assertEquals("布拉罗维亚旗舰店", text(main, R.id.tvName));
        assertEquals("1567.50", text(main, R.id.tvBusiness));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheError() throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        ((EditText) login.findViewById(R.id.cetName)).setText("布拉罗维亚");
        ((EditText) login.findViewById(R.id.cetNo)).setText("1001");
        ((EditText) login.findViewById(R.id.cetPassword)).setText("000000");
        login.findViewById(R.id.tvBtnLogin).performClick();
        AppDriver.await(() -> AppDriver.toast() != null);
        assertEquals("密码错误", AppDriver.toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
