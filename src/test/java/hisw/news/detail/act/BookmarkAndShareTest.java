/*
 * Robolectric tests for bookmarking news items and listing them in my collection, and for sharing
 * from the detail's menus. The detail helper from NewsDetailTest builds each detail intent. The
 * collection helper gathers every text under section_content, so rows are matched by their titles.
 * The share tests pick an entry in the share popup and check the success toast. They also check
 * the share count, the QR image request, or the capture screen.
 */
package hisw.news.detail.act;

import static hisw.news.detail.act.NewsDetailTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;
import com.dorrolor.sichuan_publish.activity.MyCollectionActivity;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;

import hisw.news.detail.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Bookmarking a news item and "my collection"; sharing it from the detail's menus. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkAndShareTest {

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
     * Collects every TextView's text depth-first, including empty and hidden views, unlike
     * RedandBlackListActTest.texts, which skips both.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> collection(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Only the section_content subtree is read, so titles elsewhere on the screen do not count
        // as collection rows.
        texts(activity.findViewById(com.dorrolor.sichuan_publish.R.id.section_content), texts);
        return texts;
    }

    @Test
    public void aBookmarkShowsInMyCollectionUntilTakenBack() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        Activity first = driver.open(detail("1003", "1"));
        driver.follow("news_detail_interactive_collected");
        assertEquals("收藏成功，积分+1", ShadowToast.getTextOfLatestToast());
        assertTrue(first.findViewById(R.id.news_detail_interactive_collected_img).isSelected());
        // A count of 2 after this user's first bookmark means item 1003 already has one collection
        // in the stub data.
        assertEquals("2", ((TextView) first.findViewById(R.id.news_detail_interactive_collected_num)).getText().toString());
        Activity second = driver.open(detail("2101", "3"));
        driver.follow("news_detail_interactive_collected");

        driver.open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        // follow returns the activity the tap leads to; here it must be MyCollectionActivity.
        Activity mine = driver.follow("ll_collection");
        assertEquals(MyCollectionActivity.class, mine.getClass());
        List<String> rows = collection(mine);
        assertTrue(rows.toString(), rows.contains("视频｜都江堰放水节") && rows.contains("川西高原迎来最佳观花季"));

        // Taps act on driver.current, so it is set back to the second detail to take its bookmark
        // back.
        driver.current = second;
        driver.follow("news_detail_interactive_collected");
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(second.findViewById(R.id.news_detail_interactive_collected_img).isSelected());
        // MyCollectionActivity is opened again so its list is fetched after the removal.
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        rows = collection(driver.current);
        assertTrue(rows.toString(), rows.contains("川西高原迎来最佳观花季") && !rows.contains("视频｜都江堰放水节"));
    }

    @Test
    public void aRowOfMyCollectionOpensTheDetail() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.open(detail("1006", "1"));
        driver.follow("news_detail_interactive_collected");
        Activity mine = driver.open(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        assertTrue(collection(mine).contains("大熊猫国家公园新增监测点位"));
        // Tapping news_root, the row's view, must open BaseNewsDetailActivity with the bookmarked
        // item's newsid.
        driver.follow("news_root");

        assertEquals(BaseNewsDetailActivity.class, driver.current.getClass());
        assertEquals("1006", driver.current.getIntent().getStringExtra("newsid"));
    }

    @Test
    public void bookmarkingNeedsALogin() throws Exception {
        // The script's only tap is the collect button, made without logging in. It must lead to
        // LoginActivity and never call save-delete.
        AppDriver driver = new AppDriver("news_detail_interactive_collected");
        driver.open(detail("1003", "1"));

        assertEquals(LoginActivity.class, driver.current.getClass());
        assertFalse(server.requests().contains("v2/news/collection/save-delete"));
    }

    @Test
    public void sharingToWeChatEarnsSharePoints() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.open(detail("1001", "1"));
        driver.follow("news_detail_right_img");
        // popup picks the 微信 entry of the share menu that news_detail_right_img opened.
        driver.popup("微信");

        assertEquals("分享成功，积分+2", ShadowToast.getTextOfLatestToast());
        // getShareCount must read 1 after this single share.
        assertEquals(1, SPUtils.getShareCount());
    }

    @Test
    public void theQrCodeMenuSharesTheItemsCode() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.open(detail("1009", "1"));
        driver.follow("erweima_share");
        driver.popup("微博");

        assertEquals("分享成功，积分+2", ShadowToast.getTextOfLatestToast());
        // Sharing the QR code must fetch the item's code image, img/qrcode-1009.png, from the
        // server.
        assertTrue(server.requests().contains("img/qrcode-1009.png"));
    }

    /** The screenshot comes from the article's WebView, which Robolectric never sizes: the capture screen opens as the detail opens it. */
    @Test
    public void aScreenshotIsSharedFromTheCaptureScreen() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        // A blank 320x470 PNG is written to the cache directory to serve as the screenshot the
        // capture screen shares.
        java.io.File shot = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity detail = driver.open(detail("1001", "1"));
        // start is called with the detail as context. The intent it starts is then taken from the
        // shadow application and opened through the driver, so the driver can act on the new
        // screen.
        CaptureScreenShareActivity.start(detail, shot.getPath(), null);
        Activity capture = driver.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CaptureScreenShareActivity.class, capture.getClass());

        driver.follow("news_detail_right_img");
        driver.popup("朋友圈");
        assertEquals("分享成功，积分+2", ShadowToast.getTextOfLatestToast());
    }
}
