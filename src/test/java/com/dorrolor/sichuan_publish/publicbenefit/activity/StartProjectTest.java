package com.dorrolor.sichuan_publish.publicbenefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Starting a project from the public-benefit channel (DonationInitiationActivity): the form's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class StartProjectTest {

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
    public void theFormAsksForEachFieldBeforeGoingOn() throws Exception {
        AppDriver driver = new AppDriver("取消");
        driver.login("13800000002", "654321");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("公益");
        driver.press("benefit_image");
        assertTrue(driver.current instanceof DonationInitiationActivity);

        driver.press("下一步");
        assertEquals("项目名称不能为空！", ShadowToast.getTextOfLatestToast());
        driver.follow("project_name=社区图书角");
        driver.press("下一步");
        assertEquals("项目简介不能为空！", ShadowToast.getTextOfLatestToast());
        driver.follow("project_brief=为社区孩子建一个图书角");
        driver.press("下一步");
        assertEquals("项目封面不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
