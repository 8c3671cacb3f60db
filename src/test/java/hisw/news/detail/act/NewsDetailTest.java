/*
 * Checks that a detail intent opens the screen with the fragment the item's type calls for, filled
 * with that item's content. Articles and links go to an HtmlDetailFragment, video kinds to their
 * own fragments with the JzvdStd header player on the right stream, and pictures and posters to
 * ViewPagers. It also covers items that lead elsewhere: a public-benefit id opens
 * PublicBenefitDetailActivity, the sign-in page first asks for a login, and an unknown id gives an
 * empty view. The static detail helper is imported by the other test classes, so its intent is
 * their shared way into the detail screen. shown and text read the result back from the opened
 * activity.
 */
package hisw.news.detail.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;

import cn.jzvd.JzvdStd;
import hisw.news.detail.R;
import hisw.news.detail.fragment.HtmlDetailFragment;
import hisw.news.detail.fragment.LiveVideoDetailFragment;
import hisw.news.detail.fragment.MicroVideoDetailFragment;
import hisw.news.detail.fragment.PicturesDetailFragment;
import hisw.news.detail.fragment.PosterDetailFragment;
import hisw.news.detail.fragment.VRVideoDetailFragment;
import hisw.news.detail.fragment.VideoDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Opening a news item from a feed row: the fragment its newstype picks, with the item's content. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /**
     * Taken from AppDriver in setUp and stopped in tearDown after each test.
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

    /** The intent a feed row builds for this item (ToolsUtils.bindNewsDetails). */
    public static Intent detail(String id, String type) {
        // bindNewsDetails starts the detail activity itself. Robolectric records that start
        // instead of running it, and getNextStartedActivity takes the recorded intent off its
        // list, so a second call does not return the same intent again.
        Application app = RuntimeEnvironment.getApplication();
        ToolsUtils.bindNewsDetails(app, id, type);
        return shadowOf(app).getNextStartedActivity();
    }

    static Fragment shown(Activity activity) {
        // The cast assumes a FragmentActivity. The unknown-item test relies on this returning null
        // when nothing was added to detail_container.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.detail_container);
    }

    static String text(Activity activity, int id) {
        // If the id is missing from the layout, findViewById gives null and this line throws
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anArticleShowsItsPageWithCommentsAndTheBottomBar() throws Exception {
        AppDriver driver = new AppDriver("");
        Activity detail = driver.open(detail("1001", "1"));

        // Item 1001 of type 1 must show an HtmlDetailFragment, page text holding its headline and
        // first line, 36 likes and 1 comment in the bottom bar.
        assertTrue(shown(detail) instanceof HtmlDetailFragment);
        String page = driver.pages();
        assertTrue(page, page.contains("省政府常务会议部署稳就业工作") && page.contains("稳就业就是稳民生。"));
        assertEquals("36", text(detail, R.id.news_detail_interactive_praised_num));
        assertEquals("1", text(detail, R.id.news_detail_interactive_commented_num));
    }

    @Test
    public void aLinkItemLoadsItsLink() throws Exception {
        AppDriver driver = new AppDriver("");
        Activity detail = driver.open(detail("2103", "4"));

        assertTrue(shown(detail) instanceof HtmlDetailFragment);
        // Type 4 loads the item's own link: the WebView's last URL must end in /detail/page/2103,
        // and the page served there names 四川政务服务网.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.news_detail_html_detail)).getLastLoadedUrl().endsWith("/detail/page/2103"));
        assertTrue(driver.pages().contains("四川政务服务网"));
    }

    @Test
    public void aVideoPlaysItsLinkInTheHeader() throws Exception {
        Activity detail = new AppDriver("").open(detail("2101", "3"));

        // This compares the exact class rather than using instanceof, so a subclass of
        // VideoDetailFragment would fail here. The player's URL and title come from item 2101.
        assertEquals(VideoDetailFragment.class, shown(detail).getClass());
        JzvdStd player = detail.findViewById(R.id.app_base_header_player);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/video/2101.mp4"));
        assertEquals("视频｜都江堰放水节", player.titleTextView.getText().toString());
    }

    @Test
    public void aMicroVideoOpensInTheMicroVideoFragment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Micro videos open through bindMediaVedioNewsDetails, which takes only an id, so the test
        // takes the recorded intent itself instead of calling detail.
        ToolsUtils.bindMediaVedioNewsDetails(app, "2102");
        AppDriver driver = new AppDriver("");
        Activity detail = driver.open(shadowOf(app).getNextStartedActivity());

        assertTrue(shown(detail) instanceof MicroVideoDetailFragment);
        JzvdStd player = detail.findViewById(R.id.app_base_header_player);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/video/2102.mp4"));
        // once its page has loaded, the video plays full screen
        driver.pages();
        assertEquals(JzvdStd.SCREEN_FULLSCREEN, player.screen);
    }

    @Test
    public void aLiveVideoPlaysTheStream() throws Exception {
        Activity detail = new AppDriver("").open(detail("2108", "15"));

        assertTrue(shown(detail) instanceof LiveVideoDetailFragment);
        JzvdStd player = detail.findViewById(R.id.app_base_header_player);
        // Type 15 must point the player at the item's m3u8 stream.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/video/2108-live.m3u8"));
    }

    @Test
    public void aVrVideoShowsItsCoverAndArticle() throws Exception {
        AppDriver driver = new AppDriver("");
        Activity detail = driver.open(detail("2106", "12"));

        assertTrue(shown(detail) instanceof VRVideoDetailFragment);
        // Type 12 must show a VRVideoDetailFragment, and its page must carry the article text
        // 九寨沟全景视频.
        assertTrue(driver.pages().contains("九寨沟全景视频"));
    }

    @Test
    public void aPictureLiveShowsItsPicturesWithCaptions() throws Exception {
        Activity detail = new AppDriver("").open(detail("2107", "14"));

        assertTrue(shown(detail) instanceof PicturesDetailFragment);
        // Item 2107 has three pictures: the adapter counts 3, the counter starts at 1/3 and the
        // caption shown is 大会开幕现场.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.news_detail_picture_vp)).getAdapter().getCount());
        assertEquals("1/3", text(detail, R.id.news_detail_picture_count));
        assertEquals("大会开幕现场", text(detail, R.id.news_detail_picture_detail));
    }

    @Test
    public void aPosterShowsItsImages() throws Exception {
        Activity detail = new AppDriver("").open(detail("1008", "25"));

        assertTrue(shown(detail) instanceof PosterDetailFragment);
        // The poster pager must also hold 3 pages, with the item's title in
        // news_detail_poster_title.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.news_detail_poster_vp)).getAdapter().getCount());
        assertEquals("海报｜夏日四川好风光", text(detail, R.id.news_detail_poster_title));
    }

    @Test
    public void aPublicBenefitItemOpensThePublicBenefitDetailInstead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The one-argument bindNewsDetails takes only an id. Id 9001 must lead to
        // PublicBenefitDetailActivity, with the id passed on as publicWelfareId, instead of to the
        // news detail.
        ToolsUtils.bindNewsDetails(app, "9001");
        Intent intent = shadowOf(app).getNextStartedActivity();
        AppDriver driver = new AppDriver("");
        driver.open(intent);

        assertEquals(PublicBenefitDetailActivity.class, driver.current.getClass());
        assertEquals("9001", driver.current.getIntent().getStringExtra("publicWelfareId"));
        assertTrue(AppDriver.texts(driver.current).contains("大凉山助学计划"));
    }

    @Test
    public void theSignInPageNeedsALogin() throws Exception {
        AppDriver driver = new AppDriver("");
        Activity first = driver.open(detail("2105", "9"));

        // Without a login, opening type 9 gives a LoginActivity instead of the detail.
        assertEquals(LoginActivity.class, first.getClass());
    }

    @Test
    public void theSignInPageOpensSignedForTheUser() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        Activity detail = driver.open(detail("2105", "9"));

        assertTrue(shown(detail) instanceof HtmlDetailFragment);
        String url = shadowOf((android.webkit.WebView) detail.findViewById(R.id.news_detail_html_detail)).getLastLoadedUrl();
        // Logged in, the URL must carry from=app, a times value, uid=1 for this account and a
        // sign. Only their presence is checked, not the values of times or sign.
        assertTrue(url, url.contains("/detail/page/2105?from=app&times=") && url.contains("&uid=1&sign="));
    }

    @Test
    public void anUnknownItemShowsTheEmptyViewWithTheServersMessage() throws Exception {
        Activity detail = new AppDriver("").open(detail("9999", "1"));

        // For item 9999 the container holds no fragment, the toast shows the server's message and
        // the bottom bar detail_interactive is GONE.
        assertEquals(null, shown(detail));
        assertEquals("该新闻不存在或已下线", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.detail_interactive).getVisibility());
    }
}
