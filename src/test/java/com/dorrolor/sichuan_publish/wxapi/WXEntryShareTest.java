/*
 * Robolectric tests for WXEntryActivity receiving WeChat's reply to a share. weChatShareAnswer
 * builds the reply intent, carrying a SendMessageToWX.Resp with the given errCode in the extras
 * the WeChat SDK checks. The success test pauses an open news detail, delivers the reply, then
 * resumes the detail. The detail must then award points and clear the webcatShare flag. The cancel
 * test expects only a toast and no flag.
 */
package com.dorrolor.sichuan_publish.wxapi;

import static hisw.news.detail.act.NewsDetailTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** WeChat's answer to a share (WXEntryActivity), counted when the news detail comes back. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryShareTest {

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

    /** The intent the WeChat app sends back after a share, as its SDK builds it. */
    static Intent weChatShareAnswer(int errCode) {
        // The tests below pass errCode 0 for a confirmed share and -2 for a cancelled one.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras that the entry activity reads
        // back.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        // setClassName points the intent at WXEntryActivity inside the app's own package.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName());
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", 2);
        return intent;
    }

    @Test
    public void aShareWeChatConfirmsEarnsPointsBackOnTheDetail() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        Activity detail = driver.open(detail("1001", "1"));
        // The detail is paused before the reply arrives, as it would be while WeChat is in front,
        // and is resumed only after the entry activity has finished.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        Activity entry = driver.open(weChatShareAnswer(0));

        assertTrue(entry.isFinishing());
        // After the entry activity, only the webcatShare flag is set; the toast with the points
        // appears once the detail resumes.
        assertEquals(true, SPUtils.getInstance().get("webcatShare", false));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        // driver.current is set back to the detail by hand, because the entry activity had become
        // current.
        driver.current = detail;
        driver.follow();
        assertEquals("分享成功，积分+2", ShadowToast.getTextOfLatestToast());
        // Reading with a default of true proves the flag was written false, not merely left unset.
        assertEquals(false, SPUtils.getInstance().get("webcatShare", true));
    }

    @Test
    public void aCancelledShareIsReportedAndEarnsNothing() throws Exception {
        AppDriver driver = new AppDriver("");
        Activity entry = driver.open(weChatShareAnswer(-2));

        assertTrue(entry.isFinishing());
        assertEquals("发送取消", ShadowToast.getTextOfLatestToast());
        // Reading with a default of false passes whether the flag is false or was never written.
        assertEquals(false, SPUtils.getInstance().get("webcatShare", false));
    }
}
