/*
 * Drives the search flow through AppDriver against the stub server. A word put into search_news is
 * submitted with the keyboard's search action, which leads to SearchContentActivity, whose
 * news_recycler adapter items are read back as NewsListShowV2Vo results. Further tests cover
 * searching by tapping a hot word, the search history kept between visits with one entry deleted,
 * and the refusal of an empty word, which leaves v2/news/search uncalled. The helpers read results
 * from the MultiTypeAdapter's items and the history from the shown rows of history_record_list.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Searching from the main screen's search box: NewSearchActivity → SearchContentActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {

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
    public void aWordFromTheMainScreensSearchBoxFindsTheNewsThatHoldIt() throws Exception {
        // The driver's steps run in order: 取消, then the search box, then 省政府 entered into
        // search_news before the search key submits it.
        AppDriver driver = new AppDriver("取消,search_news,search_news=省政府");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        search(driver);

        assertTrue(driver.current instanceof SearchContentActivity);
        List<?> found = results(driver);
        // Six stubbed news items hold 省政府; checking the first, fifth and sixth titles pins the
        // order the results are shown in.
        assertEquals(6, found.size());
        assertEquals("省政府部署夏季防汛工作", ((NewsListShowV2Vo) found.get(0)).getTitle());
        assertEquals("省政府常务会议部署稳就业工作", ((NewsListShowV2Vo) found.get(4)).getTitle());
        assertEquals("省政府新闻办举行发布会介绍一季度经济运行", ((NewsListShowV2Vo) found.get(5)).getTitle());

        RecyclerView list = driver.current.findViewById(R.id.news_recycler);
        // Tapping the first row starts the detail screen by class name, so the test checks the
        // started Intent; its newsid 2004 is that first result's id.
        list.getChildAt(0).findViewById(R.id.news_root).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("hisw.news.detail.act.BaseNewsDetailActivity", detail.getComponent().getClassName());
        assertEquals("2004", detail.getStringExtra("newsid"));
    }

    @Test
    public void aWordNoNewsHoldsFindsNothing() throws Exception {
        // A word that no stubbed news item holds still opens the results screen, with an empty
        // list.
        AppDriver driver = new AppDriver("search_news=火星基地");
        driver.open(searchScreen());
        search(driver);

        assertTrue(driver.current instanceof SearchContentActivity);
        assertTrue(results(driver).isEmpty());
    }

    @Test
    public void tappingAHotWordSearchesIt() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(searchScreen());
        // press taps the hot word itself; the keyword extra on the opened screen shows the search
        // ran with no typing.
        driver.press("医保");

        assertEquals("医保", driver.current.getIntent().getStringExtra("keyword"));
        assertEquals("医保异地就医直接结算再扩围", ((NewsListShowV2Vo) results(driver).get(0)).getTitle());
    }

    @Test
    public void theHistoryKeepsEachSearchAcrossVisitsAndForgetsADeletedOne() throws Exception {
        // Two searches are made in order, 大熊猫 and then 医保; the history lists the newest first, so
        // reopening shows 医保 above 大熊猫.
        AppDriver driver = new AppDriver("search_news=大熊猫");
        driver.open(searchScreen());
        search(driver);
        driver.follow("search_news=医保");
        driver.open(searchScreen());
        search(driver);

        driver.open(searchScreen());
        assertEquals(Arrays.asList("医保", "大熊猫"), history(driver));
        // Deleting removes 医保; the reopen after it shows the deletion was kept, not only dropped
        // from the visible list.
        driver.follow("tv_delete");
        assertEquals(Arrays.asList("大熊猫"), history(driver));
        driver.open(searchScreen());
        assertEquals(Arrays.asList("大熊猫"), history(driver));
    }

    @Test
    public void anEmptyWordIsRefused() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(searchScreen());
        // With an empty script the search key submits a blank box.
        search(driver);

        assertTrue(driver.current instanceof NewSearchActivity);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("v2/news/search"));
    }

    private static Intent searchScreen() {
        return new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class);
    }

    /** The keyboard's search key on the search box. */
    private static void search(AppDriver driver) throws Exception {
        ((EditText) driver.current.findViewById(R.id.search_news)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Callers expect driver.current to be the screen the search led to once this returns.
        driver.follow();
    }

    private static List<?> results(AppDriver driver) {
        RecyclerView list = driver.current.findViewById(R.id.news_recycler);
        // getItems is the adapter's own list, so an empty list means no result rows were bound.
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private static List<String> history(AppDriver driver) {
        RecyclerView list = driver.current.findViewById(R.id.history_record_list);
        List<String> words = new ArrayList<>();
        // Only the child views the list has laid out are read, top to bottom, so the history is
        // what the screen shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_record)).getText().toString());
        }
        return words;
    }
}
