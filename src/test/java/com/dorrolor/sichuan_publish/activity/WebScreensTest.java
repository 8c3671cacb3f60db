/*
 * Covers screens that show web content: the about-us page and a download it starts, a web app
 * opened through WebPostActivity.start, and the 一站通 tab without WeChat. Robolectric's shadows
 * stand in for the WebView and the DownloadManager. The tests therefore read the last loaded URL
 * and the queued request rather than network traffic. The string given to AppDriver's constructor
 * names the taps to make as the screens come up, separated by commas.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The web screens the app opens, the 一站通 tab and downloads started from a web page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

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
    public void aboutUsOpensItsPageAndAFileFromThePageIsQueuedForWifi() throws Exception {
        AppDriver driver = new AppDriver("ll_about_us");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));

        assertTrue(driver.current instanceof WebActivity);
        assertEquals("关于我们", ((TextView) driver.current.findViewById(R.id.wv_title)).getText().toString());
        WebView web = driver.current.findViewById(R.id.webView1);
        assertEquals("http://appweb.newsapp.example/about.html", shadowOf(web).getLastLoadedUrl());

        String file = "http://127.0.0.1:" + server.port() + "/download/sichuan_publish_5.6.apk";
        // The page's download listener is called directly with a file the stub server serves. The
        // content disposition names it guide.apk.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "attachment; filename=guide.apk",
                "application/vnd.android.package-archive", 6456);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request queued = null;
        // Request ids are not known ahead of time, so ids 0 to 9 are tried. With one request
        // counted, the first non-null one is that request.
        for (long id = 0; queued == null && id < 10; id++) {
            queued = downloads.getRequest(id);
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(queued);
        assertEquals(file, request.getUri().toString());
        // The request is limited to Wi-Fi and saved under the disposition's name, not the URL's
        // file name.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
        assertTrue(request.getDestination().getPath().endsWith("/guide.apk"));
    }

    @Test
    public void aWebAppOpensAsAPostWithItsTitle() throws Exception {
        AppDriver driver = new AppDriver("取消");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Called directly on the main screen once the update prompt is cancelled. The empty follow
        // that comes next lets the new activity come up.
        WebPostActivity.start(driver.current, "http://127.0.0.1:" + server.port() + "/h5/onestop/shebao.html",
                "社保查询", "uid=1&platform=android", "post");
        driver.follow();

        assertTrue(driver.current instanceof WebPostActivity);
        assertEquals("社保查询", ((TextView) driver.current.findViewById(R.id.wv_title)).getText().toString());
    }

    @Test
    public void theOneStopTabWithoutWeChatSaysToInstallIt() throws Exception {
        AppDriver driver = new AppDriver("取消,rb_YiZhanTong");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // No WeChat is installed in the test's package manager, so the tab only shows the toast
        // and MainActivity stays current.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current instanceof MainActivity);
    }
}
