package com.dorrolor.app.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import th.eltavo.base.app.AppManager;
import th.eltavo.base.net.rx.NoProgressSubscriber;
import th.eltavo.base.net.rx.RxManager;

/**
 * The home channels' request as IndexFragment makes it: Api's service, RxManager, a
 * NoProgressSubscriber, against a server on the manifest's SERVER_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private HttpServer server;
    private final AtomicReference<String> query = new AtomicReference<>();
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        AppManager.init(RuntimeEnvironment.getApplication());
        URI url = URI.create(ToolsUtils.initServerUrl(AppManager.getContext()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext("/v2/section/index", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private HttpResult<List<SectionV2Vo>> requestSections() throws InterruptedException {
        AtomicReference<HttpResult<List<SectionV2Vo>>> result = new AtomicReference<>();
        RxManager.toSubscribe(Api.getInstance().getSections(ToolsUtils.getUUID(AppManager.getContext()), ToolsUtils.getUid(), "2",
                ToolsUtils.getClientVersion(AppManager.getContext())), new NoProgressSubscriber<HttpResult<List<SectionV2Vo>>>(result::set));
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void sectionsReachOnNextFilledFromTheJson() throws Exception {
        answer = "{\"breturn\":true,\"errorinfo\":\"\",\"object\":[{\"id\":\"1\",\"name\":\"头条\",\"sectiontype\":\"com.dorrolor.sichuan_publish.fragment.HotsNewsFragment\",\"hasmatrix\":0},"
                + "{\"id\":\"7\",\"name\":\"视频\",\"sectiontype\":\"com.dorrolor.sichuan_publish.fragment.VideoFragment\",\"hasmatrix\":1}]}";
        HttpResult<List<SectionV2Vo>> result = requestSections();

        assertTrue(result.isBreturn());
        assertEquals(2, result.getData().size());
        assertEquals("头条", result.getData().get(0).getName());
        assertEquals("com.dorrolor.sichuan_publish.fragment.VideoFragment", result.getData().get(1).getSectiontype());
        assertEquals(1, result.getData().get(1).getHasmatrix());
        assertTrue(query.get(), query.get().contains("uid=0") && query.get().contains("platform=2") && query.get().contains("clientversion=116"));
    }

    @Test
    public void aFailedResultKeepsItsMessageWhateverItsPayload() throws Exception {
        answer = "{\"breturn\":false,\"errorinfo\":\"栏目不存在\",\"iretrun\":3,\"object\":\"\"}";
        HttpResult<List<SectionV2Vo>> result = requestSections();

        assertFalse(result.isBreturn());
        assertEquals("栏目不存在", result.getErrorinfo());
        assertEquals(3, result.getIretrun());
        assertNull(result.getData());
    }
}
