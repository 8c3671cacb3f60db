package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.utils.SCpublishHelper;
import com.dorrolor.sichuan_publish.view.UsualDialogger;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The smart entry: the channel a logged-in user watched longest (its dwell time) is reported at
 * the next start, offered in MainActivity's prompt, and, once accepted, the home strip opens on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartEntryTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
        server.data().table("version").getAsJsonObject().addProperty("versioncode", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLongestWatchedChannelIsOfferedAndThenOpensFirst() throws Exception {
        AppDriver driver = new AppDriver(AppDriver.FIRST_RUN);
        driver.launch();
        driver.login("13800000001", "123456");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // what the channel's dwell timer keeps after a 90 s visit
        SCpublishHelper.setDwellTime(RuntimeEnvironment.getApplication(), "authoritativePublication", 90);

        driver.launch();
        assertTrue(driver.dialog instanceof UsualDialogger);
        List<String> texts = texts(driver.dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.get(0).startsWith("系统发现你经常观看\"权威发布\""));

        driver.follow("需要");
        assertEquals(11, SCpublishHelper.getSmartInterface(RuntimeEnvironment.getApplication()));
        assertTrue(server.requests().contains("v2/smartInterface/set"));

        driver.launch();
        assertEquals(1, ((ViewPager) driver.current.findViewById(R.id.mPager)).getCurrentItem());
    }

    @Test
    public void aShortVisitIsNotOffered() throws Exception {
        AppDriver driver = new AppDriver(AppDriver.FIRST_RUN);
        driver.launch();
        driver.login("13800000001", "123456");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        SCpublishHelper.setDwellTime(RuntimeEnvironment.getApplication(), "authoritativePublication", 20);

        driver.launch();
        assertTrue(driver.current instanceof MainActivity);
        assertTrue(server.requests().contains("v2/smartInterface/check"));
        assertTrue(!(driver.dialog instanceof UsualDialogger));
    }

    /** The texts of a view, in order. */
    private static List<String> texts(android.view.View view) {
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
