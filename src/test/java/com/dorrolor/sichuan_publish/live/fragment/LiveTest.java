/*
 * Checks the live tab in MainActivity and the live booking list hosted by HostActivity, each test
 * against a fresh StubServer. The first test follows the tab into a detail page, then reads the
 * LiveFragment list items directly. The booking tests check the server's liveBookings store and
 * the button text of each row. bookingsIntent builds the host intent, and orderText reads one
 * row's button.
 */
package com.dorrolor.sichuan_publish.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.LivingCenterPre;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.HostActivity;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import stubs.server.StubServer;

/** The live tab (LiveFragment) and live bookings (LiveAppointmentFragment in HostActivity). */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * A fragment class name followed by a title query, passed as one string under the URL_PARAMS
     * extra of HostActivity.
     */
    private static final String BOOKINGS = "com.dorrolor.sichuan_publish.live.fragment.LiveAppointmentFragment?title=直播预约";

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
    public void theLiveTabOpensTheLiveOnNowAndListsLivesNowPastAndComing() throws Exception {
        AppDriver driver = new AppDriver("取消");
        // Kept because driver.current moves to the detail page, while the LiveFragment list is
        // read from MainActivity's fragments.
        MainActivity main = (MainActivity) driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.follow("直播");

        // The class is compared by name. The opened news is 8001, which is also the first single
        // live in the list below.
        assertEquals("hisw.news.detail.act.BaseNewsDetailActivity", driver.current.getClass().getName());
        assertEquals("8001", driver.current.getIntent().getStringExtra("newsid"));
        // The detail_container must hold a LiveVideoDetailFragment.
        assertTrue(((androidx.fragment.app.FragmentActivity) driver.current).getSupportFragmentManager()
                .findFragmentById(hisw.news.detail.R.id.detail_container) instanceof hisw.news.detail.fragment.LiveVideoDetailFragment);

        // Keeps the last LiveFragment among MainActivity's fragments. If there is none, live stays
        // null and getView throws NullPointerException.
        LiveFragment live = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) {
                live = (LiveFragment) f;
            }
        }
        RecyclerView list = live.getView().findViewById(R.id.content);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // Four items: one LivingCenterPre that holds the coming lives, then 8001, 8002 and 8003.
        assertEquals(4, items.size());
        // The coming lives are grouped inside the first item, 8004 before 8005, and are not rows
        // of their own.
        List<NewsListShowV2Vo> coming = ((LivingCenterPre) items.get(0)).getLivingReservationNews();
        assertEquals("8004", coming.get(0).getId());
        assertEquals("8005", coming.get(1).getId());
        assertEquals("8001", ((NewsListShowV2Vo) items.get(1)).getId());
        // 8001 and 8002 carry different showtype values, 8 and 9.
        assertEquals("8", ((NewsListShowV2Vo) items.get(1)).getShowtype());
        assertEquals("8002", ((NewsListShowV2Vo) items.get(2)).getId());
        assertEquals("9", ((NewsListShowV2Vo) items.get(2)).getShowtype());
        assertEquals("8003", ((NewsListShowV2Vo) items.get(3)).getId());
    }

    @Test
    public void aBookingIsKeptForTheUserAndShownAsBooked() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.follow();
        driver.open(bookingsIntent());
        // The booking button of the first row is tapped. 8004 becomes 已预约 and the second row stays
        // 预约.
        driver.follow("预约");

        // liveBookings is keyed by the user id as a string. Key "1" is the account that logged in
        // with 13800000001.
        assertTrue(server.data().store("liveBookings").getAsJsonArray("1").contains(new JsonPrimitive("8004")));
        assertEquals("已预约", orderText(driver, 0));
        assertEquals("预约", orderText(driver, 1));

        // A second driver opens a new booking screen, and its first row still reads 已预约, so the
        // booked state comes from stored data and not from the earlier screen.
        AppDriver again = new AppDriver("");
        again.open(bookingsIntent());
        assertEquals("已预约", orderText(again, 0));
    }

    @Test
    public void bookingWithoutLoginOpensTheLogin() throws Exception {
        // 预约 is scripted without a login. It must land on LoginActivity with 请先登录 and leave
        // liveBookings empty, so no booking is recorded.
        AppDriver driver = new AppDriver("预约");
        driver.open(bookingsIntent());

        assertTrue(driver.current instanceof LoginActivity);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().store("liveBookings").entrySet().isEmpty());
    }

    private static Intent bookingsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra(ToolsUtils.URL_PARAMS, BOOKINGS);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so position
     * must be a row the list has bound.
     */
    private static String orderText(AppDriver driver, int position) {
        RecyclerView list = driver.current.findViewById(R.id.content);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_live_news_appointment_order)).getText().toString();
    }
}
