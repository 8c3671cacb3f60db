/*
 * Saves pictures from ImageBrowserActivity, then checks that MyDownloadActivity lists them and
 * reopens one. setUp grants the storage permissions so saving is not held up by a permission
 * request. pictureOf builds the browser intent with a picture URL on the stub server and a
 * NewsDetail carrying the news id and title. A second save of the same picture is refused, so
 * saving two distinct pictures leaves two entries.
 */
package com.dorrolor.sichuan_publish.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsDetail;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import hisw.news.detail.act.ImageBrowserActivity;
import hisw.news.detail.db.entity.NewsInfo;
import me.drakeet.multitype.MultiTypeAdapter;
import stubs.server.StubServer;

/** Saving a picture from the image browser, then finding it in my downloads (MyDownloadActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
        app = RuntimeEnvironment.getApplication();
        // Both read and write storage are granted on the application before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent ToolsUtils.startAboutService builds when a detail page opens one of its pictures. */
    private Intent pictureOf(String newsId, String title, String picture) {
        NewsDetail detail = new NewsDetail();
        // parseInt throws NumberFormatException for a non-numeric id. The saved entry later
        // reports the id as the string "1001".
        detail.setId(Integer.parseInt(newsId));
        detail.setTitle(title);
        return new Intent(app, ImageBrowserActivity.class)
                .putExtra(ToolsUtils.URL_PARAMS, "hisw.news.detail.act.ImageBrowserActivity?url=http://127.0.0.1:" + server.port() + picture)
                .putExtra(ToolsUtils.NEWS_DETAIL, detail);
    }

    @Test
    public void aSavedPictureShowsInMyDownloadsAndOpens() throws Exception {
        // down_load_img is pressed once when the browser opens.
        AppDriver driver = new AppDriver("down_load_img");
        driver.open(pictureOf("1001", "省政府常务会议部署稳就业工作", "/img/1001.png"));
        assertEquals("已保存至SD卡DCIM文件夹下的Camera文件夹目录下", ShadowToast.getTextOfLatestToast());
        // Pressing it again on the same picture is refused with a toast.
        driver.follow("down_load_img");
        assertEquals("已经收藏过该图片", ShadowToast.getTextOfLatestToast());
        driver.open(pictureOf("1003", "乐山大佛景区启用分时预约", "/img/1003.png"));
        // A picture from 1003 is saved as well, so the download list has two entries.
        driver.follow("down_load_img");

        driver.open(new Intent(app, MyActivity.class));
        driver.follow("my_download");
        assertTrue(driver.current instanceof MyDownloadActivity);
        RecyclerView list = driver.current.findViewById(R.id.section_content);
        List<?> saved = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // Two entries, with 1001, the first one saved, at the top.
        assertEquals(2, saved.size());
        NewsInfo first = (NewsInfo) saved.get(0);
        assertEquals("1001", first.getNewsId());
        // The saved file must exist on disk, not only as a list entry.
        assertTrue(new File(first.getFilePath()).exists());

        // Tapping news_root opens the browser with the local file path under image_url instead of
        // the remote URL.
        driver.follow("news_root");
        assertTrue(driver.current instanceof ImageBrowserActivity);
        assertEquals(first.getFilePath(), driver.current.getIntent().getStringExtra("image_url"));
    }
}
