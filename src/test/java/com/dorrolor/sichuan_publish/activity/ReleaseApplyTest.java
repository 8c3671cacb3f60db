/*
 * Drives the publisher-account application screen against the stub server. One test fills every
 * field, requests an SMS code, adds three camera pictures and submits, then reads the application
 * back from the server's data. The other test fills only the name and submits, then checks the
 * toast and that nothing was sent. setUp calls AppDriver.newProcess, takes the server from
 * AppDriver and marks external storage as mounted before any screen opens, and tearDown stops that
 * server.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubs.server.StubServer;

/** Applying for a publisher account (ReleaseActivity from the personal centre's 入驻申请). */
@RunWith(RobolectricTestRunner.class)
public class ReleaseApplyTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
        app = RuntimeEnvironment.getApplication();
        // Set before any screen opens, so code that checks the storage state sees it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is always stopped before the
        // next test takes its own.
        server.stop();
    }

    @Test
    public void anApplicationWithPicturesAndTheSmsCodeGoesIntoReview() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000003", "abc123");
        driver.open(new Intent(app, MyActivity.class));
        // admission_btn is the personal centre's entry to the application screen, as the next
        // assertion confirms by checking for ReleaseActivity.
        driver.follow("admission_btn");
        assertTrue(driver.current instanceof ReleaseActivity);

        driver.follow("release_name=蓉城社区,release_introduce=社区生活资讯,apply_name=李华,card_num=510104199001011234,"
                + "mobile_phone=13800000003,industry=媒体");
        driver.follow("get_verify_code");
        // The code is read back from the server's sms store, keyed by the phone number entered
        // above, so the test never has to predict the value.
        String code = server.data().store("sms").get("13800000003").getAsString();
        // each photo from the phone's camera (AppDriver)
        driver.follow("upload_release_coverimg,btn_camera,hand_photo_add,btn_camera,id_photo_add,btn_camera");
        // The code is typed only after it has been requested and read back, and confirm comes last
        // in the same step, after every field and picture is set.
        driver.follow("verify_code=" + code + ",confirm");
        // Collections.frequency counts the log entries equal to upload, so three means one upload
        // for each of the cover, hand and id pictures.
        assertEquals(3, Collections.frequency(server.requests(), "upload"));

        assertTrue(driver.dialog instanceof androidx.appcompat.app.AlertDialog);
        // The application is stored under key 3, the key the assertions expect for the user who
        // logged in with 13800000003.
        JsonObject application = server.data().store("publisherApplications").getAsJsonObject("3");
        assertNotNull(application);
        assertEquals("蓉城社区", application.get("releaseNumberName").getAsString());
        assertTrue(application.get("releaseNumberIcon").getAsString().contains("/upload/"));
        // A value of 0 for user 3 in misc_publishers is what the test expects for an application
        // that is still in review.
        assertEquals(0, server.data().table("misc_publishers").getAsJsonObject().get("3").getAsInt());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnythingIsSent() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000003", "abc123");
        driver.open(new Intent(app, ReleaseActivity.class));
        // Only release_name is filled, so the introduction is the first empty field the screen
        // reports.
        driver.follow("release_name=蓉城社区,confirm");

        assertEquals("发布号介绍不能为空", ShadowToast.getTextOfLatestToast());
        // The apply endpoint is absent from the request log, which shows the check runs before any
        // request is made.
        assertFalse(server.requests().contains("v2/release/number/apply"));
    }
}
