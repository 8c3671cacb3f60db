/*
 * Follows one channel from the city tab and checks where its news appear: the channel page, the
 * publishers' tab and my subscriptions. Hiding one item removes it from both lists across
 * reopenings, and unfollowing from my subscriptions takes the channel's news out. A second test
 * follows a channel with a matrix page and checks the points toast and the stored subscription
 * count. A third test shares a screenshot of a channel page. progress reads the latest progress
 * dialog and hide finds a row by its title; each test gets a new process and stub server on a 360
 * by 1400 dp screen.
 */
package com.dorrolor.sichuan_publish.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.MySubscribeActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;

import hisw.news.detail.act.CaptureScreenShareActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Following a channel (PublishListSectionActivity) and where it shows: my subscriptions, the publishers' tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SubscribeTest {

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
    public void followAChannelThenSeeItInMySubscriptionsAndThePublishersFeedHideOneAndUnfollow() throws Exception {
        AppDriver driver = new AppDriver("取消");
        driver.pictures = true;
        Activity main = driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("城市");
        driver.press("成都发布");
        assertTrue(driver.current instanceof PublishListSectionActivity);
        assertTrue(AppDriver.texts(driver.current).contains("成都发布：地铁新线开通试运营"));
        // Once the follow is done, the button's label changes from 关注 to 已关注.
        driver.press("关注");
        assertTrue(AppDriver.texts(driver.current).contains("已关注"));
        // unfollowing and following again in the same visit says what it does
        driver.press("已关注");
        // Each press shows a progress dialog with its own message, which is read right after that
        // press.
        assertEquals("正在取消关注", progress());
        driver.press("关注");
        assertEquals("正在关注", progress());
        assertTrue(AppDriver.texts(driver.current).contains("已关注"));
        // back(main) returns to the main activity held above.
        driver.back(main);

        // The publishers' tab now shows the followed channel's news.
        driver.press("发布");
        assertTrue(AppDriver.texts(main).contains("成都发布：地铁新线开通试运营"));

        driver.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class));
        assertTrue(AppDriver.texts(driver.current).contains("成都发布：地铁新线开通试运营"));
        // A news item from a channel that was not followed here stays out of my subscriptions.
        assertFalse(AppDriver.texts(driver.current).contains("四川交通：成渝高速扩容工程进展顺利"));

        // Hiding an item (its ×): it leaves my subscriptions and stays out of them and of the publishers' feed.
        hide(driver, "成都发布：地铁新线开通试运营");
        assertFalse(AppDriver.texts(driver.current).contains("成都发布：地铁新线开通试运营"));
        assertTrue(AppDriver.texts(driver.current).contains("成都发布：大运场馆惠民开放时间公布"));
        // Reopening my subscriptions shows that the hide outlasts the screen it was done on.
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class));
        assertFalse(AppDriver.texts(driver.current).contains("成都发布：地铁新线开通试运营"));
        assertTrue(AppDriver.texts(driver.current).contains("成都发布：大运场馆惠民开放时间公布"));
        Activity again = driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A new MainActivity shows the update prompt again, so it is answered before the tab is
        // pressed.
        driver.follow("取消");
        driver.press("发布");
        assertTrue(AppDriver.texts(again).contains("成都发布：大运场馆惠民开放时间公布"));
        assertFalse(AppDriver.texts(again).contains("成都发布：地铁新线开通试运营"));

        // Unfollowing from my subscriptions: the channel's news leave them.
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class));
        // The unfollow is done here, and my subscriptions is then reopened so the list is read
        // afresh.
        driver.press("已关注");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class));
        assertFalse(AppDriver.texts(driver.current).contains("成都发布：地铁新线开通试运营"));
    }

    /** The text of the last progress dialog shown. */
    private static String progress() {
        // Reads ShadowDialog's latest dialog, so it must be called right after the press that
        // shows the dialog and before any other dialog appears.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_progress_msg)).getText().toString();
    }

    /** Taps the × of the row of my subscriptions that shows this title, then a reason and 不感兴趣. */
    private static void hide(AppDriver driver, String title) throws Exception {
        // Only the rows attached as the list's children are searched, so a title whose row is not
        // laid out is reported as missing.
        RecyclerView list = driver.current.findViewById(R.id.rv_my_release_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                System.out.println("-- press the × of " + title);
                // fl_close is the row's ×. The empty follow lets the popup come up before the
                // reason and 不感兴趣 are tapped in it.
                row.findViewById(R.id.fl_close).performClick();
                driver.follow();
                driver.popup("重复旧闻,不感兴趣");
                return;
            }
        }
        // Thrown as an AssertionError, so a missing row fails the test the way a failed assert
        // does.
        throw new AssertionError("no row shows " + title);
    }

    @Test
    public void aChannelWithAMatrixShowsItsArticlesAndItsAccounts() throws Exception {
        AppDriver driver = new AppDriver("取消");
        // The user logs in first, and the toast and the stored subscription count are checked
        // after the follow.
        driver.login("13800000002", "654321");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("发布");
        driver.press("省政府发布");
        assertTrue(driver.current instanceof PublishTabListSectionActivity);
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布：端午假期全省天气预报"));
        // 矩阵 switches to the page that lists the channel's linked accounts.
        driver.press("矩阵");
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布微信"));
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布微博"));

        driver.press("关注");
        assertTrue(AppDriver.texts(driver.current).contains("已关注"));
        assertEquals("订阅发布号成功，积分+2", ShadowToast.getTextOfLatestToast());
        // One subscription is counted after one follow in a fresh process.
        assertEquals(1, SPUtils.getSubscriptionPublishCount());
        driver.press("已关注");
        assertEquals("正在取消关注", progress());
    }

    /** The channel page's share menu: a screenshot of the page goes to the capture screen and is shared from there. */
    @Test
    public void aScreenshotOfAChannelIsShared() throws Exception {
        // Storage permissions are granted first, because the screenshot is saved to a file whose
        // path the capture screen receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver driver = new AppDriver("取消");
        driver.login("13800000001", "123456");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("城市");
        driver.press("成都发布");
        driver.press("ib_share");
        driver.popup("截屏分享");

        assertTrue(driver.current instanceof CaptureScreenShareActivity);
        // The image_url extra is a file path, and a non-empty file shows that the page was
        // captured.
        File shot = new File(driver.current.getIntent().getStringExtra("image_url"));
        assertTrue(shot.length() > 0);
        driver.press("news_detail_right_img");
        driver.popup("朋友圈");
        // Sharing to 朋友圈 from the capture screen shows the points toast and stores one share.
        assertEquals("分享成功，积分+2", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SPUtils.getShareCount());
    }
}
