package com.dorrolor.sichuan_publish.fragment;

import static com.dorrolor.sichuan_publish.fragment.HotsNewsFragmentTest.list;
import static com.dorrolor.sichuan_publish.fragment.HotsNewsFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.SectionActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The home strip's other channels, each reached as the user reaches it: swiping the strip. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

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

    private AppDriver swipeTo(int channel) throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        for (int i = 0; i < channel; i++) {
            driver.swipeAndSettle();
        }
        return driver;
    }

    @Test
    public void theAuthorityChannelShowsItsSubSectionsAndTheirMoreOpensTheSectionList() throws Exception {
        AppDriver driver = swipeTo(1);

        List<String> texts = texts(list(driver));
        assertTrue(texts.toString(), texts.contains("省政府"));
        assertTrue(texts.contains("省政府印发关于促进民营经济发展的若干措施"));

        ((ViewGroup) withId(list(driver), R.id.authority_type, "省政府").getParent()).findViewById(R.id.more_authority).performClick();
        Intent section = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SectionActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("201", section.getStringExtra("sectionid"));
        driver.open(section);
        texts = texts(driver.current.findViewById(R.id.donate_list));
        assertTrue(texts.toString(), texts.contains("省政府部署夏季防汛工作"));
    }

    /** The shown view with this id and text. */
    static android.view.View withId(android.view.View view, int id, String text) {
        if (view.isShown() && view.getId() == id && view instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withId(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
