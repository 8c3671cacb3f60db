/*
 * Exercises the settings screen against the stub server. The tests cover toggling the switches,
 * clearing the cache, checking for an update and opening the agreement. Others send feedback while
 * logged in and logged out, log out, and delete the account. settings() opens a fresh driver on
 * SettingActivity. A test that needs a user logs in first with a separate driver, and the SPUtils
 * checks show that the login outlives that driver. setUp gives each test a new process and server,
 * and tearDown stops the server.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/** Settings (SettingActivity, SettingFragment), opened from the personal centre. Each tap is its own follow: the screen ignores taps closer than 500 ms. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call gives a new driver whose current activity is the settings screen.
     */
    private AppDriver settings() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(new Intent(app, SettingActivity.class));
        return driver;
    }

    @Test
    public void theSwitchesAreKeptAndTheCacheIsCleared() throws Exception {
        new AppDriver("").login("13800000001", "123456");
        // A non-zero smart interface value is stored first, so the test can see the intelligent
        // switch reset it to 0.
        SCpublishHelper.setSmartInterface(app, 2);
        File cached = new File(app.getCacheDir(), "page.bin");
        // A 4096-byte file in the cache directory gives the cache size label something to show
        // other than 0K.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        AppDriver driver = settings();
        // The label must not read 0K before the clear, or the final check would pass without the
        // clear doing anything.
        assertFalse("0K".equals(((TextView) driver.current.findViewById(R.id.tv_data)).getText().toString()));

        // Each switch is flipped once. Push and intelligent end off, and province traffic ends on.
        driver.follow("push_switch");
        driver.follow("intelligent_switch");
        driver.follow("province_traffic_switch");
        driver.follow("ll_cleardata");

        assertFalse(SCpublishHelper.getPushSwitch(app));
        assertFalse(SCpublishHelper.getIntelligentSwitch(app));
        assertEquals(0, SCpublishHelper.getSmartInterface(app));
        // Turning the intelligent switch off does two things: it zeroes the stored value and it
        // sends the close report to the server.
        assertTrue(server.requests().contains("v2/smartInterface/report/button/close"));
        assertTrue(SCpublishHelper.getProvinceTrafficSwitch(app));
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) driver.current.findViewById(R.id.tv_data)).getText().toString());
    }

    @Test
    public void checkingForAnUpdateShowsTheNewVersionAndTheAgreementOpensAsAWebPage() throws Exception {
        AppDriver driver = settings();
        driver.follow("ll_setting_update");
        assertTrue(server.requests().contains("v2/util/soft/update"));
        assertTrue(driver.dialog != null);
        // Dismissing the update dialog leaves the settings screen current for the agreement link.
        driver.follow("取消");

        driver.follow("yhxy");
        assertTrue(driver.current instanceof WebActivity);
        assertEquals("http://web.example/privacy-policy/agreement.html", driver.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void feedbackIsSentByALoggedInUser() throws Exception {
        new AppDriver("").login("13800000002", "654321");
        AppDriver driver = settings();
        driver.follow("ll_help_suggest,editText1=字号再大一些,tv_post");

        assertTrue(driver.current instanceof FeedbackActivity);
        // After posting, the feedback screen is finishing. The server's feedback store keeps the
        // text as the first entry under user id 2.
        assertTrue(driver.current.isFinishing());
        assertEquals("字号再大一些", server.data().store("feedback").getAsJsonArray("2").get(0).getAsString());
    }

    @Test
    public void feedbackAsksALoggedOutUserToLogInFirst() throws Exception {
        AppDriver driver = settings();
        driver.follow("ll_help_suggest");

        // With no login, the same entry leads to the login screen instead.
        assertTrue(driver.current instanceof LoginActivity);
    }

    @Test
    public void loggingOutForgetsTheUser() throws Exception {
        new AppDriver("").login("13800000002", "654321");
        AppDriver driver = settings();
        driver.follow("tv_loginout");

        assertTrue(driver.current.isFinishing());
        // The defaults passed to get are returned for a missing key, so these checks pass whether
        // logout reset the keys or removed them.
        assertEquals(false, SPUtils.getInstance().get("isLogin", false));
        assertEquals("", SPUtils.getInstance().get("userId", ""));
    }

    @Test
    public void aDeletedAccountCanNoLongerLogIn() throws Exception {
        new AppDriver("").login("13800000003", "abc123");
        AppDriver driver = settings();
        driver.follow("ll_setting_logOffAccount");
        // 确认 answers the deletion dialog.
        driver.follow("确认");

        assertTrue(driver.current.isFinishing());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(false, SPUtils.getInstance().get("isLogin", false));

        // A new driver tries the same credentials. The server refuses them now, so the login
        // screen stays and the wrong-password toast is the latest one.
        AppDriver again = new AppDriver("");
        again.login("13800000003", "abc123");
        assertFalse(again.current.isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
