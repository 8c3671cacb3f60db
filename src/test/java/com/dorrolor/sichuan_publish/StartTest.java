/*
 * Drives the app's start through AppDriver against a StubServer and checks what the user sees,
 * which activities start and which requests reach the server. Before each test `setUp` calls
 * `AppDriver.newProcess` and takes the server from AppDriver; `tearDown` stops that server. The
 * tests cover five cases: a first launch stops at the consent dialog; agreeing leads through the
 * guide to MainActivity; skipping the splash countdown starts MainActivity only once; declining
 * finishes the splash; a forced update can't be dismissed.
 */
package com.dorrolor.sichuan_publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.SplashActivity;
import com.dorrolor.sichuan_publish.fragment.IndexFragment;
import com.dorrolor.sichuan_publish.view.ConsentDialogger;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.StubServer;

/** The app's start, from the manifest's launcher, as a user goes through it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The current test's stub backend; its `requests()` record lets a test check which paths were
     * asked for, or that none were.
     */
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
    public void firstLaunchAsksConsentBeforeAnythingStarts() throws Exception {
        // With an empty string, the launch is left where the assertions below expect it:
        // SplashActivity showing the ConsentDialogger.
        AppDriver driver = new AppDriver("");
        driver.launch();

        assertTrue(driver.current instanceof SplashActivity);
        assertTrue(driver.dialog instanceof ConsentDialogger);
        // No request and no further started activity show that nothing runs until consent is
        // given.
        assertTrue(server.requests().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 《隐私政策》 is red and links to the policy from its first character
        Spanned message = (Spanned) ((TextView) driver.dialog.findViewById(R.id.dialog_content)).getText();
        int policy = message.toString().indexOf("《隐私政策》");
        // Both spans are looked up on the single character at `policy`. Exactly one of each is
        // required, so a missing span fails here and so does a second span of the same kind over
        // the title.
        assertEquals(1, message.getSpans(policy, policy + 1, ForegroundColorSpan.class).length);
        assertEquals(1, message.getSpans(policy, policy + 1, ClickableSpan.class).length);
    }

    @Test
    public void agreeingLeadsThroughTheGuideToTheChannelsAndTheNextLaunchStraightThere() throws Exception {
        // The string names, in order, the consent button 同意, two swipes and the guide's btn_enter
        // and next_step.
        AppDriver driver = new AppDriver("同意,swipe,swipe,btn_enter,next_step");
        driver.launch();
        driver.press("iv_publish");
        // After iv_publish is pressed, its iv_select mark must be visible before btn_enter is
        // followed into MainActivity.
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.iv_select).getVisibility());
        driver.follow("btn_enter");

        assertTrue(driver.current instanceof MainActivity);
        // The first fragment of MainActivity is taken as IndexFragment; its first text1 must read
        // 头条, and the server must have been asked for v2/section/index.
        IndexFragment index = (IndexFragment) ((MainActivity) driver.current).getSupportFragmentManager().getFragments().get(0);
        assertEquals("头条", ((TextView) index.getView().findViewById(android.R.id.text1)).getText().toString());
        assertTrue(server.requests().contains("v2/section/index"));

        // A second driver in the same process, given no answers, must go straight to MainActivity,
        // with no consent dialog this time.
        AppDriver again = new AppDriver("");
        again.launch();
        assertTrue(again.current instanceof MainActivity);
        assertFalse(again.dialog instanceof ConsentDialogger);
    }

    @Test
    public void skippingTheCountdownOpensTheChannelsOnce() throws Exception {
        new AppDriver(AppDriver.FIRST_RUN).launch();
        Application app = RuntimeEnvironment.getApplication();
        // After the launch with FIRST_RUN, a SplashActivity is built directly, so that its
        // countdown view can be clicked.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_countdown).performClick();
        // Six seconds of idling let any countdown timer fire after the click. A start it made
        // would show as a second started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Robolectric's `getNextStartedActivity` removes each start it returns, so null here means
        // MainActivity was started once only.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void decliningEndsTheApp() throws Exception {
        AppDriver driver = new AppDriver("不同意");
        driver.launch();

        assertTrue(driver.current instanceof SplashActivity);
        // Declining finishes the splash, and the empty request record shows that nothing was
        // fetched.
        assertTrue(driver.current.isFinishing());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aForcedUpdateCannotBePassed() throws Exception {
        JsonObject version = server.data().table("version").getAsJsonObject();
        // The stub's version table gets forceflag "1" before the launch, so the update dialog that
        // appears must not be cancelable.
        version.addProperty("forceflag", "1");
        AppDriver driver = new AppDriver(AppDriver.FIRST_RUN);
        driver.launch();
        assertFalse(shadowOf(driver.dialog).isCancelable());

        // Pressing 取消 on the forced update doesn't let the user through: MainActivity is shown but
        // finishing.
        driver.follow("取消");
        assertTrue(driver.current instanceof MainActivity);
        assertTrue(driver.current.isFinishing());
    }
}
