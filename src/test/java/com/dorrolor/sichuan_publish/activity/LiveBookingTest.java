/*
 * Drives SectionActivity for the 民生 section in a fresh app process against the stub server, and
 * checks the live announcement's reminder button. A logged-in user turns 预约 (book) into 已预约
 * (booked) and back, and the booked state still shows when the screen is opened anew. A visitor
 * who taps 预约 ends on LoginActivity with a login toast, and no booking request reaches the server.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.HotsNewsFragmentTest;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Booking a live announcement's reminder from a section's list (SectionActivity, as a section's "more" opens it). */
@RunWith(RobolectricTestRunner.class)
public class LiveBookingTest {

    /**
     * Stub backend for the running test, taken from the new process in setUp and stopped in
     * tearDown.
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

    /**
     * Supplies the title, section id and section code extras SectionActivity reads; opening it a
     * second time gives a fresh screen whose label must come from the booking the server kept.
     */
    private static Intent livelihood() {
        return new Intent(RuntimeEnvironment.getApplication(), SectionActivity.class)
                .putExtra("title", "民生").putExtra("sectionid", "106").putExtra("sectioncode", "livelihood");
    }

    /**
     * Checks for 已预约 first because that text contains 预约, so a plain contains("预约") would hold in
     * both states.
     */
    private static String order(AppDriver driver) {
        return HotsNewsFragmentTest.texts(driver.current.findViewById(R.id.donate_list)).contains("已预约") ? "已预约" : "预约";
    }

    @Test
    public void aLoggedInUserBooksALiveAndTheBookingLasts() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.open(livelihood());
        assertEquals("预约", order(driver));

        // Tapping the unbooked label books the reminder and the same screen switches to the booked
        // label.
        driver.follow("预约");
        assertEquals("已预约", order(driver));

        driver.open(livelihood());
        assertEquals("已预约", order(driver));
        // On the reopened screen a tap on the booked label cancels the booking.
        driver.follow("已预约");
        assertEquals("预约", order(driver));
    }

    @Test
    public void aVisitorIsSentToLogIn() throws Exception {
        // The visitor never logs in; 预约 is the tap the app must refuse.
        AppDriver driver = new AppDriver("预约");
        driver.open(livelihood());

        assertTrue(driver.current instanceof LoginActivity);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The booking endpoint must not have been called at all, not merely failed.
        assertTrue(!server.requests().contains("v2/living/newsOrder"));
    }
}
