/*
 * Robolectric tests for asking a question from the politics tab, with AppDriver acting on screens
 * against a fresh StubServer per test. The end-to-end test logs in and fills InquiriesAct's form,
 * then reopens MainActivity with a second driver to read the politics feed. The photo and
 * empty-field tests open AskAct directly with the extras the form needs, and inspect the server's
 * request log. politicsTab and feed are package-level helpers.
 */
package com.dorrolor.sichuan_publish.politics.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.MainActivity;
import com.dorrolor.sichuan_publish.fragment.PoliticsFragment;
import com.dorrolor.sichuan_publish.fragment.PoliticsFragmentTest;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import stubs.server.StubServer;

/** Asking a question from the politics tab: InquiriesAct → AskAct → SubmitResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class AskActTest {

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
    public void aQuestionAskedFromThePoliticsTabIsListedThere() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.login("13800000001", "123456");
        driver.follow("取消");
        politicsTab(driver);
        driver.follow("我要提问");
        driver.press("交通出行");
        // Fields are given as id=value entries, and tv_submit comes last so the summary, content,
        // name and number are all set before submitting.
        driver.follow("tv_go_ask,et_ask_summary=公交卡能否在全省通用,et_ask_content=想了解天府通在省内其他城市能否使用。,"
                + "et_name=孙先生,et_number=13800000001,tv_submit");

        assertTrue(driver.current instanceof SubmitResultActivity);
        // A second driver reopens MainActivity, so the feed is loaded again after the submission
        // and must include the new question.
        AppDriver again = new AppDriver("取消");
        List<?> feed = feed(politicsTab(again));
        // The new question is expected at index 1 of the feed items, not at index 0.
        NewsListShowV2Vo first = (NewsListShowV2Vo) feed.get(1);
        assertEquals("公交卡能否在全省通用", first.getTitle());
        assertEquals("23", first.getShowtype());
    }

    /** The form's fields, then a picture from the camera. */
    private static final String FORM_WITH_A_PHOTO = "et_ask_summary=路口红绿灯故障,et_ask_content=人民南路与一环路口信号灯不亮。,"
            + "et_name=孙先生,et_number=13800000001,+,拍照";

    /** Logs in and opens the 交通出行 question form, with the phone's storage mounted for the camera. */
    private static Activity openForm(AppDriver driver) throws Exception {
        // Set before login and before the form opens, so the form already sees the storage as
        // mounted when the script reaches 拍照.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        driver.login("13800000001", "123456");
        // These are the same extras aQuestionWithEmptyFieldsIsNotSent builds inline, naming
        // category 3 as 交通出行.
        return driver.open(new Intent(RuntimeEnvironment.getApplication(), AskAct.class).putExtra("areaid", -1).putExtra("departid", -1)
                .putExtra("type", 2).putExtra("category", 3).putExtra("categoryName", "交通出行"));
    }

    @Test
    public void aPictureFromTheCameraIsUploadedBeforeTheQuestion() throws Exception {
        // the camera app (AppDriver) saves its picture where the form asked, then answers
        AppDriver driver = new AppDriver(FORM_WITH_A_PHOTO);
        Activity ask = openForm(driver);

        RecyclerView photos = ask.findViewById(R.id.rv_photos);
        // After the single 拍照 step in FORM_WITH_A_PHOTO, the photo adapter must report two items.
        assertEquals(2, photos.getAdapter().getItemCount());

        driver.follow("tv_submit");
        assertTrue(driver.current instanceof SubmitResultActivity);
        List<String> asked = server.requests();
        // This requires the upload to be the request made directly before the question. For
        // example, a log of [login, upload, v2/question/add] has them at 1 and 2. If the upload is
        // missing, indexOf gives -1, and the check fails unless the add call is at index 0.
        assertEquals(asked.indexOf("v2/question/add") - 1, asked.indexOf("upload"));
    }

    @Test
    public void aFailedPictureUploadLeavesTheFormUsable() throws Exception {
        AppDriver driver = new AppDriver(FORM_WITH_A_PHOTO);
        Activity ask = openForm(driver);

        // the network is gone when the picture is sent
        server.stop();
        // With the server stopped, submitting must leave this same AskAct instance current with no
        // dialog open, so the user can try again.
        driver.follow("tv_submit");
        assertTrue(driver.current == ask);
        assertNull(driver.dialog);
    }

    @Test
    public void askingNeedsALogin() throws Exception {
        // No login happens before the script taps 我要提问, so the tap must end on LoginActivity.
        AppDriver driver = new AppDriver("取消,我要提问");
        politicsTab(driver);

        assertTrue(driver.current instanceof LoginActivity);
    }

    @Test
    public void aQuestionWithEmptyFieldsIsNotSent() throws Exception {
        // Summary and name are filled but content and number are not, so the warning names content
        // and phone number.
        AppDriver driver = new AppDriver("et_ask_summary=公交卡能否在全省通用,et_name=孙先生,tv_submit");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskAct.class)
                .putExtra("areaid", -1).putExtra("departid", -1).putExtra("type", 2)
                .putExtra("category", 3).putExtra("categoryName", "交通出行");
        driver.open(intent);

        assertFalse(driver.current.isFinishing());
        assertEquals("!内容、联系电话不能为空",
                ((TextView) driver.current.findViewById(R.id.tv_number_warning)).getText().toString());
        // Checks the whole request log, so no add call may have been attempted.
        assertFalse(server.requests().contains("v2/question/add"));
    }

    /** MainActivity with the politics tab chosen (the driver's taps decline the update dialog first). */
    static MainActivity politicsTab(AppDriver driver) throws Exception {
        MainActivity main = (MainActivity) driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The tab is found by its 问政 label through PoliticsFragmentTest.tab and clicked; follow()
        // is then called before MainActivity is returned.
        PoliticsFragmentTest.tab(main.getWindow().getDecorView(), "问政").performClick();
        driver.follow();
        return main;
    }

    static List<?> feed(MainActivity main) {
        PoliticsFragment politics = PoliticsFragmentTest.politics(main);
        // Reads the live adapter items of the fragment's news_recycler, so the result holds
        // whatever has loaded when feed is called.
        RecyclerView list = politics.getView().findViewById(R.id.news_recycler);
        return ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
    }
}
