/*
 * Checks the personal-centre screens for follows, fans and messages against the stub server.
 * centre opens MainActivity, taps main_slide to reach the personal centre and then runs the given
 * taps; most tests first log in with a separate driver so the session exists before centre runs.
 * Assertions read the screens, the server's tables (account_follows, messages, and readHistory,
 * which one test fills in) and its request log. texts and collect walk the window's view tree for
 * the shown TextViews with one id, in screen order, to read list rows.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.sichuan_publish.person.activity.SystemMessageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * People and messages from the personal centre: my follows and a personal page, fans, the message
 * centre with its letters and chat, system messages. Each tap on a screen that ignores quick
 * second taps is its own follow.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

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

    /**
     * 取消 and main_slide always run first; the given taps, comma-separated, then move on from the
     * personal centre.
     */
    private AppDriver centre(String taps) throws Exception {
        AppDriver driver = new AppDriver("取消,main_slide");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.follow(taps);
        return driver;
    }

    /**
     * Scans every account_follows row and compares ids as strings, so follows("1", "2") is true
     * only for a row with follower 1 and followee 2.
     */
    private boolean follows(String follower, String followee) {
        for (JsonElement e : server.data().table("account_follows").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("follower").getAsString().equals(follower) && r.get("followee").getAsString().equals(followee)) {
                return true;
            }
        }
        return false;
    }

    /** The shown text views with this id, in screen order (list rows). */
    private static List<TextView> texts(Activity activity, int id) {
        List<TextView> found = new ArrayList<>();
        // Starting at the decor view covers every view in the activity's window.
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<TextView> found) {
        // isShown leaves out views that are hidden or sit in a hidden parent, so counts match what
        // is visible.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order yields the views top to bottom for list rows.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    @Test
    public void aFollowOpensItsPersonalPageWhereFollowingToggles() throws Exception {
        // 锦城读者 has read twelve items: the 动态 of his page
        JsonArray read = new JsonArray();
        // Takes the first twelve news ids in table order; twelve is more than the first page of
        // ten, so a second page exists.
        for (JsonElement e : server.data().table("news").getAsJsonArray()) {
            if (read.size() < 12) {
                read.add(e.getAsJsonObject().get("id"));
            }
        }
        // Stored for uid 2, the followed user whose page is opened later (its send-message screen
        // targets uid 2).
        server.data().store("readHistory").add("uid:2", read);
        // A throwaway driver logs in so the session is in place for the driver centre builds.
        new AppDriver("").login("13800000001", "123456");
        AppDriver driver = centre("ll_follow");
        assertTrue(driver.current instanceof MyFollowActivity);
        assertEquals("锦城读者", ((TextView) driver.current.findViewById(R.id.tv_my_follow_name)).getText().toString());

        driver.follow("ll_my_follow");
        assertTrue(driver.current instanceof PersonalDetailActivity);
        assertEquals("锦城读者", ((TextView) driver.current.findViewById(R.id.tv_personal_detail_username)).getText().toString());
        RecyclerView dynamics = driver.current.findViewById(R.id.rv_personal_dynamic);
        // The first page shows 10 of the 12 read items, and pull(false) brings in the remaining 2.
        assertEquals(10, dynamics.getAdapter().getItemCount());
        driver.pull(false);
        assertEquals(12, dynamics.getAdapter().getItemCount());

        // User 1 starts out following user 2, so the first tap unfollows and the second follows
        // again; each tap is its own follow because this screen ignores a quick second tap.
        driver.follow("tv_personal_detail_other_follow");
        assertFalse(follows("1", "2"));
        driver.follow("tv_personal_detail_other_follow");
        assertTrue(follows("1", "2"));

        driver.follow("tv_personal_detail_other_send_msg");
        assertTrue(driver.current instanceof ChatActivity);
        assertEquals("2", driver.current.getIntent().getStringExtra("targetUid"));
    }

    @Test
    public void aFanIsFollowedBackFromTheMessageCentre() throws Exception {
        new AppDriver("").login("13800000001", "123456");
        AppDriver driver = centre("ll_messagenotice");
        assertTrue(driver.current instanceof MessageNoticeActivity);
        driver.follow("ll_message_fans");
        assertTrue(driver.current instanceof FansActivity);
        // 川味 is user 3, a fan of user 1 whom user 1 does not yet follow.
        assertEquals("川味", ((TextView) driver.current.findViewById(R.id.tv_my_follow_name)).getText().toString());

        driver.follow("tv_my_follow");
        // Following back from the fans row adds the row with follower 1 and followee 3.
        assertTrue(follows("1", "3"));
    }

    @Test
    public void aLetterIsSentAndReadBackInTheConversation() throws Exception {
        new AppDriver("").login("13800000001", "123456");
        AppDriver driver = centre("ll_messagenotice");
        // The message centre summarises the conversation with the latest letter's text.
        assertEquals("投稿请发至编辑部邮箱。", ((TextView) driver.current.findViewById(R.id.tv_leave_message_summary)).getText().toString());

        driver.follow("ll_leave_message_summary");
        assertTrue(driver.current instanceof ChatActivity);
        // Sending with the box empty is refused by toast, so the table still holds only its 4
        // seeded letters.
        driver.follow("tv_chat_send");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_msg_empty), ShadowToast.getTextOfLatestToast());
        int letters = server.data().table("messages").getAsJsonArray().size();
        assertEquals(4, letters);

        // Types the letter into et_chat_msg, then sends it.
        driver.follow("et_chat_msg=下周的活动在哪里？,tv_chat_send");
        JsonArray table = server.data().table("messages").getAsJsonArray();
        // The newest row is the letter just sent, from user 1 to user 2.
        JsonObject sent = table.get(table.size() - 1).getAsJsonObject();
        assertEquals("1", sent.get("fromuid").getAsString());
        assertEquals("2", sent.get("touid").getAsString());
        // The conversation is fetched again after the send, which is how the new letter reaches
        // the screen.
        assertTrue(server.requests().lastIndexOf("v2/get/conversations") > server.requests().lastIndexOf("v2/send/message"));
        TextView last = null;
        // The last shown tv_chat_msg is the bottom bubble, the newest letter.
        for (TextView t : texts(driver.current, R.id.tv_chat_msg)) {
            last = t;
        }
        assertEquals("下周的活动在哪里？", last.getText().toString());
    }

    @Test
    public void systemMessagesAreListed() throws Exception {
        new AppDriver("").login("13800000001", "123456");
        AppDriver driver = centre("ll_messagenotice");
        driver.follow("ll_message_system");

        assertTrue(driver.current instanceof SystemMessageActivity);
        // Two system messages are listed; the first one's time shows as month-day and hour:minute.
        assertEquals(2, texts(driver.current, R.id.tv_detail).size());
        assertEquals("05-19 09:30", texts(driver.current, R.id.tv_time).get(0).getText().toString());
    }

    @Test
    public void myCommentsShowTheRepliesToMineAndMine() throws Exception {
        new AppDriver("").login("13800000001", "123456");
        AppDriver driver = centre("ll_messagenotice");
        driver.follow("ll_message_comment");

        assertTrue(driver.current instanceof CommentActivity);
        List<String> shown = new ArrayList<>();
        for (TextView t : texts(driver.current, R.id.tv_commentmy_content)) {
            shown.add(t.getText().toString());
        }
        // 评论我的 (the replies to mine, latest first), then 我评论的 on the next page
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("支持！", "期待更多本地新闻。")));
        // The list was loaded from the replies endpoint, not from cached data.
        assertTrue(server.requests().contains("v2/user/quote-replay-list"));
    }

    /** A follow list the server turns down (its session ended) stops loading and says why. */
    @Test
    public void aTurnedDownFollowListStopsLoading() throws Exception {
        new AppDriver("").login("13800000001", "123456");
        // Swaps in a handler that fails every follow-list request with code 1 and that message,
        // after login, so only the list call is turned down.
        server.route("v2/user/follow/list", p -> stubs.server.Endpoint.fail(1, "请先登录"));
        AppDriver driver = centre("ll_follow");

        assertTrue(driver.current instanceof MyFollowActivity);
        // The loading view is hidden once the failure arrives, rather than spinning on.
        assertFalse(driver.current.findViewById(R.id.empty_view_loading).isShown());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followsAskALoggedOutUserToLogIn() throws Exception {
        // No login beforehand, so opening follows leads to the login screen.
        AppDriver driver = centre("ll_follow");

        assertTrue(driver.current instanceof LoginActivity);
    }
}
