/*
 * Covers resetting a password from the login screen with an SMS code, and changing it from
 * UpdateInfoActivity. Each flow is confirmed by behaviour. The reset is checked by logging in with
 * the new password. The change is checked by a refusal for a wrong old password, followed by
 * success with the right one.
 */
package com.dorrolor.sichuan_publish.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.activity.UpdateInfoActivity;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.sichuan_publish.person.activity.ChangPasswordActivity;
import com.dorrolor.sichuan_publish.person.activity.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Resetting a forgotten password (ResetPasswordActivity) and changing it (ChangPasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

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
    public void aForgottenPasswordIsResetWithAnSmsCodeFromTheLoginScreen() throws Exception {
        // From LoginActivity, tv_resetpwd opens ResetPasswordActivity, where the phone is typed
        // and a code is requested.
        AppDriver driver = new AppDriver("tv_resetpwd,et_reset_phone=13800000003,tv_reset_getcode");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(driver.current instanceof ResetPasswordActivity);
        // The code is read back from the server's sms store, keyed by the phone.
        String code = server.data().store("sms").get("13800000003").getAsString();
        driver.follow("et_reset_code=" + code + ",et_reset_password=new789,tv_reset_submit");
        // The reset screen finishes on success.
        assertTrue(driver.current.isFinishing());

        // A fresh driver logs in with new789, and isLogin true shows the server kept the new
        // password.
        new AppDriver("").login("13800000003", "new789");
        assertEquals(true, SPUtils.getInstance().get("isLogin", false));
    }

    @Test
    public void thePasswordIsChangedFromTheProfileAndAWrongOldOneIsRefused() throws Exception {
        // The user must be logged in before the profile screen is opened.
        new AppDriver("").login("13800000002", "654321");
        // The old password 111111 does not match 654321, so the first submit is refused and the
        // screen stays open.
        AppDriver driver = new AppDriver("modify_pwd,old_pwd=111111,new_pwd=abc999,comfirmed_pwd=abc999,update_pwd_comfirmed_btn");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), UpdateInfoActivity.class));
        assertTrue(driver.current instanceof ChangPasswordActivity);
        assertFalse(driver.current.isFinishing());
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());

        // Only old_pwd is retyped. The new and confirm fields keep abc999 from the first attempt.
        driver.follow("old_pwd=654321,update_pwd_comfirmed_btn");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current.isFinishing());
    }
}
