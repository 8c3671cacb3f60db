/*
 * Drives WorkManagementActivity through AppDriver against a fresh StubServer for each test, and
 * checks both the rows on screen and the server's misc_works table. Each test logs in, reaches the
 * works screen either from MyActivity or directly, and acts on rows through their article_menu.
 * The work helper reads a server row by newsId, while drafts reads newsIds from the screen's list
 * adapter. The menu and find helpers walk the view tree to reach a row's menu button and a
 * dialog's NumberPicker.
 */
package com.dorrolor.sichuan_publish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.WorkManagementActivity;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;
import com.dorrolor.sichuan_publish.person.activity.AddArticleBaseInfoActivity;
import com.dorrolor.sichuan_publish.person.activity.ArticleUploadActivity;
import com.dorrolor.sichuan_publish.publicbenefit.activity.ProjectSubmitResultActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hisw.news.detail.act.BaseNewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import stubs.server.StubServer;

/** A publisher's works (WorkManagementActivity from the personal centre): list, submit, delete, upload an article. */
@RunWith(RobolectricTestRunner.class)
public class WorkManagementTest {

    /**
     * Set anew in setUp for each test; work and the assertions read server-side data through it,
     * so nothing may use it before setUp runs.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped whatever the outcome.
        server.stop();
    }

    /**
     * Scans misc_works in order and returns the first row whose newsId equals the argument, or
     * null when none matches; the delete test relies on that null to prove the row is gone.
     */
    private JsonObject work(String newsId) {
        for (JsonElement e : server.data().table("misc_works").getAsJsonArray()) {
            if (e.getAsJsonObject().get("newsId").getAsString().equals(newsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Returns the newsIds in adapter order from the section_content list of the current screen, so
     * assertions check both membership and order; every item is cast to ReleaseNumberNews, and any
     * other item type fails with ClassCastException.
     */
    private static List<String> drafts(AppDriver driver) {
        RecyclerView list = driver.current.findViewById(R.id.section_content);
        List<String> ids = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            ids.add(((ReleaseNumberNews) item).getNewsId());
        }
        return ids;
    }

    @Test
    public void anApprovedPublisherSubmitsADraftAndDeletesAnother() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        driver.follow("ll_WorkManagementFragments");
        assertTrue(driver.current instanceof WorkManagementActivity);
        // The drafts appear as 7002 then 7001, so the screen order is checked, not ascending id.
        assertEquals(List.of("7002", "7001"), drafts(driver));

        // The assertions that follow show that the first row's menu, 7002, is the one acted on.
        // Its server state becomes 1 and it leaves the draft list.
        driver.follow("article_menu,提审");
        assertEquals(1, work("7002").get("state").getAsInt());
        assertEquals(List.of("7001"), drafts(driver));

        // With 7001 now the only row, its menu deletes it. work then returns null, and the list is
        // empty.
        driver.follow("article_menu,删除");
        assertNull(work("7001"));
        assertTrue(drafts(driver).isEmpty());
    }

    @Test
    public void anOnlineWorkWithACoverOpensItsNews() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        // Opens the works screen directly and skips the centre, whose entry point the first test
        // already covers.
        driver.open(new Intent(RuntimeEnvironment.getApplication(), WorkManagementActivity.class));
        // Switches to the 已上线 tab and taps a row by its title. Work 7004 must open in
        // BaseNewsDetailActivity with its id under the newsid extra.
        driver.press("已上线");
        driver.press("夏季防汛小贴士");

        assertTrue(driver.current instanceof BaseNewsDetailActivity);
        assertEquals("7004", driver.current.getIntent().getStringExtra("newsid"));
        // The page text must include the news body, so the detail content was loaded and not only
        // the screen.
        assertTrue(driver.pages().contains("汛期出行，请远离河道和低洼地带。"));
    }

    @Test
    public void aPublisherInReviewHasNoWorksYet() throws Exception {
        AppDriver driver = new AppDriver("");
        // For this account the works entry must leave MyActivity in front and show only the toast.
        driver.login("13800000002", "654321");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        driver.follow("ll_WorkManagementFragments");

        assertTrue(driver.current instanceof MyActivity);
        assertEquals("申请还在审核状态中，无作品数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadedArticleShowsAmongTheWorksInReview() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        // Kept so that driver.back can return to this same works screen after the upload flow.
        android.app.Activity works = driver.open(new Intent(RuntimeEnvironment.getApplication(), WorkManagementActivity.class));
        // Submitting before a title is typed must stop on AddArticleBaseInfoActivity with the
        // title prompt.
        driver.follow("iv_workmanagment_right,tv_submit");
        assertTrue(driver.current instanceof AddArticleBaseInfoActivity);
        assertEquals("请输入稿件标题", ShadowToast.getTextOfLatestToast());

        // Fills the title, brief and keywords, then taps 左侧图, which opens the dialog whose
        // NumberPicker is set next.
        driver.follow("et_article_title=锦江夜游新线路开通,et_brief=夜游锦江多了三条线路,et_key=锦江,左侧图");
        // the user turns the show-type wheel to 无图
        ((NumberPicker) find(driver.dialog.getWindow().getDecorView(), NumberPicker.class)).setValue(0);
        // With the wheel at index 0, confirming leads to the upload screen. The server later
        // stores showType "1" for that choice, so the picker index and the stored value are not
        // the same number.
        driver.follow("确定,tv_submit");
        assertTrue(driver.current instanceof ArticleUploadActivity);

        // The editor text holds two lines joined by a newline, and save sends it.
        driver.follow("arEditText=锦江夜游新增三条线路，游客可在九眼桥码头登船。\n末班船晚上十点从合江亭出发。,save");
        assertTrue(driver.current instanceof ProjectSubmitResultActivity);
        // 7006 is the id the new work is expected to get on the server.
        JsonObject uploaded = work("7006");
        assertEquals("锦江夜游新线路开通", uploaded.get("title").getAsString());
        assertEquals("1", uploaded.get("showType").getAsString());
        // A fresh upload gets state 1, the same value a submitted draft gets in the first test.
        assertEquals(1, uploaded.get("state").getAsInt());
        // richText must be one HTML document that wraps paragraph content; the (?s) flag lets .+
        // span the newline from the editor text.
        assertTrue(uploaded.get("richText").getAsString().matches("(?s)<html><body><p[^>]*>.+</p></body></html>"));

        // moved on with its row's menu, once online it opens showing what its author wrote
        driver.back(works);
        // On the 待审核 tab the row is found by its title and its menu touched. 通过 then moves the
        // work to 待发布, and 发布 moves it to 已上线, after which the server state is 3.
        driver.press("待审核");
        driver.touch(menu(driver, "锦江夜游新线路开通"));
        driver.follow("通过,待发布");
        driver.touch(menu(driver, "锦江夜游新线路开通"));
        driver.follow("发布,已上线");
        assertEquals(3, work("7006").get("state").getAsInt());
        driver.press("锦江夜游新线路开通");
        assertTrue(driver.current instanceof BaseNewsDetailActivity);
        // The opened work must show its title and both typed lines, so the newline-separated text
        // survives the HTML round trip.
        String page = driver.pages();
        // page is passed as the failure message, so a failing run prints the whole page text.
        assertTrue(page, page.contains("锦江夜游新线路开通") && page.contains("锦江夜游新增三条线路，游客可在九眼桥码头登船。")
                && page.contains("末班船晚上十点从合江亭出发。"));
    }

    /** The menu picture of the work row with this title on the tab shown. */
    private static View menu(AppDriver driver, String title) {
        // Starts at the view that shows the title and climbs parents until one contains an
        // article_menu, which is the row. The loop ends only when such an ancestor is reached.
        View row = driver.find(title);
        while (row.findViewById(R.id.article_menu) == null) {
            row = (View) row.getParent();
        }
        // findViewById searches only this row's descendants, so it returns this row's menu and not
        // another row's.
        return row.findViewById(R.id.article_menu);
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, or null. The
     * view itself is tested before its children, so a matching container wins over matching
     * descendants.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
