package com.dorrolor.sichuan_publish.publicbenefit.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.activity.MainActivity;

import hisw.news.detail.act.PublicBenefitDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The projects to donate to (DonateActivity), from the public-benefit channel's donate button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DonateListTest {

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
    public void theListShowsTheProjectsAndARowOpensItsDetail() throws Exception {
        AppDriver driver = new AppDriver("取消");
        driver.login("13800000001", "123456");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("公益");
        driver.press("donate_image");
        assertTrue(driver.current instanceof DonateActivity);
        List<String> texts = AppDriver.texts(driver.current);
        assertTrue(texts.contains("大凉山助学计划"));
        assertTrue(texts.contains("留守老人温暖行动"));
        assertTrue(texts.contains("川西植树护林"));

        driver.press("留守老人温暖行动");
        assertTrue(driver.current instanceof PublicBenefitDetailActivity);
        assertTrue(AppDriver.texts(driver.current).contains("为川北留守老人送去冬衣和陪伴。"));
    }
}
