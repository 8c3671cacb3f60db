package hisw.news.detail.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Opening a news item: the fragment its newstype picks, with the item's content. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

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

    /** The intent a feed row builds for this item. */
    static Intent detail(String id, String type) {
        Application app = RuntimeEnvironment.getApplication();
        ToolsUtils.bindNewsDetails(app, id, type);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anArticleShowsInTheHtmlFragment() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(detail("1001", "1"));
    }
}
