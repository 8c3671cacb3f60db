/*
 * Robolectric tests drive the assistant chat screen through AppDriver, which plays a
 * comma-separated script of steps (button texts, view ids and id=text entries) against the
 * activities it opens, with a StubServer answering each request. setUp starts a fresh server for
 * each test and tearDown stops it. Each test reads the chat rows straight from the list's adapter
 * through chat(), then checks row types, texts and the intents that tapping a row starts.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.IndexFragment;
import com.dorrolor.sichuan_publish.fragment.PoliticsFragment;

import hisw.news.detail.act.BaseNewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The assistant chat (IntelligentAssistantActivity), opened from the home tab's assistant icon. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentAssistantActivityTest {

    /**
     * Set fresh in setUp, so no test sees another's requests or edited tables.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Called before the server starts, so each test begins from a new process state rather
        // than the previous test's.
        AppDriver.newProcess();
        server = AppDriver.server();
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failing test too, so the server never outlives its test.
        server.stop();
    }

    @Test
    public void aNewsQuestionIsAnsweredWithTheNewsThatOpensItsDetail() throws Exception {
        // the pushed item between the other two has no source
        for (com.google.gson.JsonElement e : server.data().table("news").getAsJsonArray()) {
            // The table is edited before the app opens, so the app's first load already sees item
            // 1001 with an empty origin.
            if ("1001".equals(e.getAsJsonObject().get("id").getAsString())) {
                e.getAsJsonObject().addProperty("origin", "");
            }
        }
        // The script dismisses the 取消 prompt on the main screen, opens the assistant, picks the
        // news topic, types the question and sends it.
        AppDriver driver = new AppDriver("取消,intelligent_assistant,look_news,et_chat_message=大熊猫,tv_btn_send");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // The last three rows are the latest push (size - 3), the user's question (size - 2) and
        // the reply (size - 1).
        List<AiHistoryV2Vo> chat = chat(driver);
        AiHistoryV2Vo reply = chat.get(chat.size() - 1);
        AiHistoryV2Vo latestPush = chat.get(chat.size() - 3);
        assertEquals(3, latestPush.getType());
        assertEquals("成都大运会场馆全面向市民开放", latestPush.getContext());
        assertEquals("大熊猫", chat.get(chat.size() - 2).getContext());
        // A pv of 1 marks a row the user wrote; the history test below shows replies stored with
        // 0.
        assertEquals(1, chat.get(chat.size() - 2).getPv());
        assertEquals(2, reply.getType());
        assertEquals("大熊猫国家公园新增监测点位", reply.getAichatHistoryV2Vo().getNewsList().get(0).getTitle());

        RecyclerView rows = driver.current.findViewById(R.id.content_layout);
        // the latest push's row (a reused one) shows its source
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(chat.size() - 3).itemView.findViewById(R.id.news_source).getVisibility());
        // The last laid-out child is the reply's row, whose grid lists its news.
        GridView news = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.news_list);
        news.performItemClick(news.getChildAt(0), 0, 0);
        // The click's intent is read from the shadow application without the driver entering the
        // activity, so only the target class and the newsid extra are checked here.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("hisw.news.detail.act.BaseNewsDetailActivity", detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("newsid"));

        // Pressing the push's title, unlike the grid click above, lets the driver follow into the
        // detail screen.
        driver.press("成都大运会场馆全面向市民开放");
        assertTrue(driver.current instanceof BaseNewsDetailActivity);
    }

    @Test
    public void theAnswersChangeBringsItsOtherNews() throws Exception {
        AppDriver driver = new AppDriver("look_news,et_chat_message=四川,tv_btn_send");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntelligentAssistantActivity.class));
        // Each chat() call reads the adapter again, so both calls see the same list.
        AiHistoryV2Vo reply = chat(driver).get(chat(driver).size() - 1);
        List<String> first = new ArrayList<>();
        reply.getAichatHistoryV2Vo().getNewsList().forEach(n -> first.add(n.getId()));
        assertEquals(4, first.size());

        // reply is read again below, so this checks that 换一换 swaps the news inside the same reply
        // object.
        driver.press("换一换");
        List<String> other = new ArrayList<>();
        reply.getAichatHistoryV2Vo().getNewsList().forEach(n -> other.add(n.getId()));
        assertFalse(other.isEmpty());
        // Each new id is used as the assertion message, so a failure names the repeated item.
        other.forEach(id -> assertFalse(id, first.contains(id)));
    }

    @Test
    public void aQuestionWithoutALabelIsAnsweredWithACardListingItsNews() throws Exception {
        AppDriver driver = new AppDriver("et_chat_message=大熊猫,tv_btn_send");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntelligentAssistantActivity.class));
        // Without a topic label, the card is the row before the last one rather than the last.
        assertEquals(9, chat(driver).get(chat(driver).size() - 2).getType());
        assertTrue(AppDriver.texts(driver.current).contains("大熊猫国家公园新增监测点位"));
    }

    @Test
    public void aWebAppReplyOpensTheWebAppWithTheFormItPosts() throws Exception {
        AppDriver driver = new AppDriver("handle_affairs,et_chat_message=医保,tv_btn_send");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntelligentAssistantActivity.class));
        List<AiHistoryV2Vo> chat = chat(driver);
        AiHistoryV2Vo reply = chat.get(chat.size() - 1);
        assertEquals(8, reply.getType());
        assertEquals("医保缴费查询", reply.getAichatHistoryV2Vo().getWebappList().get(0).getName());

        RecyclerView rows = driver.current.findViewById(R.id.content_layout);
        // Scrolling lays out the reply row, and follow() lets the pending work run before the grid
        // is looked up.
        rows.scrollToPosition(chat.size() - 1);
        driver.follow();
        GridView apps = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.news_list);
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        // Unlike the news grid above, this follow() enters the started screen, so its intent
        // extras can be checked directly.
        driver.follow();

        assertTrue(driver.current instanceof WebPostActivity);
        assertEquals("医保缴费查询", driver.current.getIntent().getStringExtra("title"));
        assertTrue(driver.current.getIntent().getStringExtra("url").endsWith("/webapp/yibao"));
        assertTrue(driver.current.getIntent().getStringExtra("params").contains("localFrom=sichuan_app"));
        assertEquals("post", driver.current.getIntent().getStringExtra("requestMethod"));
    }

    @Test
    public void aQuestionNothingMatchesGetsTheNothingFoundReplyAndTheHistoryKeepsIt() throws Exception {
        AppDriver driver = new AppDriver("et_chat_message=火星基地,tv_btn_send");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntelligentAssistantActivity.class));
        List<AiHistoryV2Vo> chat = chat(driver);
        assertEquals("对不起，没有匹配的新闻。", chat.get(chat.size() - 2).getContext());
        assertEquals(11, chat.get(chat.size() - 1).getType());

        // Opening the screen again rebuilds the list from the stored history, which the assertions
        // below check against the getNewHistory request.
        driver.open(new Intent(RuntimeEnvironment.getApplication(), IntelligentAssistantActivity.class));
        List<String> history = new ArrayList<>();
        for (AiHistoryV2Vo row : chat(driver)) {
            // Each row becomes "pv:context", for example "1:火星基地" for the question the user sent.
            history.add(row.getPv() + ":" + row.getContext());
        }
        assertEquals("1:火星基地", history.get(0));
        // The stored reply's wording differs from the one shown live above, so this checks the
        // saved history and not the live list.
        assertEquals("0:对不起，没有找到相关内容。", history.get(1));
        assertTrue(server.requests().contains("v2/lucene/getNewHistory"));
    }

    @Test
    public void theAskReplyTakesTheMainScreenToThePoliticsTab() throws Exception {
        AppDriver driver = new AppDriver("取消");
        MainActivity main = (MainActivity) driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // follow() carries on from the open main screen with the new script, so main remains the
        // running instance.
        driver.follow("intelligent_assistant,online_ask,et_chat_message=随迁子女,tv_btn_send");
        List<AiHistoryV2Vo> chat = chat(driver);
        assertEquals(7, chat.get(chat.size() - 2).getType());
        assertEquals("随迁子女入学需要准备哪些材料", chat.get(chat.size() - 2).getAichatHistoryV2Vo().getAskList().get(0).getTitle());

        RecyclerView rows = driver.current.findViewById(R.id.content_layout);
        rows.scrollToPosition(chat.size() - 1);
        driver.follow();
        text(driver.current.getWindow().getDecorView(), "没有找到想要的答案？去问政提问").performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // MainActivity is singleTask: Android hands the intent to the running instance.
        main.onNewIntent(back);
        // The driver only tracks activities it enters, so it is pointed back at main by hand after
        // the intent is delivered.
        driver.current = main;
        driver.follow();

        // The main screen's first fragment is the home tab, whose pager page 5 must now hold the
        // politics tab.
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(5, index.mViewPager.getCurrentItem());
        assertTrue(index.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PoliticsFragment));
    }

    /**
     * A depth-first search that checks a view before its children and returns the first TextView
     * whose text matches exactly, or null if none does.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The cast is unchecked because MultiTypeAdapter holds untyped items; the returned list is the
     * adapter's own, so later changes to its rows show through it.
     */
    @SuppressWarnings("unchecked")
    private static List<AiHistoryV2Vo> chat(AppDriver driver) {
        RecyclerView rows = driver.current.findViewById(R.id.content_layout);
        return (List<AiHistoryV2Vo>) ((MultiTypeAdapter) rows.getAdapter()).getItems();
    }
}
