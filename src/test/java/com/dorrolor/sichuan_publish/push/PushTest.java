/*
 * Robolectric tests that feed push payloads to MessageIntentService, then check the posted
 * notifications, MainActivity's popup and banner, and the settings switch. push wraps a JSON
 * payload in an intent and runs the service synchronously. notifications reads Robolectric's
 * shadow of the NotificationManager. leaveAndComeBack pauses and resumes MainActivity, after which
 * a pending ordinary push is expected to pop up. Each test starts a fresh process and stub server.
 */
package com.dorrolor.sichuan_publish.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.SettingActivity;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.igexin.sdk.GTIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;


import stubs.server.StubServer;

/** Push messages: MessageIntentService, NotificationHelper, MainActivity's popup and banner, the push switch. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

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

    /** What the push connection (a host) does: hands the app's GTIntentService a transmitted message. */
    private void push(String json) {
        // The payload travels as the UTF-8 bytes of the JSON; the tests vary the title, newsid,
        // newstype, msgtype and content keys.
        Intent intent = new Intent(app, MessageIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes(StandardCharsets.UTF_8));
        // Calling create() and then startCommand(0, 1) runs the service on the test thread, so its
        // effects are visible as soon as push returns.
        Robolectric.buildService(MessageIntentService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        // Returns every notification posted in this process; the tests index them in the order the
        // pushes were made.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensTheItemOverTheMainScreen() throws Exception {
        push("{\"title\":\"全省新增就业岗位十万个\",\"newsid\":\"101\",\"newstype\":\"1\",\"msgtype\":\"0\",\"content\":\"详情请看\"}");
        push("{\"title\":\"爱心助学公益项目启动\",\"newsid\":\"2201\",\"newstype\":\"22\",\"msgtype\":\"1\"}");

        List<Notification> posted = notifications();
        assertEquals(2, posted.size());
        assertEquals("14678", posted.get(0).getChannelId());
        // getSavedIntents gives the stack the PendingIntent starts: MainActivity first, then the
        // detail. Going back from the detail therefore lands on the main screen.
        Intent[] news = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), news[0].getComponent().getClassName());
        assertEquals("hisw.news.detail.act.BaseNewsDetailActivity", news[1].getComponent().getClassName());
        assertEquals("101", news[1].getStringExtra("newsid"));
        // The newstype 22 push opens the public-benefit detail, which receives its id as
        // publicWelfareId instead of newsid.
        Intent[] benefit = shadowOf(posted.get(1).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), benefit[0].getComponent().getClassName());
        assertEquals("hisw.news.detail.act.PublicBenefitDetailActivity", benefit[1].getComponent().getClassName());
        assertEquals("2201", benefit[1].getStringExtra("publicWelfareId"));

        // tapping the notification starts the main screen with the item's detail above it
        posted.get(0).contentIntent.send();
        List<String> started = new java.util.ArrayList<>();
        // Drains every activity start recorded by the shadow application and tags each with its
        // newsid when present. For example, the news detail is recorded as
        // BaseNewsDetailActivity:101.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName() + (next.hasExtra("newsid") ? ":" + next.getStringExtra("newsid") : ""));
        }
        assertTrue(started.contains(MainActivity.class.getName()));
        assertTrue(started.contains("hisw.news.detail.act.BaseNewsDetailActivity:101"));
    }

    @Test
    public void inTheAppAnOrdinaryPushPopsUpAndAnImportantOneShowsABanner() throws Exception {
        AppDriver driver = new AppDriver("取消");
        MainActivity main = (MainActivity) driver.open(new Intent(app, MainActivity.class));

        // The msgtype 1 push must show in the ll_important_msg banner with its title, with no
        // pause and resume needed.
        push("{\"title\":\"成都地铁新线开通\",\"newsid\":\"102\",\"newstype\":\"1\",\"msgtype\":\"1\"}");
        driver.follow();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_important_msg).getVisibility());
        assertEquals("成都地铁新线开通", ((TextView) main.findViewById(R.id.tv_important_msg)).getText().toString());

        // an ignored popup lets the next one show
        push("{\"title\":\"明天降温\",\"newsid\":\"101\",\"newstype\":\"1\",\"msgtype\":\"0\"}");
        // The msgtype 0 push is expected to pop up once the screen is paused and resumed; 忽略
        // dismisses it.
        leaveAndComeBack(driver, main);
        driver.follow("忽略");
        // and so does one cancelled with back
        push("{\"title\":\"明天多云\",\"newsid\":\"102\",\"newstype\":\"1\",\"msgtype\":\"0\"}");
        leaveAndComeBack(driver, main);
        driver.follow();
        // Back cancels the second popup. The third push must still pop up, and 查看 opens its detail
        // with newsid 103.
        driver.dialog.onBackPressed();
        push("{\"title\":\"今夜有暴雨\",\"newsid\":\"103\",\"newstype\":\"1\",\"msgtype\":\"0\"}");
        leaveAndComeBack(driver, main);
        driver.follow("查看");
        assertEquals("hisw.news.detail.act.BaseNewsDetailActivity", driver.current.getClass().getName());
        assertEquals("103", driver.current.getIntent().getStringExtra("newsid"));
    }

    /** The user leaves the main screen and comes back to it. */
    private static void leaveAndComeBack(AppDriver driver, MainActivity main) throws Exception {
        driver.follow();
        // The pause and resume are run on the main thread through the instrumentation, the thread
        // lifecycle callbacks run on.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        });
    }

    @Test
    public void withPushSwitchedOffNoNotificationIsPosted() throws Exception {
        // A single scripted tap on push_switch turns push off, as the next assertion checks.
        AppDriver driver = new AppDriver("push_switch");
        driver.open(new Intent(app, SettingActivity.class));
        assertFalse(SCpublishHelper.getPushSwitch(app));

        push("{\"title\":\"关闭推送后的消息\",\"newsid\":\"104\",\"newstype\":\"1\",\"msgtype\":\"0\"}");
        // With the switch off, the service must post no notification at all.
        assertTrue(notifications().isEmpty());

        // A second tap turns push back on. Because nothing was posted while it was off, the next
        // push must leave exactly one notification.
        driver.follow("push_switch");
        assertTrue(SCpublishHelper.getPushSwitch(app));
        push("{\"title\":\"打开推送后的消息\",\"newsid\":\"105\",\"newstype\":\"1\",\"msgtype\":\"0\"}");
        assertEquals(1, notifications().size());
    }
}
