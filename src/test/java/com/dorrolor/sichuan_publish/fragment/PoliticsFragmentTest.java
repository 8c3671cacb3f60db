/*
 * Opens MainActivity, switches to the politics tab of the home strip and checks the order and
 * kinds of the items in its feed. The adapter's items are read straight from the MultiTypeAdapter,
 * so their positions and showtypes are checked whether or not their rows are laid out. A question
 * row is opened to check its answer page, then the reports row's more button opens the full report
 * list. The static helpers find the politics fragment among the index fragment's children and the
 * tab view whose title matches.
 */
package com.dorrolor.sichuan_publish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.PoliticsReport;
import com.dorrolor.app.base.bean.RecommendNews;
import com.dorrolor.sichuan_publish.AppDriver;
import com.dorrolor.sichuan_publish.R;
import com.dorrolor.sichuan_publish.activity.ReportMoreActivity;
import com.dorrolor.sichuan_publish.activity.MainActivity;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The politics channel (PoliticsFragment) and its reports. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsFragmentTest {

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
    public void thePoliticsTabShowsQuestionsAndReportsAndMoreOpensTheReports() throws Exception {
        AppDriver driver = new AppDriver("取消");
        MainActivity main = (MainActivity) driver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tab(main.getWindow().getDecorView(), "问政").performClick();
        driver.follow();
        // The feed is taken from the fragment's own view, not the window, so the other channels'
        // lists are not picked up.
        RecyclerView feed = politics(main).getView().findViewById(R.id.news_recycler);
        List<?> items = ((MultiTypeAdapter) feed.getAdapter()).getItems();

        // Positions matter: 0 is the recommend item, 1 a question of showtype 22, 3 the reports
        // row, 5 a question of showtype 23.
        assertTrue(items.get(0) instanceof RecommendNews);
        assertEquals("随迁子女入学需要准备哪些材料", ((NewsListShowV2Vo) items.get(1)).getTitle());
        assertEquals("22", ((NewsListShowV2Vo) items.get(1)).getShowtype());
        assertTrue(items.get(3) instanceof PoliticsReport);
        assertEquals("小区电梯长期停运无人维修", ((NewsListShowV2Vo) items.get(5)).getTitle());
        assertEquals("23", ((NewsListShowV2Vo) items.get(5)).getShowtype());
        driver.press("随迁子女入学需要准备哪些材料");
        assertTrue(driver.pages().contains("答复：需准备居住证"));
        driver.back(main);

        // Brings the reports row at position 3 into view before its more_authority button is
        // followed.
        feed.scrollToPosition(3);
        driver.follow("more_authority");
        assertTrue(driver.current instanceof ReportMoreActivity);
        RecyclerView reports = driver.current.findViewById(R.id.donate_list);
        // The report list screen holds 5 rows.
        assertEquals(5, reports.getAdapter().getItemCount());
    }

    public static PoliticsFragment politics(MainActivity main) {
        // Assumes the first fragment of MainActivity's manager is the IndexFragment; the channel
        // fragments are its children.
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : index.getChildFragmentManager().getFragments()) {
            if (f instanceof PoliticsFragment) {
                return (PoliticsFragment) f;
            }
        }
        // null when the index fragment has no PoliticsFragment child.
        return null;
    }

    /** The home tab strip's tab whose title is this text (the tab, not its title, takes the tap). */
    public static View tab(View view, String title) {
        // Unlike HotsNewsFragmentTest.text this does not check isShown, so a hidden TextView with
        // the title also matches; the first match depth-first wins.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
