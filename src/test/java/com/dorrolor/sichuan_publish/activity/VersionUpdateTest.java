/*
 * Checks the update flow that starts when MainActivity opens against the stub server's version,
 * with the driver answering the prompt with 确认. When the download matches, it ends in one
 * ACTION_VIEW install intent. A wrong MD5 deletes the file and shows a failure toast, and the
 * failed download also closes its dialog. setUp clears FileProvider's static path cache, grants
 * storage permissions and registers an activity monitor. The monitor records each ACTION_VIEW
 * intent into toSystem, so the tests can inspect the install request.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrolor.app.base.dialog.DownloadDialog;
import com.dorrolor.app.base.service.DocumentManager;
import com.dorrolor.sichuan_publish.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The version update: MainActivity's prompt, DownloadDialog's download and MD5 check, the install. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private StubServer server;
    /** The intents the app hands to the system (the package installer), kept as they are started. */
    private final List<Intent> toSystem = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        // This is cleared before the app runs, so the content URI built during this test uses this
        // test's folders.
        forgetFileProviderPaths();
        server = AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A monitor added to the instrumentation sees each activity start, and only ACTION_VIEW
        // intents are kept.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    toSystem.add(intent);
                }
                // Returning null leaves the start to the monitor's normal matching, so the intent
                // is only recorded.
                return null;
            }
        });
    }

    /** FileProvider keeps its paths in a static cache, which would still name an earlier test's folders. */
    private static void forgetFileProviderPaths() throws Exception {
        // sCache is private to FileProvider, so it is reached by reflection. get(null) reads it as
        // a static field before it is emptied.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUpdateDownloadsVerifiesAndAsksToInstall() throws Exception {
        AppDriver driver = new AppDriver("确认");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertTrue(driver.dialog instanceof DownloadDialog);
        // The download dialog cannot be cancelled while it runs.
        assertFalse(shadowOf(driver.dialog).isCancelable());
        assertTrue(server.requests().contains("download/sichuan_publish_5.6.apk"));
        // Exactly one ACTION_VIEW intent, the install request, whose type, content URI, authority
        // and read grant are checked next.
        assertEquals(1, toSystem.size());
        Intent install = toSystem.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.dorrolor.sichuan_publish.fileprovider", install.getData().getAuthority());
        // The read grant lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The verified apk stays in the download folder.
        assertTrue(new File(DocumentManager.getDownLoadPath(), "sichuan_publish_5.6.apk").exists());
    }

    @Test
    public void aDownloadWithAWrongMd5IsDeletedAndNotInstalled() throws Exception {
        // The server's md5 is replaced, so the check after the download fails even though the
        // download itself happens.
        server.data().table("version").getAsJsonObject().addProperty("md5", "0123456789abcdef0123456789abcdef");
        AppDriver driver = new AppDriver("确认");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        assertTrue(server.requests().contains("download/sichuan_publish_5.6.apk"));
        assertTrue(toSystem.isEmpty());
        assertFalse(new File(DocumentManager.getDownLoadPath(), "sichuan_publish_5.6.apk").exists());
        assertEquals("下载失败, 请退出重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadClosesTheDialog() throws Exception {
        server.data().table("version").getAsJsonObject().addProperty("md5", "0123456789abcdef0123456789abcdef");
        AppDriver driver = new AppDriver("确认");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // The latest dialog is read from ShadowDialog. It was a DownloadDialog and is no longer
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
