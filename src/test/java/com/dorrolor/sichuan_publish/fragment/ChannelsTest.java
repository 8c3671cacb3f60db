/*
 * Drives the home channel strip of MainActivity past the headline channel by swiping, one swipe
 * per channel, and checks what each reached channel lists and opens. Every test starts a fresh app
 * process against a stub server whose JSON tables the test may edit before the app reads them.
 * Lists and texts are read through the shown-view helpers of HotsNewsFragmentTest, plus the local
 * withId and html helpers. Taps and swipes go through an AppDriver, and the activities they start
 * are read back through Robolectric's shadows. The paging test walks channels 1, 3, 4 and 7 in one
 * run by swiping on from where it stands.
 */
package com.dorrolor.sichuan_publish.fragment;

import static com.dorrolor.sichuan_publish.fragment.HotsNewsFragmentTest.list;
import static com.dorrolor.sichuan_publish.fragment.HotsNewsFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.SectionActivity;
import com.dorrolor.sichuan_publish.datareport.activity.DataReportWebActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The home strip's other channels, each reached as the user reaches it: swiping the strip. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * Taken from AppDriver after newProcess and stopped after each test, so no test sees another's
     * edits to its tables.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
        // Set before any driver opens MainActivity, so the app's first request already sees
        // versioncode 0.
        server.data().table("version").getAsJsonObject().addProperty("versioncode", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens MainActivity fresh and swipes the strip channel times, e.g. 3 swipes land on the
     * policy channel; 0 leaves the headline channel showing.
     */
    private AppDriver swipeTo(int channel) throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        for (int i = 0; i < channel; i++) {
            driver.swipeAndSettle();
        }
        return driver;
    }

    @Test
    public void theAuthorityChannelShowsItsSubSectionsAndTheirMoreOpensTheSectionList() throws Exception {
        AppDriver driver = swipeTo(1);

        List<String> texts = texts(list(driver));
        assertTrue(texts.toString(), texts.contains("省政府"));
        assertTrue(texts.contains("省政府印发关于促进民营经济发展的若干措施"));
        Activity main = driver.current;
        driver.press("省政府印发关于促进民营经济发展的若干措施");
        assertTrue(driver.pages().contains("措施从市场准入、要素保障、融资支持等方面提出具体举措"));
        driver.back(main);

        ((ViewGroup) withId(list(driver), R.id.authority_type, "省政府").getParent()).findViewById(R.id.more_authority).performClick();
        // getNextStartedActivity only reads the recorded intent, so the section screen is opened
        // by hand on the next lines.
        Intent section = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SectionActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("201", section.getStringExtra("sectionid"));
        driver.open(section);
        texts = texts(driver.current.findViewById(R.id.donate_list));
        assertTrue(texts.toString(), texts.contains("省政府部署夏季防汛工作"));
    }

    @Test
    public void thePolicyChannelShowsInterpretationsThenFilesAndLinksEachToTheOther() throws Exception {
        AppDriver driver = swipeTo(3);
        List<String> texts = texts(list(driver));
        assertTrue(texts.toString(), texts.contains("解读：《四川省促进就业若干政策》十问十答"));
        // Before the switch the list holds only interpretations; the file title must not show yet.
        assertTrue(!texts.contains("四川省促进就业若干政策"));

        driver.follow("政策文件");
        texts = texts(list(driver));
        assertTrue(texts.toString(), texts.contains("四川省促进就业若干政策"));
        assertTrue(!texts.contains("解读：《四川省促进就业若干政策》十问十答"));

        // The link from a policy file back to its interpretation must carry newsid 3001, which the
        // detail page then loads.
        HotsNewsFragmentTest.text(list(driver), "查看政策解读").performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("3001", detail.getStringExtra("newsid"));
        driver.open(detail);
        assertTrue(driver.pages().contains("政策从稳岗、扩岗、就业服务等方面支持就业"));
    }

    @Test
    public void thePolicyChannelsSearchOpensThePolicySearchPage() throws Exception {
        AppDriver driver = swipeTo(3);
        driver.follow("政策检索");

        assertTrue(driver.current instanceof com.dorrolor.sichuan_publish.activity.WebActivity);
        assertEquals("政策检索", ((android.widget.TextView) driver.current.findViewById(R.id.wv_title)).getText().toString());
    }

    /**
     * 政务政策 (pages of 20) and 民生 (pages of 5) load the next page on a pull up until a page comes
     * back empty and bring the first page back on a pull down; 权威发布 and 融媒产品 load one answer
     * only: a pull up loads nothing, a pull down fetches it again.
     */
    @Test
    public void theOtherChannelsRefreshAndThePagedOnesLoadMoreUntilTheLastPage() throws Exception {
        // Seeded before MainActivity opens, so the first page already counts them; section 106
        // ends with 3 + 4 = 7 items, matching the 民生 counts below.
        more("110", 17);
        more("106", 4);
        AppDriver driver = swipeTo(1);
        // Channel 1 is the authority channel; item 2001 is retitled on the server to prove only a
        // pull down fetches again.
        refreshesOnly(driver, "2001", "省政府印发民营经济发展若干措施（修订）");

        // Two more swipes reach channel 3; its counts are the page of 20 and the 21 items seeded,
        // each plus one row the list holds beyond its news.
        driver.swipeAndSettle();
        driver.swipeAndSettle();
        pages(driver, 1 + 20, 1 + 21);
        // Channel 4 shows its first 5 of 7 items, and one pull up brings the last 2.
        driver.swipeAndSettle();
        pages(driver, 5, 7);

        // Three more swipes reach channel 7, the media channel, whose item 2008 is retitled the
        // same way.
        driver.swipeAndSettle();
        driver.swipeAndSettle();
        driver.swipeAndSettle();
        refreshesOnly(driver, "2008", "微视频｜大熊猫的一天（新版）");
    }

    /** Adds {@code count} items to the section's news, copies of its first item. */
    private void more(String section, int count) {
        // The news table is edited in place, so the added items are served by the next request
        // from the app.
        com.google.gson.JsonArray news = server.data().table("news").getAsJsonArray();
        com.google.gson.JsonObject first = null;
        for (com.google.gson.JsonElement e : news) {
            // The ternary keeps the first match and ignores later ones; if no item has that
            // sectionid, first stays null and deepCopy below throws a NullPointerException.
            first = first == null && section.equals(e.getAsJsonObject().get("sectionid").getAsString()) ? e.getAsJsonObject() : first;
        }
        for (int i = 0; i < count; i++) {
            com.google.gson.JsonObject item = first.deepCopy();
            // Ids are "9" + section + index, e.g. "91100" to "911016" for section 110 with count
            // 17, so they differ from each other and from the first item's id.
            item.addProperty("id", "9" + section + i);
            item.addProperty("title", first.get("title").getAsString() + " " + i);
            news.add(item);
        }
    }

    /**
     * Checks one paging cycle: the first page, then one pull up adding the next page, a second
     * pull up adding nothing once the server has no more, and a pull down back to the first page
     * alone.
     */
    private void pages(AppDriver driver, int firstPage, int all) throws Exception {
        assertEquals(firstPage, list(driver).getAdapter().getItemCount());
        driver.pull(false);
        assertEquals(all, list(driver).getAdapter().getItemCount());
        driver.pull(false);
        assertEquals(all, list(driver).getAdapter().getItemCount());
        driver.pull(true);
        assertEquals(firstPage, list(driver).getAdapter().getItemCount());
    }

    /**
     * The row count is read before the server edit, so both pulls must keep the list the same
     * size.
     */
    private void refreshesOnly(AppDriver driver, String id, String newTitle) throws Exception {
        int rows = list(driver).getAdapter().getItemCount();
        for (com.google.gson.JsonElement e : server.data().table("news").getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                e.getAsJsonObject().addProperty("title", newTitle);
            }
        }
        // A pull up on a one-answer channel must neither add rows nor bring in the new title.
        driver.pull(false);
        assertEquals(rows, list(driver).getAdapter().getItemCount());
        assertTrue(!texts(list(driver)).contains(newTitle));
        // Only a pull down fetches again, so the new title shows and the row count stays the same.
        driver.pull(true);
        assertEquals(rows, list(driver).getAdapter().getItemCount());
        assertTrue(texts(list(driver)).toString(), texts(list(driver)).contains(newTitle));
    }

    @Test
    public void theLivelihoodChannelShowsItsSectionsNewsAndOpensARow() throws Exception {
        AppDriver driver = swipeTo(4);
        List<String> texts = texts(list(driver));
        assertTrue(texts.toString(), texts.contains("医保异地就医直接结算再扩围"));
        // That title belongs to the headline feed, not this section, so it must be absent here.
        assertTrue(!texts.contains("川西高原迎来最佳观花季"));

        // The tap goes to the row's news_root found above the title, since the row, not the title,
        // opens the detail.
        HotsNewsFragmentTest.ancestor(HotsNewsFragmentTest.text(list(driver), "医保异地就医直接结算再扩围"), R.id.news_root).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1007", detail.getStringExtra("newsid"));
    }

    @Test
    public void theMediaChannelShowsItsProductGroups() throws Exception {
        AppDriver driver = swipeTo(7);
        List<String> texts = texts(list(driver));
        assertTrue(texts.toString(), texts.contains("微视频"));
        assertTrue(texts.contains("微视频｜大熊猫的一天"));
        android.app.Activity main = driver.current;
        HotsNewsFragmentTest.row(list(driver), "微视频｜大熊猫的一天").performClick();
        // The detail screen is read from driver.current after follow(), since the row click is not
        // read back as an intent here.
        driver.follow();
        assertTrue(((androidx.fragment.app.FragmentActivity) driver.current).getSupportFragmentManager()
                .findFragmentById(hisw.news.detail.R.id.detail_container) instanceof hisw.news.detail.fragment.MicroVideoDetailFragment);
        driver.back(main);

        // not interested in another video: it leaves its group
        ((android.view.View) HotsNewsFragmentTest.text(list(driver), "微视频｜川菜师傅的手艺").getParent()).findViewById(R.id.news_iv_del).performClick();
        driver.popup("重复旧闻,不感兴趣");
        assertTrue(!texts(list(driver)).contains("微视频｜川菜师傅的手艺"));
    }

    @Test
    public void theDataChannelShowsItsPageOpensAReportLinkInTheReportScreenAndBothPagesQueueDownloads() throws Exception {
        // Channel 8 is a WebView page held by the pager's adapter, which is asked for fragment 8's
        // view directly.
        AppDriver driver = swipeTo(8);
        ViewGroup pager = driver.current.findViewById(R.id.mPager);
        android.webkit.WebView page = ((com.dorrolor.sichuan_publish.adapter.MsgPagerAdapter) ((androidx.viewpager.widget.ViewPager) pager).getAdapter())
                .getCurrentFragment(8).getView().findViewById(R.id.webView1);
        assertTrue(page.isShown());
        String base = "http://127.0.0.1:" + server.port();
        assertEquals(base + "/web/datareport.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(driver.pages().contains("2024年5月全省经济运行数据"));

        // a tap on each link of the page (the WebView asks its client) opens a report's page in the report screen
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(html(base + "/web/datareport.html"));
        int reports = 0;
        while (link.find()) {
            reports++;
            // shouldOverrideUrlLoading is called by hand as the WebView would on a tap, and the
            // client must start DataReportWebActivity.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
            Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DataReportWebActivity.class.getName(), report.getComponent().getClassName());
            driver.open(report);
            assertTrue(link.group(1), shadowOf((android.webkit.WebView) driver.current.findViewById(R.id.webView1)).getLastLoadedUrl().matches(".*/web/report-[^/]+\\.html"));
        }
        // The page served holds exactly two href links.
        assertEquals(2, reports);
        // After the loop driver.current is the last report screen opened, so these checks read
        // that screen.
        assertTrue(texts(driver.current.getWindow().getDecorView()).contains("数据报告"));
        assertTrue(driver.pages().contains("4月全省固定资产投资保持增长"));

        // a file link of either page goes to the download service, with the headers the server sends: the report's
        // file keeps its name
        shadowOf(page).getDownloadListener().onDownloadStart(base + "/download/a.apk", "", "attachment; filename=a.apk", "application/vnd.android.package-archive", 6456);
        String file = base + "/download/report-2024-04.csv";
        assertTrue(html(base + "/web/report-2024-04.html").contains(file));
        // The Content-Disposition, content type and length come from a real request to the stub
        // server, so the report screen gets what a download would receive.
        java.net.URLConnection sent = new java.net.URL(file).openConnection();
        shadowOf((android.webkit.WebView) driver.current.findViewById(R.id.webView1)).getDownloadListener()
                .onDownloadStart(file, "", sent.getHeaderField("Content-Disposition"), sent.getContentType(), sent.getContentLengthLong());
        org.robolectric.shadows.ShadowDownloadManager downloads = shadowOf((android.app.DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        // One request from each page; request 1 is the report's and keeps the file name from its
        // URL, "report-2024-04.csv".
        assertEquals(2, downloads.getRequestCount());
        assertEquals("report-2024-04.csv", shadowOf(downloads.getRequest(1)).getDestination().getLastPathSegment());
    }

    /** The page the server stand-in serves at this URL, tags and all. */
    static String html(String url) throws Exception {
        // Read as UTF-8 bytes so the Chinese text and the href values come back as served.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The shown view with this id and text. */
    static android.view.View withId(android.view.View view, int id, String text) {
        // Matches only a shown TextView whose id and exact text both match; a hidden one, or one
        // with the right text but another id, is passed over.
        if (view.isShown() && view.getId() == id && view instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth-first in child order and returns the first match, or null when none is
        // found anywhere below.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withId(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
