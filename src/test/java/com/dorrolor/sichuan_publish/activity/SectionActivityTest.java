/*
 * Opens SectionActivity with a section's title, id and code as extras, through AppDriver against a
 * StubServer made for each test, and checks how its list pages. Pages that come back empty leave
 * the rows as they are, and an unknown section shows the 暂无数据 view. A failed first load ends its
 * loading state, and a later pull down loads the list. Counting v2/news/section in the server's
 * request record shows how many loads were made.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StubServer;

/** A section's list (SectionActivity, as a section's "more" opens it): its paging rules. */
@RunWith(RobolectricTestRunner.class)
public class SectionActivityTest {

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
    public void anEmptyPageKeepsTheListAndAnUnknownSectionShowsTheEmptyView() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), SectionActivity.class)
                .putExtra("title", "省政府").putExtra("sectionid", "201").putExtra("sectioncode", "provincialGovernment"));
        RecyclerView list = driver.current.findViewById(R.id.donate_list);
        // Section 201 fills the list with four rows on its first load.
        assertEquals(4, list.getAdapter().getItemCount());

        // Two pulls with false: the list is asked for two more pages, and since no rows are added,
        // the count stays at four.
        driver.pull(false);
        driver.pull(false);
        assertEquals(4, list.getAdapter().getItemCount());
        // One first load plus the two pulls gives three v2/news/section requests, so each pull did
        // reach the server.
        assertEquals(3, server.requests().stream().filter("v2/news/section"::equals).count());

        driver.open(new Intent(RuntimeEnvironment.getApplication(), SectionActivity.class)
                .putExtra("title", "无").putExtra("sectionid", "999").putExtra("sectioncode", "none"));
        // Section 999 gives zero rows, and the window's texts, gathered with
        // HotsNewsFragmentTest.texts, must include 暂无数据.
        assertEquals(0, ((RecyclerView) driver.current.findViewById(R.id.donate_list)).getAdapter().getItemCount());
        assertEquals(true, com.dorrolor.sichuan_publish.fragment.HotsNewsFragmentTest.texts(driver.current.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void aFirstLoadThatFailsEndsTheLoadingAndAPullDownThenLoadsTheList() throws Exception {
        // the list answers HTTP 500 until the server is back
        boolean[] down = {true};
        // A one-element array lets the test change the flag after the lambda has captured it.
        // While `down[0]` is true, the watch throws for every v2/news/section request.
        server.watch("v2/news/section", p -> {
            if (down[0]) {
                throw new RuntimeException("server down");
            }
        });
        AppDriver driver = new AppDriver("");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), SectionActivity.class)
                .putExtra("title", "省政府").putExtra("sectionid", "201").putExtra("sectioncode", "provincialGovernment"));
        List<String> texts = AppDriver.texts(driver.current);
        // After the failed first load, the loading text must be gone and the empty view shown.
        assertFalse(texts.contains("正在加载…"));
        assertTrue(texts.contains("暂无数据"));

        // With the server answering again, a pull with true loads the list and the four rows
        // appear.
        down[0] = false;
        driver.pull(true);
        assertEquals(4, ((RecyclerView) driver.current.findViewById(R.id.donate_list)).getAdapter().getItemCount());
    }
}
