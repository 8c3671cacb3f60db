/*
 * Drives the news detail screen through an AppDriver against the StubServer and checks what a
 * reader can do there. It covers the chosen text size reaching the page's JavaScript and a later
 * page, and a like and its undo. It also covers read points only for a logged-in reader, bridge
 * calls from the article that open the web-app and image-browser screens, and where back leads.
 * Every test opens its item with the intent NewsDetailTest.detail builds. setUp calls
 * AppDriver.newProcess before taking AppDriver.server(), and tearDown stops that server after each
 * test.
 */
package hisw.news.detail.act;

import static hisw.news.detail.act.NewsDetailTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.AppDriver;

import hisw.news.detail.R;
import hisw.news.detail.interactive.TextSizeChooserDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** What a reader does on a news detail: text size, like, read points, web apps and pictures in the article, back. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Tests read its recorded requests and its port from here.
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
    public void theChosenTextSizeIsStoredAndReadByThePage() throws Exception {
        AppDriver driver = new AppDriver("news_detail_right_img");
        driver.open(detail("1001", "1"));
        driver.pages();
        // The popup labelled 字号 must be a TextSizeChooserDialog, and choosing 大 in it must store
        // the level "big" and send it to the page.
        driver.popup("字号");
        assertTrue(driver.dialog instanceof TextSizeChooserDialog);
        driver.follow("大");

        // The level is read back from ToolsUtils rather than from the view, so the choice outlives
        // this activity.
        assertEquals("big", ToolsUtils.getTextSizeLevel());
        WebView page = driver.current.findViewById(R.id.news_detail_html_detail);
        // The last URL the shadowed WebView loaded must be the JavaScript call carrying the chosen
        // level.
        assertEquals("javascript:setDetailFontsize('big')", shadowOf(page).getLastLoadedUrl());
        // A second driver opens another item, 1002, and its page's getDetailFontsize must answer
        // "big", so later pages pick up the stored size.
        AppDriver again = new AppDriver("");
        again.open(detail("1002", "1"));
        assertEquals("big", again.js("getDetailFontsize"));
    }

    @Test
    public void aLikeCountsOnceAndCanBeTakenBack() throws Exception {
        AppDriver driver = new AppDriver("news_detail_interactive_praised");
        Activity detail = driver.open(detail("1002", "1"));

        // Right after open the toast already reads 已点赞, with count 13 and the like image selected,
        // so the like is made by the time open returns.
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("13", ((TextView) detail.findViewById(R.id.news_detail_interactive_praised_num)).getText().toString());
        assertTrue(detail.findViewById(R.id.news_detail_interactive_praised_img).isSelected());
        // Reopening the same item must still show 13, not 14, and the selected image, so the like
        // counts once.
        Activity reopened = new AppDriver("").open(detail("1002", "1"));
        assertEquals("13", ((TextView) reopened.findViewById(R.id.news_detail_interactive_praised_num)).getText().toString());
        assertTrue(reopened.findViewById(R.id.news_detail_interactive_praised_img).isSelected());

        // Following the like control again takes it back: the toast reads 已取消 and the first
        // activity's count drops from 13 to 12.
        driver.follow("news_detail_interactive_praised");
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("12", ((TextView) detail.findViewById(R.id.news_detail_interactive_praised_num)).getText().toString());
    }

    @Test
    public void readingEarnsPointsForALoggedInReader() throws Exception {
        AppDriver driver = new AppDriver("");
        // Logged in, opening 1003 must toast a one-point reward and set the read count to 1, and a
        // second item must raise it to 2.
        driver.login("13800000001", "123456");
        driver.open(detail("1003", "1"));

        assertEquals("阅读成功，积分+1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SPUtils.getReadCount());
        driver.open(detail("1004", "1"));
        assertEquals(2, SPUtils.getReadCount());
    }

    @Test
    public void readingWithoutLoginEarnsNothing() throws Exception {
        new AppDriver("").open(detail("1003", "1"));

        // Without a login the count stays 0 and the server must never see a v2/integral/get
        // request.
        assertEquals(0, SPUtils.getReadCount());
        assertFalse(server.requests().contains("v2/integral/get"));
    }

    @Test
    public void aWebAppInTheArticleOpensWithItsPostForm() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(detail("1001", "1"));
        // The page text must list 服务 301 before the bridge call interNewsDeatil("301", 1) is made.
        assertTrue(driver.pages().contains("服务 301"));
        driver.js("interNewsDeatil", "301", 1);

        // The call must start WebPostDetailActivity with a url ending in /detail/webapp/301, the
        // title 社保查询 and params holding localFrom=sichuan_app.
        assertEquals(WebPostDetailActivity.class, driver.current.getClass());
        assertTrue(driver.current.getIntent().getStringExtra("url").endsWith("/detail/webapp/301"));
        assertEquals("社保查询", driver.current.getIntent().getStringExtra("title"));
        assertTrue(driver.current.getIntent().getStringExtra("params").contains("localFrom=sichuan_app"));
        // The posted answer must echo the title and the localFrom field, written with a full-width
        // colon.
        String answer = driver.posted();
        assertTrue(answer, answer.contains("社保查询") && answer.contains("localFrom：sichuan_app"));
    }

    @Test
    public void aPictureInTheArticleOpensTheImageBrowser() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(detail("1004", "1"));
        // The picture URL points at the test server's port, so the image browser's fetch shows up
        // in server.requests().
        String picture = "http://127.0.0.1:" + server.port() + "/img/1004b.png";
        // startRelativeService gets a class name plus a ?url= query. ImageBrowserActivity must
        // open and request img/1004b.png.
        driver.js("startRelativeService", "hisw.news.detail.act.ImageBrowserActivity?url=" + picture);

        assertEquals(ImageBrowserActivity.class, driver.current.getClass());
        assertTrue(server.requests().contains("img/1004b.png"));
    }

    @Test
    public void backFromAnArticleOpenedByTheSplashAdGoesToTheMainScreen() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The four-argument bindNewsDetails, given true, builds the intent this test treats as the
        // splash-ad route. After open, the current activity must be MainActivity.
        ToolsUtils.bindNewsDetails(app, "1001", "1", true);
        AppDriver driver = new AppDriver("news_detail_left_img");
        driver.open(shadowOf(app).getNextStartedActivity());

        assertEquals("com.dorrolor.sichuan_publish.activity.MainActivity", driver.current.getClass().getName());
    }

    @Test
    public void backClosesTheDetailAndReturnsToWhereItWasOpened() throws Exception {
        AppDriver driver = new AppDriver("news_detail_left_img");
        Activity detail = driver.open(detail("1001", "1"));

        // Opened from the plain route, the detail must be finishing and nothing else started:
        // getNextStartedActivity gives null, unlike the splash route above.
        assertTrue(detail.isFinishing());
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
