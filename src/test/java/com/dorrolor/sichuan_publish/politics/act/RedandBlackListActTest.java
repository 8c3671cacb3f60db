/*
 * Robolectric tests for the departments' red and black lists and for opening one department's
 * questions. The test reads every visible text on the screen and joins it with commas. It then
 * checks the ranking rows in order, switches to 黑榜 and opens a department. A server.watch hook
 * records the departid of each hot_question_list request, so the test can check how many requests
 * were made and for which department.
 */
package com.dorrolor.sichuan_publish.politics.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dorrolor.sichuan_publish.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The departments' red and black list (RedandBlackListAct, RaBLFrg) and a department's questions. */
@RunWith(RobolectricTestRunner.class)
public class RedandBlackListActTest {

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
    public void theListsRankDepartmentsAndADepartmentShowsItsQuestions() throws Exception {
        AppDriver driver = new AppDriver("");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), RedandBlackListAct.class));
        String red = String.join(",", texts(driver.current.getWindow().getDecorView()));
        // Each ranking row reads as rank, department, reply count; the three rows 1 to 3 must
        // appear consecutively in that order.
        assertTrue(red, red.contains("1,省卫生健康委,2回复,2,省交通运输厅,2回复,3,省教育厅,1回复"));

        driver.press("黑榜");
        List<String> departs = new ArrayList<>();
        // The watch is registered only after the lists have loaded, so it records just the
        // requests made for the department's questions.
        server.watch("v2/question/hot_question_list", params -> departs.add(params.get("departid")));
        driver.press("省住房城乡建设厅");

        assertTrue(driver.current instanceof QuestionListActivity);
        String questions = String.join(",", texts(driver.current.getWindow().getDecorView()));
        // The screen must open with the department name and the 全部/已回复/待回复 tabs, followed by its
        // first question. 异地就医 belongs to another department and must not appear.
        assertTrue(questions, questions.startsWith("省住房城乡建设厅,全部,已回复,待回复,小区电梯长期停运无人维修"));
        assertTrue(questions, questions.contains("老旧小区改造施工噪音扰民"));
        assertFalse(questions, questions.contains("异地就医"));
        // Each tab asks once for this department; none asks before its arguments are read.
        assertEquals(Arrays.asList("204", "204"), departs);
    }

    /**
     * Walks the view tree depth-first and keeps non-empty TextView texts. A view that is not
     * VISIBLE is skipped together with all its children, so hidden tabs and pages add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
