/*
 * Walks through the public-benefit screens against the StubServer. It browses the channel from
 * MainActivity and offers the contact number for dialling. It donates points, then checks the
 * totals, the ranking, the donor's personal page and My welfare. It also opens a personal project
 * for donation and checks the refusals for too few or no points and the login asked for before
 * donating. Tests first seed the server's data stores and then log in, so the app reads those
 * entries. earned writes a points-ledger entry, and the personal-project test writes
 * createdProjects. The Config qualifiers give every test a 360dp by 1400dp screen.
 */
package hisw.news.detail.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Public-benefit projects: the channel, a project's detail and ranking, donating points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PublicBenefitTest {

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

    /** Points the user earned before (an entry of the points ledger, as the account endpoints write it). */
    private void earned(String uid, int points) {
        // The entry's integral field carries the points. The donate test seeds user 1 with 150 and
        // later expects a -100 entry after it.
        JsonObject entry = new JsonObject();
        entry.addProperty("category", "0");
        entry.addProperty("name", "签到");
        entry.addProperty("integral", points);
        entry.addProperty("time", "2024-05-20 08:00:00");
        entry.addProperty("date", "2024-05-20");
        JsonArray ledger = new JsonArray();
        ledger.add(entry);
        // The one-entry array is filed under the uid key, the same key the donate test reads back
        // with getAsJsonArray("1").
        server.data().store("points").add(uid, ledger);
    }

    /** A project's detail as the app opens it (ToolsUtils.bindPublicBenefitDetails). */
    private Intent project(String id) {
        // isPersonal is false for a public project. The personal route in
        // donatingToAProjectOfMineShowsTheProject sets it true and targets IntegralDonateActivity
        // instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicBenefitDetailActivity.class);
        intent.putExtra("publicWelfareId", id);
        intent.putExtra("isPersonal", false);
        return intent;
    }

    @Test
    public void browseTheChannelAndOpenAProject() throws Exception {
        AppDriver driver = new AppDriver("取消");
        Activity main = driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // From MainActivity, 公益 opens the channel, which must list 大凉山助学计划, and 公益动态 must show its
        // news item.
        driver.press("公益");
        assertTrue(AppDriver.texts(driver.current).contains("大凉山助学计划"));
        driver.press("公益动态");
        assertTrue(AppDriver.texts(driver.current).contains("公益｜为山区孩子送图书"));
        // The test goes back to the main activity before pressing the banner pager. The banner
        // must open a project detail with its description, a raised total of 120 and page text
        // giving a goal of 1000 with 120 raised.
        driver.back(main);
        driver.pressPager("news_banner_pager");
        assertTrue(driver.current instanceof PublicBenefitDetailActivity);
        assertTrue(AppDriver.texts(driver.current).contains("为凉山州山区学校的孩子送去书本和文具。"));
        assertTrue(AppDriver.texts(driver.current).contains("120"));
        assertTrue(driver.pages().contains("目标 1000 积分，已筹 120 积分"));

        // Opening 9002 directly must show a second project whose raised total is 300.
        driver.open(project("9002"));
        assertTrue(AppDriver.texts(driver.current).contains("留守老人温暖行动"));
        assertTrue(AppDriver.texts(driver.current).contains("300"));
    }

    @Test
    public void theContactNumberIsOfferedForACall() throws Exception {
        AppDriver driver = new AppDriver("取消");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("公益");
        driver.press("联系我们");
        // 联系我们 must raise a confirm dialog quoting the number. ensure_save then starts ACTION_DIAL
        // with the tel: URI, which opens the dialer without placing the call.
        assertEquals("您确定拨打：028-12345678", ((TextView) driver.dialog.findViewById(R.id.alter_message)).getText().toString());
        driver.dialog.findViewById(R.id.ensure_save).performClick();

        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-12345678", dial.getDataString());
    }

    @Test
    public void donatePointsAndSeeTheTotalsAndTheRanking() throws Exception {
        earned("1", 150);
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        Activity detail = driver.open(project("9001"));
        driver.press("我要捐赠");
        assertTrue(driver.current instanceof IntegralDonateActivity);
        // The wheel opens the amount popup, 100积分 is chosen and confirmed, and 确认捐赠 sends it. The
        // user holds 150, so 100 is allowed.
        driver.press("wheelprogress");
        driver.popup("100积分,确定");
        driver.press("确认捐赠");
        assertEquals("捐赠成功！", ShadowToast.getTextOfLatestToast());
        driver.back(detail);
        // Back on the same activity the total must read 220, the earlier 120 plus the 100 given.
        assertTrue(AppDriver.texts(detail).contains("220"));
        JsonArray ledger = server.data().store("points").getAsJsonArray("1");
        // The last ledger entry for user 1 must be the -100 debit that follows the seeded 150.
        assertEquals(-100, ledger.get(ledger.size() - 1).getAsJsonObject().get("integral").getAsInt());

        driver.open(project("9001"));
        driver.press("爱心榜");
        // The 爱心榜 ranking must show the total 220, one donor, the account's name 蜀小编 and the 100
        // points given.
        assertTrue(AppDriver.texts(driver.current).contains("220"));
        assertTrue(AppDriver.texts(driver.current).contains("1人"));
        assertTrue(AppDriver.texts(driver.current).contains("蜀小编"));
        assertTrue(AppDriver.texts(driver.current).contains("累计捐出100积分"));

        // A donor opens his personal page (the account screens'): the intent the app starts.
        driver.current.findViewById(com.dorrolor.sichuan_publish.R.id.my_civ_img).performClick();
        // Clicking the avatar must record a start of PersonalDetailActivity carrying uid 1, the
        // donor's id.
        Intent personal = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dorrolor.sichuan_publish.activity.PersonalDetailActivity", personal.getComponent().getClassName());
        assertEquals("1", personal.getStringExtra("uid"));

        // My welfare (from the personal centre): what I gave in all, and my donation records.
        driver.open(new Intent(RuntimeEnvironment.getApplication(), com.dorrolor.sichuan_publish.activity.WelfareActivity.class));
        // WelfareActivity must show the user's total given, 100, and the project name.
        assertTrue(AppDriver.texts(driver.current).contains("100"));
        assertTrue(AppDriver.texts(driver.current).contains("大凉山助学计划"));
    }

    @Test
    public void donatingToAProjectOfMineShowsTheProject() throws Exception {
        JsonObject project = new JsonObject();
        // The project is filed under uid 2, the account logged in below, with 0 of 500 points
        // raised.
        project.addProperty("publicWefareId", "9501");
        project.addProperty("newsId", "0");
        project.addProperty("title", "社区图书角");
        project.addProperty("picUrl", "");
        project.addProperty("integralGoal", "500");
        project.addProperty("integral", 0);
        JsonArray mine = new JsonArray();
        mine.add(project);
        server.data().store("createdProjects").add("2", mine);
        AppDriver driver = new AppDriver("");
        driver.login("13800000002", "654321");
        // As my activities open it (ToolsUtils.bindDonateActivity).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDonateActivity.class);
        intent.putExtra("publicWelfareId", "9501");
        intent.putExtra("isPersonal", true);
        Activity donate = driver.open(intent);
        // The donate screen must show the title 社区图书角 from the seeded entry.
        assertTrue(AppDriver.texts(donate).contains("社区图书角"));
    }

    @Test
    public void donatingMorePointsThanTheUserHasIsRefused() throws Exception {
        earned("1", 30);
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.open(project("9001"));
        driver.press("我要捐赠");
        driver.press("wheelprogress");
        // 50 points is more than the 30 seeded, so the confirm must be refused with 积分不足！.
        driver.popup("50积分,确定");
        assertEquals("积分不足！", ShadowToast.getTextOfLatestToast());
        // an amount typed and cleared again donates nothing
        driver.popup("my_integral=20,my_integral=,确定");
        assertEquals("请选择捐赠积分！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donatingWithoutLoggingInLeadsToTheLogin() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(project("9001"));
        driver.press("我要捐赠");
        // Without a login, 我要捐赠 leads to LoginActivity instead of IntegralDonateActivity.
        assertTrue(driver.current instanceof LoginActivity);
    }
}
