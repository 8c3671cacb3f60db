/*
 * Opens MainActivity and follows its side button into MyActivity, then checks the nickname and
 * login views there and what the server recorded. When a test needs a logged-in user, a separate
 * driver logs in first, so the centre opens with stored login data. Each test gets a fresh process
 * and StubServer.
 */
package com.dorrolor.sichuan_publish.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The personal centre (MainActivity's side button → MyActivity, MyFragment). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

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

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void theCentreShowsTheLoggedInUserAndTheDailyLoginPoints() throws Exception {
        // Logs in with a throwaway driver, so the second driver starts at MainActivity already
        // logged in.
        new AppDriver("").login("13800000001", "123456");
        AppDriver driver = new AppDriver("取消,main_slide");
        driver.open(main());

        assertTrue(driver.current instanceof MyActivity);
        TextView name = driver.current.findViewById(R.id.tv_my_nickname);
        assertEquals("蜀小编", name.getText().toString());
        assertEquals(View.GONE, driver.current.findViewById(R.id.tv_my_login).getVisibility());
        // Opening the centre while logged in must call v2/release/number/verify and record a
        // points entry with category 6 under user key "1".
        assertTrue(server.requests().contains("v2/release/number/verify"));
        assertEquals("6", server.data().store("points").getAsJsonArray("1").get(0).getAsJsonObject().get("category").getAsString());
    }

    @Test
    public void loggingInFromTheCentreShowsTheUserBackInTheCentre() throws Exception {
        AppDriver driver = new AppDriver("取消,main_slide");
        // Kept so its views can be checked after returning from LoginActivity.
        MyActivity centre = (MyActivity) driver.open(main());
        // The login link is matched by the text of R.string.my_login; the rest of the steps fill
        // and submit the login form.
        driver.follow(driver.current.getString(R.string.my_login) + ",check_box,et_login_phone=13800000001,et_login_password=123456,tv_login");
        // After tv_login the login screen is still current. back returns to the same centre
        // instance, which must then show the nickname and hide tv_my_login.
        assertTrue(driver.current instanceof LoginActivity);
        driver.back(centre);

        TextView name = centre.findViewById(R.id.tv_my_nickname);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("蜀小编", name.getText().toString());
        assertEquals(View.GONE, centre.findViewById(R.id.tv_my_login).getVisibility());
    }

    @Test
    public void loggedOutTheCentreOffersLoginAndSigningInAsksToLogIn() throws Exception {
        // sign_layout is tapped while logged out. It must lead to LoginActivity with no points
        // recorded.
        AppDriver driver = new AppDriver("取消,main_slide,sign_layout");
        driver.open(main());

        assertTrue(driver.current instanceof LoginActivity);
        assertTrue(server.data().store("points").size() == 0);
    }
}
