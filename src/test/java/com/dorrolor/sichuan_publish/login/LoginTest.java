/*
 * Logs in through AppDriver against a fresh StubServer and checks the outcome through SPUtils,
 * whether the login screen is finishing, and the toasts. A successful login stores isLogin, userId
 * and nickName. A wrong password keeps the screen open and shows the server's message. Empty
 * fields are refused before any request reaches the server.
 */
package com.dorrolor.sichuan_publish.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Logging in with phone and password (LoginActivity, LoginFragment). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStoresTheUser() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000002", "654321");

        // The login screen finishes on success. Values are read with false or empty-string
        // defaults, so a missing key fails the assertion.
        assertTrue(driver.current.isFinishing());
        assertEquals(true, SPUtils.getInstance().get("isLogin", false));
        assertEquals("2", SPUtils.getInstance().get("userId", ""));
        assertEquals("锦城读者", SPUtils.getInstance().get("nickName", ""));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        AppDriver driver = new AppDriver("");
        // The right phone with another account's password: the screen stays open and isLogin keeps
        // its false default.
        driver.login("13800000002", "123456");

        assertFalse(driver.current.isFinishing());
        assertEquals(false, SPUtils.getInstance().get("isLogin", false));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPhoneOrPasswordIsAskedForBeforeAnythingIsSent() throws Exception {
        // The scripted steps tick check_box and press tv_login with both fields empty.
        AppDriver driver = new AppDriver("check_box,tv_login");
        driver.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.dorrolor.sichuan_publish.login.activity.LoginActivity.class));
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        // Only the phone is filled, so the password check is reached. An empty requests list shows
        // that both refusals stopped before anything was sent.
        driver.follow("et_login_phone=13800000002,tv_login");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }
}
