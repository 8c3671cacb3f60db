package com.dorrolor.sichuan_publish.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.MySubscribeActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishListSectionActivity;
import com.dorrolor.sichuan_publish.city.activity.PublishTabListSectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
    public void followAChannelThenSeeItInMySubscriptionsAndThePublishersFeed() throws Exception {
        AppDriver driver = new AppDriver("取消");
        driver.pictures = true;
        Activity main = driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("城市");
        driver.press("成都发布");
        assertTrue(driver.current instanceof PublishListSectionActivity);
        assertTrue(AppDriver.texts(driver.current).contains("成都发布：地铁新线开通试运营"));
        driver.press("关注");
        assertTrue(AppDriver.texts(driver.current).contains("已关注"));
        driver.back(main);

        driver.press("发布");
        assertTrue(AppDriver.texts(main).contains("成都发布：地铁新线开通试运营"));

        driver.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class));
        assertTrue(AppDriver.texts(driver.current).contains("成都发布：地铁新线开通试运营"));
        assertFalse(AppDriver.texts(driver.current).contains("四川交通：成渝高速扩容工程进展顺利"));

        // Unfollowing from my subscriptions: the channel's news leave them.
        driver.press("已关注");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class));
        assertFalse(AppDriver.texts(driver.current).contains("成都发布：地铁新线开通试运营"));
    }

    @Test
    public void aChannelWithAMatrixShowsItsArticlesAndItsAccounts() throws Exception {
        AppDriver driver = new AppDriver("取消");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("发布");
        driver.press("省政府发布");
        assertTrue(driver.current instanceof PublishTabListSectionActivity);
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布：端午假期全省天气预报"));
        driver.press("矩阵");
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布微信"));
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布微博"));

        driver.press("关注");
        assertTrue(AppDriver.texts(driver.current).contains("已关注"));
    }
}
