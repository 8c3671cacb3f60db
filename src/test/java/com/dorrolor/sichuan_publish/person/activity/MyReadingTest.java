/*
 * Robolectric tests that open the personal centre (MyActivity) against a stub server and check
 * what its recently-read and push-history screens list, and in what order. Each test starts a
 * fresh process and server in setUp, and the server is stopped in tearDown. The shown helper turns
 * the visible list into plain strings: day headers (PushTime) become their date and news rows
 * become their id. That way one expected list checks both the order and the grouping.
 */
package com.dorrolor.sichuan_publish.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.PushTime;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import stubs.server.StubServer;

/** My reading from the personal centre: recently read (我的足迹) and push history. */
@RunWith(RobolectricTestRunner.class)
public class MyReadingTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both screens put their rows in a RecyclerView with id donate_list, backed by a
     * MultiTypeAdapter. Any item that is not a PushTime is cast to NewsListShowV2Vo, so a third
     * item type would throw ClassCastException here.
     */
    private static List<String> shown(AppDriver driver) {
        RecyclerView list = driver.current.findViewById(R.id.donate_list);
        List<String> shown = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            shown.add(item instanceof PushTime ? ((PushTime) item).getPushTime() : ((NewsListShowV2Vo) item).getId());
        }
        return shown;
    }

    @Test
    public void theItemsReadShowInRecentlyReadLatestFirst() throws Exception {
        AppDriver driver = new AppDriver("");
        ToolsUtils.bindNewsDetails(app, "1003", "1");
        driver.follow();
        ToolsUtils.bindNewsDetails(app, "1006", "1");
        driver.follow();
        // Reading 1003 a second time must not add a duplicate; it moves 1003 ahead of 1006. The
        // reads 1003, 1006, 1003, 1010 therefore show as 1010, 1003, 1006.
        ToolsUtils.bindNewsDetails(app, "1003", "1");
        driver.follow();
        ToolsUtils.bindNewsDetails(app, "1010", "1");
        driver.follow();

        driver.open(new Intent(app, MyActivity.class));
        driver.follow("ll_recently_readnews");
        assertTrue(driver.current instanceof RecentlyReadNewsActivity);
        assertEquals(List.of("1010", "1003", "1006"), shown(driver));
    }

    @Test
    public void pushHistoryListsThePushesByDayLatestFirst() throws Exception {
        AppDriver driver = new AppDriver("ll_pushhistory");
        driver.open(new Intent(app, MyActivity.class));

        assertTrue(driver.current instanceof PushHistoryNewsActivity);
        // Each date header is followed by that day's pushes, newest day first. The dates and ids
        // must match the push data the stub server holds.
        assertEquals(List.of("2024-05-20", "1001", "1003", "2024-05-19", "1006", "2024-05-18", "1002", "1009"), shown(driver));
    }
}
