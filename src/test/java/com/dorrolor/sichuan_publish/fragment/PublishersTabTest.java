/*
 * Opens the publishers' tab from MainActivity's bottom bar and checks removing items, the
 * more-channels list with its search, and the WeChat and Weibo account lists. Each test runs on a
 * 360dp by 1400dp screen configuration. A removal made in one MainActivity must still hold in a
 * second one opened later in the same process, so removals persist beyond the screen that made
 * them. Steps go through AppDriver's press, popup, follow and pull, and results are read from the
 * texts of the current activity or of the main activity.
 */
package com.dorrolor.sichuan_publish.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.ReleaseWeixinWeiboActivity;
import com.dorrolor.sichuan_publish.activity.SubscribeMoreActivity;
import com.dorrolor.sichuan_publish.activity.WebActivity;
import com.dorrolor.sichuan_publish.activity.WeiXinReleaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The publishers' tab (ReleaseFragment): "not interested", more channels, the account matrix. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PublishersTabTest {

    /**
     * The item the tab shows when the app first opens, removed by the first test.
     */
    private static final String PINNED = "省政府发布：全省重点项目一季度完成投资超五千亿";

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
     * Each call opens a new MainActivity with the given driver and presses the "发布" tab, returning
     * the main activity.
     */
    private Activity publishersTab(AppDriver driver) throws Exception {
        Activity main = driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("发布");
        return main;
    }

    @Test
    public void notInterestedRemovesAnItemForGood() throws Exception {
        AppDriver driver = new AppDriver("取消");
        Activity main = publishersTab(driver);
        assertTrue(AppDriver.texts(main).contains(PINNED));

        driver.press("×");
        driver.popup("重复旧闻,不感兴趣");
        // The text check reads main, since the popup's choice leaves the user on the tab.
        assertFalse(AppDriver.texts(main).contains(PINNED));

        // A new driver and a new MainActivity in the same process: the removed item must stay
        // gone, while the next item still shows.
        Activity again = publishersTab(new AppDriver("取消"));
        assertFalse(AppDriver.texts(again).contains(PINNED));
        assertTrue(AppDriver.texts(again).contains("成都发布：天府绿道新增三十公里"));
    }

    @Test
    public void refreshingAFeedWithNoNewsLeftKeepsTheTab() throws Exception {
        AppDriver driver = new AppDriver("取消");
        Activity main = publishersTab(driver);
        driver.press("×");
        driver.popup("重复旧闻,不感兴趣");
        // The second removal takes the item that moved up, "成都发布：天府绿道新增三十公里", checked on the next
        // line.
        driver.press("×");
        driver.popup("重复旧闻,不感兴趣");
        assertFalse(AppDriver.texts(main).contains("成都发布：天府绿道新增三十公里"));

        AppDriver again = new AppDriver("取消");
        Activity tab = publishersTab(again);
        // A pull down on the emptied feed must leave the tab's activity running and its "查看更多"
        // entry shown.
        again.pull(true);
        assertFalse(tab.isFinishing());
        assertTrue(AppDriver.texts(tab).contains("查看更多"));
    }

    @Test
    public void browseAndFilterMoreChannels() throws Exception {
        AppDriver driver = new AppDriver("取消");
        publishersTab(driver);
        driver.press("查看更多");
        assertTrue(driver.current instanceof SubscribeMoreActivity);
        assertTrue(AppDriver.texts(driver.current).contains("四川日报"));
        assertTrue(AppDriver.texts(driver.current).contains("川观新闻"));

        driver.follow("et_search=交通");
        ((EditText) driver.current.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.follow();
        assertTrue(AppDriver.texts(driver.current).contains("四川交通"));
        // Filtering by "交通" keeps 四川交通 and drops 省政府发布, which matched before the search.
        assertFalse(AppDriver.texts(driver.current).contains("省政府发布"));
    }

    @Test
    public void theAccountMatrixAWeChatAccountsArticlesAndAWeiboAccountsPage() throws Exception {
        AppDriver driver = new AppDriver("取消");
        publishersTab(driver);
        // press returns the screen it opens; it is kept so back can return to the matrix later.
        Activity matrix = driver.press("citypub_release_top");
        assertTrue(matrix instanceof ReleaseWeixinWeiboActivity);
        driver.press("政务微信矩阵");
        assertTrue(AppDriver.texts(driver.current).contains("四川交通微信"));
        driver.press("省政府发布微信");
        assertTrue(driver.current instanceof WeiXinReleaseActivity);
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布微信：一图看懂新政策"));
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布微信：周末去哪儿"));
        HotsNewsFragmentTest.row(driver.current.getWindow().getDecorView(), "省政府发布微信：一图看懂新政策").performClick();
        // The row tap opens the article through a further step that follow() completes before its
        // page is read.
        driver.follow();
        assertTrue(driver.pages().contains("省政府发布微信：一图看懂新政策"));

        // Back to the matrix screen, so the Weibo half starts from the same place as the WeChat
        // half.
        driver.back(matrix);
        driver.press("政务微博矩阵");
        assertTrue(AppDriver.texts(driver.current).contains("四川交通微博"));
        driver.press("省政府发布微博");
        assertTrue(driver.current instanceof WebActivity);
        assertTrue(AppDriver.texts(driver.current).contains("省政府发布微博"));
        String page = driver.pages();
        // The Weibo account opens a web page showing both the account handle and its post.
        assertTrue(page, page.contains("@省政府发布") && page.contains("省政府发布微博：今日起新版社保卡全面启用"));
    }
}
