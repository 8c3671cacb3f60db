package com.dorrolor.app.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrolor.app.base.bean.HotsNews;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import th.eltavo.base.app.AppManager;

/**
 * Requests as the screens make them (Api's service, RxManager, a NoProgressSubscriber) against the
 * server stand-in on the manifest's SERVER_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /** Per test, once Robolectric has made the application that the server's address is read from. */
    @Before
    public void setUp() throws Exception {
        // Runs before startServer, whose port is read from the application's SERVER_URL.
        AppManager.init(RuntimeEnvironment.getApplication());
        ServerCalls.startServer();
    }

    @After
    public void tearDown() {
        // Stops the server so the next test can bind the same port.
        ServerCalls.stopServer();
    }

    @Test
    public void sectionsReachOnNextFilledFromTheJson() throws Exception {
        // IndexFragment's request, for seeded user 1, who subscribes to 权威发布 but not to 头条.
        HttpResult<List<SectionV2Vo>> result = ServerCalls.call(Api.getInstance().getSections(
                ToolsUtils.getUUID(AppManager.getContext()), "1", "2", ToolsUtils.getClientVersion(AppManager.getContext()))).value;

        // isBreturn is the success flag of the result envelope.
        assertTrue(result.isBreturn());
        assertEquals("头条", result.getData().get(0).getName());
        assertEquals("com.dorrolor.sichuan_publish.fragment.HotsNewsFragment", result.getData().get(0).getSectiontype());
        // Subscription arrives as the strings "0" and "1", not as a boolean.
        assertEquals("0", result.getData().get(0).getSubscribedByUser());
        assertEquals("权威发布", result.getData().get(1).getName());
        assertEquals("1", result.getData().get(1).getSubscribedByUser());
        // hasmatrix arrives as a number, unlike subscribedByUser.
        assertEquals(1, result.getData().get(2).getHasmatrix());
    }

    @Test
    public void aFailedResultKeepsItsMessageWithoutData() throws Exception {
        // Section 99 is not in the seed data.
        HttpResult<HotsNews> result = ServerCalls.call(Api.getInstance().getIndexNews(Map.of("sectionid", "99"))).value;

        // A failed result still arrives through onNext, with the flag false.
        assertFalse(result.isBreturn());
        assertEquals("栏目不存在", result.getErrorinfo());
        // The error code travels in the body as iretrun; the call itself does not fail.
        assertEquals(3, result.getIretrun());
        assertNull(result.getData());
    }
}
