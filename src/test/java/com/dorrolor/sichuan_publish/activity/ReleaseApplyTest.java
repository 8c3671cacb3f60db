package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.login.activity.MyActivity;
import com.dorrolor.sichuan_publish.view.ReleaseApplyBuilder;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Applying for a publisher account (ReleaseActivity from the personal centre's 入驻申请). */
@RunWith(RobolectricTestRunner.class)
public class ReleaseApplyTest {

    private StubServer server;
    private Application app;
    /** The camera requests the app made (the camera app is a host). */
    private final List<Intent> camera = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        forgetFileProviderPaths();
        server = AppDriver.server();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** FileProvider keeps its paths in a static cache, which would still name an earlier test's folders. */
    private static void forgetFileProviderPaths() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The camera app takes a picture into the file the app named, and returns. */
    private void takePicture(AppDriver driver) throws Exception {
        Intent request = null;
        for (ShadowActivity.IntentForResult started; request == null
                && (started = shadowOf(driver.current).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                request = started.intent;
            }
        }
        camera.add(request);
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(app.getExternalFilesDir(null), out.getPath().substring(out.getPath().indexOf('/', 1)));
        try (OutputStream picture = new FileOutputStream(file)) {
            picture.write(server.data().bytes("placeholder.png"));
        }
        shadowOf(driver.current).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** A tap at a person's pace: ReleaseActivity drops a tap that comes within 500 ms of the last. */
    private static void tap(AppDriver driver, String what) throws Exception {
        Thread.sleep(600);
        driver.follow(what);
    }

    @Test
    public void anApplicationWithPicturesAndTheSmsCodeGoesIntoReview() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000003", "abc123");
        driver.open(new Intent(app, MyActivity.class));
        driver.follow("admission_btn");
        assertTrue(driver.current instanceof ReleaseActivity);

        driver.follow("release_name=蓉城社区,release_introduce=社区生活资讯,apply_name=李华,card_num=510104199001011234,"
                + "mobile_phone=13800000003,industry=媒体");
        tap(driver, "get_verify_code");
        String code = server.data().store("sms").get("13800000003").getAsString();
        for (String slot : new String[]{"upload_release_coverimg", "hand_photo_add", "id_photo_add"}) {
            tap(driver, slot);
            tap(driver, "btn_camera");
            takePicture(driver);
        }
        assertEquals(3, camera.size());
        driver.follow("verify_code=" + code);
        tap(driver, "confirm");

        assertTrue(driver.dialog instanceof androidx.appcompat.app.AlertDialog);
        JsonObject application = server.data().store("publisherApplications").getAsJsonObject("3");
        assertNotNull(application);
        assertEquals("蓉城社区", application.get("releaseNumberName").getAsString());
        assertTrue(application.get("releaseNumberIcon").getAsString().contains("/upload/"));
        assertEquals(0, server.data().table("misc_publishers").getAsJsonObject().get("3").getAsInt());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnythingIsSent() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000003", "abc123");
        driver.open(new Intent(app, ReleaseActivity.class));
        driver.follow("release_name=蓉城社区,confirm");

        assertEquals("发布号介绍不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("v2/release/number/apply"));
    }
}
