/*
 * Exercises the points features for user 2, who is logged in during setUp: the daily sign-in from
 * the personal centre, the points page with its total and today's tasks, the points history pages
 * and the mall web page. The sign-in test counts category 0 entries in the server's points store,
 * read by user id, to prove the server awards the sign-in once whatever the app's own record says.
 * The mall test checks that the loaded URL carries the uid, the login flag and a sign recomputed
 * from the URL's own times value.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.RegiestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import th.eltavo.base.net.HttpUrl;

import stubs.server.StubServer;

/** Points: daily sign-in (MyFragment), my points and today's tasks (IntegralActivity), the points mall (IntegalShopWebActivity). */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
        // This user's id is 2, the key used for the points store and the uid expected in the mall
        // URL.
        new AppDriver("").login("13800000002", "654321");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The personal centre, from the main screen's side button. */
    private AppDriver centre() throws Exception {
        // 取消 and main_slide bring the driver to the personal centre, whose sign_layout and points
        // rows the tests tap.
        AppDriver driver = new AppDriver("取消,main_slide");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return driver;
    }

    @Test
    public void signingInTwiceTheSameDayAwardsOnce() throws Exception {
        AppDriver driver = centre();
        driver.follow("sign_layout");
        // The first sign-in of the day awards 5 points.
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());

        // The second tap the same day is refused by the app's own record of today's sign-in.
        driver.follow("sign_layout");
        assertEquals("今天已签到！", ShadowToast.getTextOfLatestToast());

        // Another device of the same user: the app's own record is gone, the server's ledger is not.
        SPUtils.saveSignDate("");
        // With the saved date cleared the request reaches the server, which answers that the user
        // has already signed in.
        driver.follow("sign_layout");
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        // Three taps leave exactly one category 0 entry in user 2's ledger.
        int signIns = 0;
        for (Object e : server.data().store("points").getAsJsonArray("2")) {
            signIns += "0".equals(((com.google.gson.JsonObject) e).get("category").getAsString()) ? 1 : 0;
        }
        assertEquals(1, signIns);
    }

    @Test
    public void myPointsShowTheTotalOfTheLedgerAndTodaysTasks() throws Exception {
        AppDriver driver = centre();
        driver.follow("sign_layout");
        driver.follow("ll_my_integral");

        assertTrue(driver.current instanceof IntegralActivity);
        // daily login 5 + sign-in 5
        assertEquals("10", ((TextView) driver.current.findViewById(R.id.current_integral)).getText().toString());
        // The task progress text puts an ideographic space between 进度 and the 1/1 count.
        assertEquals("进度\u30001/1", ((TextView) driver.current.findViewById(R.id.sign_progress)).getText().toString());
        // The first-registration task's button is visible, and tapping it leads to
        // RegiestActivity.
        assertEquals(View.VISIBLE, driver.current.findViewById(R.id.first_register_operation).getVisibility());

        driver.follow("first_register_operation");
        assertTrue(driver.current instanceof RegiestActivity);
    }

    @Test
    public void theDetailsOpenThePointsHistoryPages() throws Exception {
        AppDriver driver = centre();
        driver.follow("ll_my_integral");
        driver.follow("tv_integral_detail");

        assertTrue(driver.current instanceof IntegralDetailActivity);
        androidx.viewpager.widget.ViewPager pages = driver.current.findViewById(R.id.vp_comment);
        assertEquals("全部", pages.getAdapter().getPageTitle(0));
        // Three history pages, the first titled 全部.
        assertEquals(3, pages.getAdapter().getCount());
    }

    @Test
    public void theMallOpensWithTheUsersSignedAddress() throws Exception {
        AppDriver driver = centre();
        driver.follow("ll_integral_shop");

        assertTrue(driver.current instanceof IntegalShopWebActivity);
        // Reads the URL webView1 last loaded, which the test expects to carry the signed query.
        Uri url = Uri.parse(shadowOf((WebView) driver.current.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("2", url.getQueryParameter("uid"));
        assertEquals("1", url.getQueryParameter("isLogin"));
        String times = url.getQueryParameter("times");
        // The sign is the md5 of uid, times and HttpUrl.KEY joined by $, recomputed here from the
        // URL's own times, so for uid 2 it is md5("2$" + times + "$" + KEY).
        assertEquals(HttpUrl.md5("2$" + times + "$" + HttpUrl.KEY), url.getQueryParameter("sign"));
    }
}
