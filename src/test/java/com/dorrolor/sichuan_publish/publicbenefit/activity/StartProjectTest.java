/*
 * Walks a logged-in user from MainActivity's 公益 channel into DonationInitiationActivity and
 * through the form's checks. It then goes on to PublicProjectActivity's rich-text editor and the
 * result screen, and reads back what the StubServer stored under the store createdProjects. The
 * last steps open 我的活动 from a fresh MainActivity and check that it lists the user's projects, one
 * of them by its detail screen. Each test logs in with the same phone and password, and its
 * projects are read from the store's key "2".
 */
package com.dorrolor.sichuan_publish.publicbenefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.activity.WelfareActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import hisw.news.detail.act.PublicBenefitDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Starting a project from the public-benefit channel: the form (DonationInitiationActivity) with a
 * cover from the camera, the rich-text introduction (PublicProjectActivity), the result screen, and
 * the project among mine in my welfare; the form's checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class StartProjectTest {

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

    @Test
    public void theFormAsksForEachFieldBeforeGoingOn() throws Exception {
        AppDriver driver = new AppDriver("取消");
        driver.login("13800000002", "654321");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        driver.press("公益");
        driver.press("benefit_image");
        assertTrue(driver.current instanceof DonationInitiationActivity);

        // Each press of 下一步 is refused by a toast naming the first empty field. Filling one field
        // at a time moves the toast on in the order name, brief, cover.
        driver.press("下一步");
        assertEquals("项目名称不能为空！", ShadowToast.getTextOfLatestToast());
        driver.follow("project_name=社区图书角");
        driver.press("下一步");
        assertEquals("项目简介不能为空！", ShadowToast.getTextOfLatestToast());
        driver.follow("project_brief=为社区孩子建一个图书角");
        driver.press("下一步");
        assertEquals("项目封面不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProjectWithACoverAndARichIntroductionIsSubmittedAndListedAmongMine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver driver = new AppDriver("取消");
        driver.login("13800000002", "654321");
        driver.open(new Intent(app, MainActivity.class));
        driver.press("公益");
        Activity form = driver.press("benefit_image");
        assertTrue(form instanceof DonationInitiationActivity);
        // Every field is filled, and the cover is taken with add_img_layout and 拍照, before
        // next_step. As the test above shows, an empty field would stop the form at 下一步.
        driver.follow("project_name=社区图书角,project_brief=为社区孩子建一个图书角,initiator_name=王芳,project_objective=500,"
                + "identity_card_number=510104199001011230,phone=13800000002,add_img_layout,拍照"); // the phone's camera answers (AppDriver)
        Activity intro = driver.follow("next_step");
        assertTrue(intro instanceof PublicProjectActivity);

        driver.press("save");
        // Saving with an empty editor is refused by a toast first.
        assertEquals("请输入公益项目介绍", ShadowToast.getTextOfLatestToast());
        driver.follow("arEditText=每周六开放借阅。");
        EditText editor = intro.findViewById(com.dorrolor.sichuan_publish.R.id.arEditText);
        // Selecting characters 0 to 2, 每周, before pressing B makes them bold. Moving the cursor to
        // the end then makes 图片 insert the picture after the sentence.
        editor.setSelection(0, 2);
        driver.press("B");
        editor.setSelection(editor.length());
        driver.press("图片");
        driver.press("save");
        assertTrue(driver.current instanceof ProjectSubmitResultActivity);
        assertTrue(AppDriver.texts(driver.current).contains("提交成功，请等待审核"));

        // The project is read back from createdProjects under the key "2", where the server keeps
        // the logged-in user's projects.
        JsonObject mine = server.data().store("createdProjects").getAsJsonArray("2").get(0).getAsJsonObject();
        assertEquals("社区图书角", mine.get("title").getAsString());
        String content = mine.get("projectContent").getAsString();
        // The stored content must be HTML: a bold run, plain text, then an img at the stub's first
        // upload, 1.png. The cover, checked below, is the second upload, 2.png.
        assertTrue(content, content.matches("<html><body>.*<b>[^<]+</b>[^<]+<img src=\"http://127.0.0.1:\\d+/upload/1.png\">.*"));
        // `Html.fromHtml` turns the img into the object-replacement character U+FFFC, so the plain
        // text is the sentence followed by that one character.
        assertEquals("每周六开放借阅。\uFFFC", android.text.Html.fromHtml(content, 0).toString().trim());
        // The cover's address as the app keeps it: the upload's answer without its trailing comma.
        assertTrue(mine.get("picUrl").getAsString().endsWith("/upload/2.png"));

        // A new driver opens MainActivity again. 我的活动 must lead to WelfareActivity listing the new
        // project, and pressing its title opens PublicBenefitDetailActivity showing it.
        AppDriver centre = new AppDriver("取消,main_slide,ll_welfare");
        centre.open(new Intent(app, MainActivity.class));
        Activity welfare = centre.press("我的活动");
        assertTrue(welfare instanceof WelfareActivity);
        assertTrue(AppDriver.texts(welfare).contains("社区图书角"));
        Activity detail = centre.press("社区图书角");
        assertTrue(detail instanceof PublicBenefitDetailActivity);
        assertTrue(AppDriver.texts(detail).contains("社区图书角"));
    }

    @Test
    public void myActivitiesListsEachOfMyProjects() throws Exception {
        JsonArray mine = new JsonArray();
        for (String title : new String[]{"社区图书角", "河道清洁日"}) {
            JsonObject project = new JsonObject();
            // The ids are 9501 plus the array's size at each step: 9501 for 社区图书角, then 9502 for
            // 河道清洁日.
            project.addProperty("publicWefareId", String.valueOf(9501 + mine.size()));
            project.addProperty("title", title);
            mine.add(project);
        }
        // The two projects are put straight into the server's store under "2", without going
        // through the form.
        server.data().store("createdProjects").add("2", mine);
        // The login is made with its own driver before the centre's driver opens MainActivity.
        new AppDriver("").login("13800000002", "654321");
        AppDriver centre = new AppDriver("取消,main_slide,ll_welfare");
        centre.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        Activity welfare = centre.press("我的活动");
        assertTrue(AppDriver.texts(welfare).containsAll(java.util.Arrays.asList("社区图书角", "河道清洁日")));
    }
}
