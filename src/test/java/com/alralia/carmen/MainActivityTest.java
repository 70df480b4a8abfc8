/*
 * End-to-end tests through the launcher against CarmenServer. The first checks the loaded list's
 * order, the filter box and the summary dialog. The second pulls to refresh under an unknown
 * company and checks that the error is shown while the list keeps its rows. @After restores the
 * static COMPANY_NAME that the second test changes.
 */
package com.alralia.carmen;

import static com.alralia.carmen.AppTestSupport.alert;
import static com.alralia.carmen.AppTestSupport.launch;
import static com.alralia.carmen.AppTestSupport.list;
import static com.alralia.carmen.AppTestSupport.waitForAlert;
import static com.alralia.carmen.AppTestSupport.waitForLoad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void company() {
        Global.COMPANY_NAME = "effect";
    }

    /** The start: run alone, it prints what the list shows (see README). */
    @Test
    public void launchListsTheDayFiltersAndSummarises() throws Exception {
        MainActivity activity = launch();
        ListView lv = activity.findViewById(R.id.lv_Inv);
        ListAdapter list = lv.getAdapter();
        StringBuilder docs = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // With no convertView, getView builds a fresh row for each item to print.
            View row = list.getView(i, null, lv);
            System.out.println(text(row, R.id.tv_ZCode) + "  " + text(row, R.id.tv_IdDoc) + "  "
                    + text(row, R.id.tv_Cust).replace('\n', ' ') + "  " + text(row, R.id.tv_Info));
            docs.append(((Invoice.Inv) list.getItem(i)).getIdDoc()).append(' ');
        }
        // done invoices (status 105) last, the rest in the server's order
        assertEquals("240001 240003 240004 240005 240006 240007 240002 240008 ", docs.toString());

        ((EditText) activity.findViewById(R.id.et_Filter)).setText("Роза");
        assertEquals(2, list.getCount());
        assertEquals("Магазин Роза", ((Invoice.Inv) list.getItem(1)).getCust());
        ((EditText) activity.findViewById(R.id.et_Filter)).setText("");

        RoboMenu menu = new RoboMenu(activity);
        // The options menu is built into a RoboMenu, and its only item, the summary, is selected
        // by hand.
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        String summary = waitForAlert("Общо");
        assertTrue(summary, summary.contains("Общо заявки: 8 редове: 16 обща сума: 604.20 сума в брой: 270.40"));
        assertTrue(summary, summary.contains("ГКР заявки: 2 редове: 3 обща сума: 109.80 сума в брой: 109.80 платена сума: 10.00"));
        assertTrue(summary, summary.contains("Нестле заявки: 2 редове: 2 обща сума: 5.30 сума в брой: 0.00 платена сума: 0.00"));
    }

    @Test
    public void anErrorReplyOnRefreshIsShownAndTheListStays() throws Exception {
        MainActivity activity = launch();
        int rows = list(activity).getCount();
        // The next request then goes to an unknown company's URL, so the refresh gets an error
        // reply.
        Global.COMPANY_NAME = "nosuch";

        // pull the list down
        View pull = activity.findViewById(R.id.pullToRefresh);
        long t = SystemClock.uptimeMillis();
        // From 10 to 800 px in five points (down, three moves, up) is far enough to start a
        // refresh.
        float[] ys = {10, 200, 400, 600, 800};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        // The spinner's animation, whose end calls the listener, runs only as a screen draws:
        // end it here.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(pull)).onAnimationEnd(null);
        // Ending the animation calls onRefresh, which stops the spinner and starts the load;
        // waitForLoad waits for its progress dialog to close.
        waitForLoad();

        assertTrue(alert("Error").contains("Error: company nosuch not found"));
        // An error reply sends no update, so the list keeps its earlier rows.
        assertEquals(rows, list(activity).getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
