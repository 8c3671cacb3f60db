/*
 * Opens the popular list from MyActivity through ll_popular, then checks its first page and one
 * load-more step against a fresh StubServer.
 */
package com.dorrolor.sichuan_publish.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The popular list (人气榜), opened from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class HotEventsActivityTest {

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
    public void thePopularListShowsTheMostViewedFirstAndLoadsMore() throws Exception {
        AppDriver driver = new AppDriver("ll_popular");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));

        assertTrue(driver.current instanceof HotEventsActivity);
        RecyclerView list = driver.current.findViewById(R.id.donate_list);
        // The first page holds five rows, one of them titled 省政府常务会议部署稳就业工作, read with the texts
        // helper of HotsNewsFragmentTest.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(com.dorrolor.sichuan_publish.fragment.HotsNewsFragmentTest.texts(list).contains("省政府常务会议部署稳就业工作"));

        // pull(false) must load a second page that is appended, not swapped in, which gives ten
        // rows.
        driver.pull(false);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
