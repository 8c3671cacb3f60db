package com.dorrolor.sichuan_publish.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import stubs.server.StubServer;

/**
 * WeChat login (LoginFragment, WXEntryActivity, byWechat). The WeChat app and its OAuth server are a
 * sign-in service: {@link #weChatAuthorises} stands in for them, as the user agreeing in WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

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
     * What the WeChat app hands WXEntryActivity when the user agrees to log in: a SendAuth
     * response with an authorisation code, in the extras the WeChat SDK checks. The code is
     * registered with the OAuth server's stand-in (the stub server's store "wechat"), which the
     * backend asks for the openid.
     */
    private Intent weChatAuthorises(String openid) {
        // Each call uses a random code, so an authorisation is never reused from another test's
        // store entry.
        String code = Long.toHexString(new Random().nextLong());
        // The backend exchanges this code for the openid through the "wechat" store. An openid
        // bound to no account yields no login.
        server.data().store("wechat").addProperty(code, openid);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x27000D00;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is built from the content, sdkVersion and package set just above, so they
        // must change together.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }

    @Test
    public void aWeChatUserBoundToAnAccountIsLoggedIn() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(weChatAuthorises("wx-openid-4"));

        // driver.current is the entry activity; it finishes after a successful login.
        assertTrue(driver.current.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, SPUtils.getInstance().get("isLogin", false));
        // "wx-openid-4" is bound to user id "4" in the stub data.
        assertEquals("4", SPUtils.getInstance().get("userId", ""));
    }

    @Test
    public void aWeChatUserWithNoAccountIsSentBackToTheLoginScreen() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(weChatAuthorises("wx-unknown"));

        // With no bound account, the flow ends on LoginActivity instead of logging in.
        assertTrue(driver.current instanceof LoginActivity);
        assertEquals(false, SPUtils.getInstance().get("isLogin", false));
    }

    @Test
    public void withoutWeChatInstalledTheUserIsToldSo() throws Exception {
        // The driver clicks the named views as the screen opens: the agreement box first, then the
        // WeChat icon.
        AppDriver driver = new AppDriver("check_box,iv_wxchatlogin");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));

        assertEquals("未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
        // Not one request reaches the server, so the missing app is caught before any call.
        assertTrue(server.requests().isEmpty());
    }
}
