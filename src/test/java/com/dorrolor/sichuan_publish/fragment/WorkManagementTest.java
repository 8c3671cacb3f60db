package com.dorrolor.sichuan_publish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.WorkManagementActivity;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

/** A publisher's works (WorkManagementActivity from the personal centre): list, submit, delete. */
@RunWith(RobolectricTestRunner.class)
public class WorkManagementTest {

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

    private JsonObject work(String newsId) {
        for (JsonElement e : server.data().table("misc_works").getAsJsonArray()) {
            if (e.getAsJsonObject().get("newsId").getAsString().equals(newsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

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
        assertEquals(List.of("7002", "7001"), drafts(driver));

        driver.follow("article_menu,提审");
        assertEquals(1, work("7002").get("state").getAsInt());
        assertEquals(List.of("7001"), drafts(driver));

        driver.follow("article_menu,删除");
        assertNull(work("7001"));
        assertTrue(drafts(driver).isEmpty());
    }

    @Test
    public void aPublisherInReviewHasNoWorksYet() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000002", "654321");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        driver.follow("ll_WorkManagementFragments");

        assertTrue(driver.current instanceof MyActivity);
        assertEquals("申请还在审核状态中，无作品数据", ShadowToast.getTextOfLatestToast());
    }
}
