/*
 * A Robolectric test for DonateActivity, run on a tall screen qualifier (w360dp-h1400dp). Before
 * any screen opens, the test pads the stub server's citypub_projects table to eleven projects by
 * copying the first one. It then logs in, reaches the list from the 公益 channel, loads the second
 * page, opens one project and goes back. The final check proves that returning reloads only the
 * first page rather than appending to the list.
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import hisw.news.detail.act.PublicBenefitDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The projects to donate to (DonateActivity), from the public-benefit channel's donate button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DonateListTest {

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
    public void theListShowsTheProjectsAndARowOpensItsDetail() throws Exception {
        // eleven projects: two pages
        JsonArray projects = server.data().table("citypub_projects").getAsJsonArray();
        // Starts at the table's current size, so only the missing rows are added. For example, a
        // table of 3 rows gains copies 953 to 9510.
        for (int i = projects.size(); i < 11; i++) {
            JsonObject copy = projects.get(0).getAsJsonObject().deepCopy();
            // id and newsId are both replaced so each copy is a distinct project; projectName is
            // changed so each row shows its own text.
            copy.addProperty("id", "95" + i);
            copy.addProperty("newsId", "95" + i);
            copy.addProperty("projectName", "助学计划" + i);
            projects.add(copy);
        }
        AppDriver driver = new AppDriver("取消");
        driver.login("13800000001", "123456");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("公益");
        driver.press("donate_image");
        assertTrue(driver.current instanceof DonateActivity);
        List<String> texts = AppDriver.texts(driver.current);
        assertTrue(texts.contains("大凉山助学计划"));
        assertTrue(texts.contains("留守老人温暖行动"));
        assertTrue(texts.contains("川西植树护林"));
        DonateActivity donate = (DonateActivity) driver.current;
        RecyclerView list = donate.findViewById(R.id.donate_list);
        // pull(false) loads the next page, bringing the adapter from the first page up to all 11
        // projects.
        driver.pull(false);
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolls back to the top so the 留守老人温暖行动 row is on screen when the driver presses it.
        list.scrollToPosition(0);
        driver.follow();

        driver.press("留守老人温暖行动");
        assertTrue(driver.current instanceof PublicBenefitDetailActivity);
        assertTrue(AppDriver.texts(driver.current).contains("为川北留守老人送去冬衣和陪伴。"));

        // back from the project: the list shows the first page again, no row twice
        driver.back(donate);
        // After going back, the list holds 10 items, the size of one page, rather than 11 or a
        // duplicated 21.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
