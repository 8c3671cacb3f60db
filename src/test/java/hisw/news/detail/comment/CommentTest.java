/*
 * Posts comments through the detail screen's comment popup and checks the result both on screen
 * and in the page the server serves. It covers a plain comment with its reward toast and counts, a
 * reply started from the page's replyOne bridge, and a reply with a picture. It also checks the
 * refusals for no login and for empty text. The page helper fetches /detail/page/<id> over HTTP
 * straight from the server, not through the app, so it shows what the server stored.
 */
package hisw.news.detail.comment;

import static hisw.news.detail.act.NewsDetailTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;

import hisw.news.detail.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Commenting on a news item from its bottom bar (CommentPopupWindow): text, a reply, a picture. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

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

    private String page(String id) throws Exception {
        // try-with-resources closes the stream even when the read fails, and the body is decoded
        // as UTF-8.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/detail/page/" + id).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aCommentIsSentAndListedOnThePage() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        Activity detail = driver.open(detail("1002", "1"));
        driver.follow("news_detail_interactive_comment");
        driver.popup("news_detail_comment_input=场馆开放真方便,news_detail_comment_send");

        // Sending must toast a two-point reward, set the comment count to 1 and select the comment
        // image.
        assertEquals("评论成功，积分+2", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) detail.findViewById(R.id.news_detail_interactive_commented_num)).getText().toString());
        assertTrue(detail.findViewById(R.id.news_detail_interactive_commented_img).isSelected());
        // A second driver is given the reopened activity through its current field, so pages()
        // reads that activity's page, which must now list the comment.
        Activity reopened = new AppDriver("").open(detail("1002", "1"));
        AppDriver reader = new AppDriver("");
        reader.current = reopened;
        assertTrue(reader.pages().contains("场馆开放真方便"));
    }

    @Test
    public void aReplyFromThePageQuotesTheComment() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000002", "654321");
        driver.open(detail("1001", "1"));
        driver.js("replyOne", "1001-s1");
        driver.popup("news_detail_comment_input=同意,news_detail_comment_send");

        // The served page must show the reply under the name 锦城读者 for this account, quoting the
        // comment id 1001-s1.
        assertTrue(page("1001").contains("<b>锦城读者</b> 回复 1001-s1：同意"));
    }

    /** With the start command's native graphics (StartApp), whose decoding reads a FileDescriptor's fd. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureIsUploadedWithAReply() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.open(detail("1001", "1"));
        driver.js("replyOne", "1001-s1");
        driver.popup("news_detail_comment_picture_chooser"); // the phone's album answers (AppDriver)
        driver.popup("news_detail_comment_input=花开了,news_detail_comment_send");

        String page = page("1001");
        // The picture must be stored on the server as /upload/1.png and embedded right after the
        // reply text, and its bytes must not be empty.
        assertTrue(page, page.contains("回复 1001-s1：花开了<img src=\"http://127.0.0.1:" + server.port() + "/upload/1.png\">"));
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/upload/1.png").openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void commentingNeedsALogin() throws Exception {
        AppDriver driver = new AppDriver("news_detail_interactive_comment");
        driver.open(detail("1002", "1"));

        // Without a login, the comment control leads to LoginActivity and no v2/news/replay/save
        // request is sent.
        assertEquals(LoginActivity.class, driver.current.getClass());
        assertFalse(server.requests().contains("v2/news/replay/save"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.open(detail("1002", "1"));
        driver.follow("news_detail_interactive_comment");
        driver.popup("news_detail_comment_send");

        // Sending with no text must toast 您还未填写评论, and no save request may reach the server.
        assertEquals("您还未填写评论", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("v2/news/replay/save"));
    }
}
