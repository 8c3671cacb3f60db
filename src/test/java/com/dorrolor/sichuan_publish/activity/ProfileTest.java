/*
 * Checks profile edits for user 1, logged in during setUp: the nickname through
 * UpdateNicknameActivity, and the sex and the avatar through UpdateInfoActivity. Each change is
 * checked in the server's users table, read through user, and in the SPUtils copy the app keeps,
 * and the points store shows the profile award given only once. An empty nickname is refused
 * before any request is sent.
 */
package com.dorrolor.sichuan_publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The profile: nickname (UpdateNicknameActivity), sex and avatar (UpdateInfoActivity, BottomDynamicMenuDialog). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.newProcess();
        server = AppDriver.server();
        new AppDriver("").login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject user() {
        // Reads the first row of the users table, the row the logged-in user's edits land on.
        return server.data().table("users").getAsJsonArray().get(0).getAsJsonObject();
    }

    private static Intent profile() {
        return new Intent(RuntimeEnvironment.getApplication(), UpdateInfoActivity.class);
    }

    @Test
    public void theNicknameIsChangedAndTheProfilePointsAreGivenOnce() throws Exception {
        AppDriver driver = new AppDriver("");
        // The profile screen is kept so the test can return to it after the nickname screen
        // closes.
        Activity info = driver.open(profile());
        // Opens the nickname screen, types the new nickname and saves it.
        driver.follow("ll_nickname,et_nickname=蜀小编二号,tv_userinfo_save");

        assertTrue(driver.current instanceof UpdateNicknameActivity);
        // A successful save finishes the nickname screen.
        assertTrue(driver.current.isFinishing());
        assertEquals("蜀小编二号", user().get("nickname").getAsString());
        assertEquals("蜀小编二号", SPUtils.getInstance().get("nickName", ""));
        // Back on the profile, its shown texts must include the new nickname.
        driver.back(info);
        assertTrue(AppDriver.texts(info).contains("蜀小编二号"));

        // A second profile edit: choosing 女 is stored as sex 2.
        new AppDriver("ll_sex,女").open(profile());
        assertEquals("2", user().get("sex").getAsString());
        assertEquals("2", SPUtils.getInstance().get("sex", ""));
        // Two profile edits leave one category 3 entry in user 1's points.
        int profilePoints = 0;
        for (Object e : server.data().store("points").getAsJsonArray("1")) {
            profilePoints += "3".equals(((JsonObject) e).get("category").getAsString()) ? 1 : 0;
        }
        assertEquals(1, profilePoints);
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        // Saves without typing anything into the nickname box.
        AppDriver driver = new AppDriver("ll_nickname,tv_userinfo_save");
        driver.open(profile());

        // The nickname screen stays open and shows the toast instead of sending.
        assertFalse(driver.current.isFinishing());
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("v2/user/update/nickname"));
    }

    @Test
    public void anAvatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        // Android's part (AppDriver): 允许 for storage, the album hands back a picture, the system cropper a 150x150 bitmap.
        AppDriver driver = new AppDriver("change_head_img,从相册上传,继续");
        driver.open(profile());

        // The picture reached the upload endpoint.
        assertTrue(server.requests().contains("v2/user/upload-headpic"));
        // The app saves the same headpic URL the server stored for the user.
        assertEquals(user().get("headpic").getAsString(), SPUtils.getInstance().get("headPic", ""));
        // The stored path carries the user's id, 1.
        assertTrue(user().get("headpic").getAsString().contains("/img/head-1-"));
    }
}
