/*
 * Registers a new account through RegiestActivity against a fresh StubServer. askForCode fills the
 * phone and asks for a code, and the test reads that code from the server's sms store to complete
 * the form. Success must land on LoginActivity, add points for the new user and allow a login with
 * the new password. A wrong code must leave the users table unchanged, and an empty phone must
 * send nothing.
 */
package com.dorrolor.sichuan_publish.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.sichuan_publish.login.activity.RegiestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Registering with an SMS code (RegiestActivity, RegiestFragment), from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * A number not among the server's users, so registering it creates an account; it is also the
     * key under which sms stores the code.
     */
    private static final String MOBILE = "13900000009";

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

    /** Asks for a code on the register screen; the SMS gateway's stand-in (the server's store) holds it. */
    private AppDriver askForCode() throws Exception {
        // The scripted steps tick check_box, type MOBILE and press tv_getcode, so the code exists
        // before the caller reads it.
        AppDriver driver = new AppDriver("check_box,et_regiest_phone=" + MOBILE + ",tv_getcode");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), RegiestActivity.class));
        return driver;
    }

    @Test
    public void registerWithTheSmsCodeEarnsPointsAndTheNewUserLogsIn() throws Exception {
        AppDriver driver = askForCode();
        // The code is taken from the server, so the test does not depend on its value.
        String code = server.data().store("sms").get(MOBILE).getAsString();
        driver.follow("et_regiest_code=" + code + ",et_regiest_password=pass99,tv_regiest");

        assertTrue(driver.current instanceof LoginActivity);
        // With four users before, the new account gets id 5 and a points entry with category 4
        // under key "5".
        assertEquals("4", server.data().store("points").getAsJsonArray("5").get(0).getAsJsonObject().get("category").getAsString());

        // A separate login with the new password confirms the account was stored. userId "5"
        // matches the points key.
        new AppDriver("").login(MOBILE, "pass99");
        assertEquals(true, SPUtils.getInstance().get("isLogin", false));
        assertEquals("5", SPUtils.getInstance().get("userId", ""));
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        AppDriver driver = askForCode();
        // abcdef does not match the stored code, so the screen stays open and users keeps its four
        // rows.
        driver.follow("et_regiest_code=abcdef,et_regiest_password=pass99,tv_regiest");

        assertFalse(driver.current.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.data().table("users").getAsJsonArray().size());
    }

    @Test
    public void anEmptyPhoneIsAskedForBeforeAnythingIsSent() throws Exception {
        AppDriver driver = new AppDriver("check_box,tv_regiest");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), RegiestActivity.class));

        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        // The request list stays empty: the missing phone is caught before any call.
        assertTrue(server.requests().isEmpty());
    }
}
