/*
 * Checks the headline channel, the first channel MainActivity shows as the app opens, against the
 * stub server's news table. The tests count adapter rows to check paging, tap titles, grid items
 * and rows as a finger would, and read started intents or the new current activity. Its static
 * helpers list, text, texts, row and ancestor are also used by the other channel tests in this
 * package. They search the window's view tree depth-first and consider only shown views, except
 * ancestor, which walks up. Scrolling is always followed by idling the main looper, so the
 * RecyclerView lays out the new rows before any view is searched.
 */
package com.dorrolor.sichuan_publish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.HostActivity;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.activity.WebPostActivity;
import com.dorrolor.sichuan_publish.person.activity.HotEventsActivity;
import com.google.gson.JsonArray;

import hisw.news.detail.act.BaseNewsDetailActivity;
import hisw.news.detail.act.PublicBenefitDetailActivity;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The headline channel (头条), the home strip's first channel, from MainActivity as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class HotsNewsFragmentTest {

    /**
     * Stub server of the fresh process, stopped after each test.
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

    private AppDriver openMain() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return driver;
    }

    @Test
    public void theFeedShowsTopNewsItsRowsAndSectionRows() throws Exception {
        AppDriver driver = openMain();
        RecyclerView list = list(driver);

        // top news + the recommend grid + the coming lives + the first page's 5 items + the sections 权威发布 and 民生
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("省政府常务会议部署稳就业工作"));
        list.scrollToPosition(4);
        // Idling the main looper lets the RecyclerView lay out the rows scrolled into view;
        // without it the texts below would be missing.
        shadowOf(Looper.getMainLooper()).idle();
        texts = texts(list);
        assertTrue(texts.toString(), texts.contains("川西高原迎来最佳观花季"));
        assertTrue(texts.contains("一图读懂：今年十项民生实事"));
    }

    @Test
    public void loadingMoreAddsTheNextPageUntilTheLastAndPullingDownBringsTheFirstPageBack() throws Exception {
        int rows = 0;
        // Counts news items that are not marked istop "1"; the expected totals below assume every
        // such item ends up in this feed.
        for (com.google.gson.JsonElement item : server.data().table("news").getAsJsonArray()) {
            rows += item.getAsJsonObject().has("istop") && "1".equals(item.getAsJsonObject().get("istop").getAsString()) ? 0 : 1;
        }
        AppDriver driver = openMain();

        driver.pull(false);
        // One pull up adds the second page of 5: 10 rows become 15.
        assertEquals(10 + 5, list(driver).getAdapter().getItemCount());

        // Pull once per remaining page: with 23 non-top items pages 2, 3 and 4 are fetched (10, 15
        // and 20 are under 23), the last holding 3 items, giving 23 + 5 = 28 rows.
        for (int page = 2; page * 5 < rows; page++) {
            driver.pull(false);
        }
        // The 5 added to rows are the non-item rows counted in the first test: top news, grid,
        // lives and two section rows.
        assertEquals(rows + 5, list(driver).getAdapter().getItemCount());
        // One pull past the last page adds nothing and shows the last-page toast.
        driver.pull(false);
        assertEquals(rows + 5, list(driver).getAdapter().getItemCount());
        assertEquals("已经加载到最后一页！", ShadowToast.getTextOfLatestToast());

        driver.pull(true);
        assertEquals(10, list(driver).getAdapter().getItemCount());
    }

    @Test
    public void aRowOrATopNewsTitleOpensThatNewsDetail() throws Exception {
        AppDriver driver = openMain();

        // The top news title itself opens news 1001; the intent is only read back, not started.
        text(list(driver), "省政府常务会议部署稳就业工作").performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("newsid"));

        // Row 3 is scrolled into view so the 1003 row is laid out before it is searched.
        list(driver).scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        ancestor(text(list(driver), "川西高原迎来最佳观花季"), R.id.news_root).performClick();
        detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("hisw.news.detail.act.BaseNewsDetailActivity", detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("newsid"));
    }

    @Test
    public void theRecommendGridOpensAWebAppOrAScreenAndTheLiveRowTheComingLives() throws Exception {
        AppDriver driver = new AppDriver("取消");
        Activity main = driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        driver.press("公积金查询");
        assertTrue(driver.current instanceof WebPostActivity);
        // The web app's page must hold the grid item's title and the localFrom marker the app
        // posts with it.
        String page = driver.posted();
        assertTrue(page, page.contains("公积金查询") && page.contains("localFrom：sichuan_app"));
        driver.back(main);
        driver.press("人气榜");
        assertTrue(driver.current instanceof HotEventsActivity);
        driver.back(main);
        // The live row is at position 2, under the top news and grid.
        list(driver).scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        driver.press("成都大运会场馆探访");
        assertTrue(driver.current instanceof HostActivity);
        assertTrue(AppDriver.texts(driver.current).containsAll(List.of("直播预约", "成都大运会场馆探访", "九寨沟秋色直播")));
    }

    @Test
    public void moreOnASectionRowOpensThatSectionsList() throws Exception {
        AppDriver driver = openMain();
        RecyclerView list = list(driver);
        // Scrolls to the last row so the section rows at the end of the feed are laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        View row = text(list, "民生");
        ((ViewGroup) row.getParent()).findViewById(R.id.more_channel).performClick();
        Intent section = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SectionActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("106", section.getStringExtra("sectionid"));
        assertEquals("livelihood", section.getStringExtra("sectioncode"));

        driver.open(section);
        List<String> texts = texts(driver.current.findViewById(R.id.donate_list));
        assertTrue(texts.toString(), texts.contains("医保异地就医直接结算再扩围"));
        assertTrue(texts.contains("一图读懂：今年十项民生实事"));
        assertTrue(texts(driver.current.getWindow().getDecorView()).contains("民生"));
    }

    @Test
    public void eachOtherRowKindShowsAndATapOnItsWordOrPictureOpensWhatItsBinderOpens() throws Exception {
        AppDriver driver = new AppDriver("取消");
        Activity main = driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Pulls up until the last-page toast shows, at most 19 times, so every row kind below is
        // loaded into the adapter.
        for (int page = 1; page < 20 && !"已经加载到最后一页！".equals(ShadowToast.getTextOfLatestToast()); page++) {
            driver.pull(false);
        }
        // showtype, the news id, the word a finger taps (none on the advertisement's picture)
        String[][] rows = {
                {"8", "2201", "直播中｜天府国际车展开幕"}, {"9", "2202", "直播回顾｜四川省运会开幕式"},
                {"13", "9002", "留守老人温暖行动"}, {"14", "2203", "大图｜蒙顶山茶园迎来采茶季"},
                {"15", "2204", "视频｜川剧变脸的秘密"}, {"16", "2205", "四川交通：暑运期间铁路加开列车"},
                {"17", "2206", "成都发布：天府艺术公园夏夜音乐会"}, {"18", "2207", "四川日报：古蜀文明特展开幕"},
                {"19", "2208", "川观新闻：一组图看稻城亚丁"}, {"20", "2209", "绵阳发布：科技馆新展厅开放"},
                {"21", "2210", "德阳发布：三星堆文创走红"}, {"22", "2211", "问政｜小区门口的道路何时修好？"},
                {"23", "2212", "问政｜农村客运班线能否加密？"}, {"30", "2213", ""},
                {"33", "2214", "更多"}};
        for (String[] row : rows) {
            RecyclerView list = list(driver);
            List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
            int at = 0;
            // Searches the adapter's items for the id; an id that is not there runs past the end
            // and throws IndexOutOfBoundsException.
            while (!(items.get(at) instanceof NewsListShowV2Vo
                    && row[1].equals(((NewsListShowV2Vo) items.get(at)).getId()))) {
                at++;
            }
            assertEquals(row[0], ((NewsListShowV2Vo) items.get(at)).getShowtype());
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(at, 0);
            shadowOf(Looper.getMainLooper()).idle();
            View shown = list.getLayoutManager().findViewByPosition(at);
            if (row[2].isEmpty()) {
                // the advertisement is a picture: a finger taps the middle of its row
                driver.touch(shown);
            } else {
                // The word must be on screen, not only in the tree, before a press on it counts as
                // a tap.
                assertTrue(row[2], text(shown, row[2]).getGlobalVisibleRect(new Rect()));
                driver.press(row[2]);
            }
            Intent opened = driver.current.getIntent();
            // Showtype 13 opens PublicBenefitDetailActivity with publicWelfareId; every other kind
            // opens BaseNewsDetailActivity with newsid, and the id is the assert message so a
            // failing row names itself.
            if ("13".equals(row[0])) {
                assertEquals(PublicBenefitDetailActivity.class, driver.current.getClass());
                assertEquals(row[1], opened.getStringExtra("publicWelfareId"));
            } else {
                assertEquals(row[1], BaseNewsDetailActivity.class, driver.current.getClass());
                assertEquals(row[1], opened.getStringExtra("newsid"));
            }
            driver.back(main);
        }
    }

    @Test
    public void aChannelWithNoNewsShowsTheEmptyView() throws Exception {
        // asList gives a view backed by the JsonArray, so clearing it empties the news table the
        // server serves.
        server.data().table("news").getAsJsonArray().asList().clear();
        AppDriver driver = openMain();

        // With no news even the top news, grid, lives and section rows are gone: the adapter holds
        // 0 rows.
        assertEquals(0, list(driver).getAdapter().getItemCount());
        View empty = AppDriver.shown(driver.current.getWindow().getDecorView(), com.dorrolor.app.base.view.EmptyView.class);
        assertNotNull(empty);
        assertTrue(texts(empty).contains("暂无数据"));
    }

    static RecyclerView list(AppDriver driver) {
        // Takes the RecyclerView that AppDriver.shown finds under the current activity's window,
        // so it follows whichever screen or channel is on top.
        return (RecyclerView) AppDriver.shown(driver.current.getWindow().getDecorView(), RecyclerView.class);
    }

    /**
     * Walks up from view until a view has the id; it assumes such an ancestor, or the view itself,
     * has it.
     */
    public static View ancestor(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view that takes a tap on the row showing this text: its news_root. */
    public static View row(View list, String text) {
        View row = text(list, text);
        // findViewById also looks at the view itself and its children, so the walk stops at the
        // first ancestor whose subtree holds a news_root, which may lie beside the text rather
        // than above it.
        while (row.findViewById(R.id.news_root) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.news_root);
    }

    public static TextView text(View view, String text) {
        // isShown also needs every ancestor visible, so a TextView in a hidden subtree never
        // matches.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Depth-first in child order; the first match wins and null means none found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the text of every shown TextView below view, in the depth-first order it meets
     * them, duplicates included.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view ends the walk down its branch, so nothing under it is collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
