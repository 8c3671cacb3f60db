package com.dorrolor.app.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrolor.app.base.bean.HotsNews;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import th.eltavo.base.app.AppManager;

/**
 * The server stand-in's paging of the headline feed, on its seed data (news 1001 and 1002 are
 * top news; 1003 to 1010 follow in order), and its 404 for a path it does not serve.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    /** Per test, once Robolectric has made the application that the server's address is read from. */
    @Before
    public void setUp() throws Exception {
        AppManager.init(RuntimeEnvironment.getApplication());
        ServerCalls.startServer();
    }

    @After
    public void tearDown() {
        ServerCalls.stopServer();
    }

    /** Like HotsNewsFragment's request: device, page and operation, and no page size unless given. */
    private HotsNews page(int page, String pageSize) throws InterruptedException {
        // Mutable, because the page size is added only when given.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", ToolsUtils.getUUID(AppManager.getContext()));
        params.put("operation", "up");
        params.put("page", String.valueOf(page));
        if (pageSize != null) {
            // Without pagesize the server's default size applies.
            params.put("pagesize", pageSize);
        }
        HttpResult<HotsNews> result = ServerCalls.call(Api.getInstance().getIndexNews(params)).value;
        assertTrue(result.isBreturn());
        return result.getData();
    }

    private static List<String> ids(List<NewsListShowV2Vo> news) {
        List<String> ids = new ArrayList<>();
        news.forEach(n -> ids.add(n.getId()));
        return ids;
    }

    @Test
    public void theFirstPageHoldsTheTopNewsAndAPageOfTheRest() throws Exception {
        // Page 0 with the default size: five items follow the top news.
        HotsNews first = page(0, null);

        assertEquals(List.of("1001", "1002"), ids(first.getIndexRollNewsList()));
        // then the home feed's section rows (feeds_index.json): 权威发布 and 民生
        assertEquals(List.of("1003", "1004", "1005", "1006", "1007", "2", "106"), ids(first.getNewsList()));
        // Picture paths come back prefixed with the server's address.
        assertEquals(ToolsUtils.initServerUrl(AppManager.getContext()) + "img/1001.png", first.getIndexRollNewsList().get(0).getPicurl());
    }

    @Test
    public void aLaterPageHoldsTheNextItemsOfTheRequestedSize() throws Exception {
        // Pages count from 0: page 1 of size 3 skips 1003 to 1005 and starts at 1006.
        HotsNews second = page(1, "3");

        assertEquals(List.of("1006", "1007", "1008"), ids(second.getNewsList()));
        // Only page 0 carries the top news list.
        assertNull(second.getIndexRollNewsList());
        assertEquals(1, second.getPage());
    }

    @Test
    public void pastTheLastPageThereIsNoPayload() throws Exception {
        // Page 1 of size 100 starts past the eight remaining items, so data is null although the
        // page helper asserts the flag true.
        assertNull(page(1, "100"));
    }

    @Test
    public void aPathTheServerDoesNotServeAnswers404() throws Exception {
        // POST v2/news/index: the getSections overload that nothing in the app calls.
        Throwable error = ServerCalls.call(Api.getInstance().getSections(new HashMap<>())).error;

        // Retrofit reports a non-2xx answer through onError as an HttpException.
        assertEquals(404, ((HttpException) error).code());
    }
}
