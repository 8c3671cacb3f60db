/*
 * Tests the city channel on a screen set by qualifiers to 360 by 1400 dp. One test picks a city by
 * search and then from the list, and checks the stored city id and the channel's news each time.
 * Another test gives a stubbed position and checks that the nearest city comes first. The position
 * is passed through the stub.location.lat and stub.location.lng system properties, which tearDown
 * clears. cityChannel opens MainActivity directly, while cityChannelFromLaunch goes through the
 * first-run launch; dump prints a view tree.
 */
package com.dorrolor.sichuan_publish.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorrolor.app.base.bean.Clazz;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.city.activity.CitySelectActivity;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;

import hisw.news.detail.act.BaseNewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** The city channel (CityFragment) and choosing its city (CitySelectActivity, LocationHelper). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties are JVM-wide, so leaving them set would hand a position to later
        // tests.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    /** Opens the city channel from the main screen (the update prompt declined). */
    private Activity cityChannel(AppDriver driver) throws Exception {
        // The driver passed in must already answer the update prompt, which the tests do with 取消.
        Activity main = driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("城市");
        return main;
    }

    /** Starts the app as a first run does (consent, which sets up location; the guide), then the city channel. */
    private void cityChannelFromLaunch(AppDriver driver) throws Exception {
        driver.launch();
        driver.press("城市");
    }

    @Test
    public void chooseACityAndSeeItsNews() throws Exception {
        AppDriver driver = new AppDriver("取消");
        Activity main = cityChannel(driver);
        assertTrue(AppDriver.texts(main).contains("锦江发布"));

        driver.press("切换城市");
        driver.follow("取消,editText=my");
        // After 取消 and typing my, neither 定位城市 nor 成都 is shown, while 绵阳 is still there for the
        // next press.
        assertFalse(AppDriver.texts(driver.current).contains("定位城市"));
        assertFalse(AppDriver.texts(driver.current).contains("成都"));
        driver.press("绵阳");
        driver.back(main);
        // Back on the main screen the stored city id is 2 and the channel shows 绵阳's news in place
        // of 锦江's.
        assertEquals(2, SCpublishHelper.getCityID(main));
        assertTrue(AppDriver.texts(main).contains("绵阳发布：科技城新区重点项目集中开工"));
        assertFalse(AppDriver.texts(main).contains("锦江发布"));

        driver.press("切换城市");
        driver.press("德阳");
        driver.back(main);
        assertEquals(3, SCpublishHelper.getCityID(main));
        assertTrue(AppDriver.texts(main).contains("德阳发布：三星堆博物馆新馆开放预约"));

        driver.press("德阳发布：三星堆博物馆新馆开放预约");
        assertTrue(driver.current instanceof BaseNewsDetailActivity);
    }

    @Test
    public void locateMePutsTheNearestCityFirst() throws Exception {
        System.setProperty("stub.location.lat", "29.6");
        System.setProperty("stub.location.lng", "103.7");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver driver = new AppDriver(AppDriver.FIRST_RUN + ",取消");
        cityChannelFromLaunch(driver);
        driver.press("切换城市");
        driver.follow("继续");

        assertTrue(driver.current instanceof CitySelectActivity);
        ListView list = driver.current.findViewById(R.id.country_lvcountry);
        // Index 1 holds the first city in this list, and with the position above it is 乐山.
        Clazz first = (Clazz) list.getAdapter().getItem(1);
        assertEquals("乐山", first.getName());
        assertTrue(AppDriver.texts(driver.current).contains("定位城市"));
    }

    /**
     * Prints each view's class, size, visibility and resource name when its id is positive. The
     * indent grows by two spaces per level, and children are visited only while the indent is
     * under 30, so the printing stops at level 15.
     */
    static void dump(android.view.View v, String indent) {
        System.out.println("DUMP" + indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v.getId() > 0 ? " id=" + v.getResources().getResourceEntryName(v.getId()) : ""));
        if (v instanceof android.view.ViewGroup && indent.length() < 30) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
