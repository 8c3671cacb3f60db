/*
 * Opens the politics report list with the extras its section header passes, then checks that the
 * first page holds five rows. A pull then loads more, giving seven rows in all. Tapping a row
 * starts the detail screen, and the test opens the detail intent itself and checks its page. The
 * text helpers come from HotsNewsFragmentTest, and the server is stopped after each test.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.fragment.HotsNewsFragmentTest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The politics reports (问政报告), opened with the intent PoliticsFragment's report header builds. */
@RunWith(RobolectricTestRunner.class)
public class ReportMoreActivityTest {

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
    public void theReportsArePagedAndARowOpensItsDetail() throws Exception {
        Intent reports = new Intent(RuntimeEnvironment.getApplication(), ReportMoreActivity.class)
                .putExtra("title", "问政报告").putExtra("sectionid", "").putExtra("sectioncode", "question_report");
        AppDriver driver = new AppDriver("");
        driver.open(reports);

        RecyclerView list = driver.current.findViewById(R.id.donate_list);
        assertEquals(5, list.getAdapter().getItemCount());
        List<String> texts = HotsNewsFragmentTest.texts(driver.current.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("问政报告"));
        assertTrue(texts.contains("2024年一季度问政报告"));

        driver.pull(false);
        // After the pull the adapter holds 7 items, 2 more than the first page of 5.
        assertEquals(7, list.getAdapter().getItemCount());

        // The list scrolls back to the top and the main looper runs, so the first row is laid out
        // before its text is searched.
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HotsNewsFragmentTest.ancestor(HotsNewsFragmentTest.text(list, "2024年一季度问政报告"), R.id.news_root).performClick();
        // The tap starts the detail screen through the system. The test reads the intent
        // Robolectric recorded and then opens it with the driver.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // 4001 is the id the stub data gives this report.
        assertEquals("4001", detail.getStringExtra("newsid"));
        driver.open(detail);
        assertTrue(driver.pages().contains("2024年一季度问政报告"));
    }
}
