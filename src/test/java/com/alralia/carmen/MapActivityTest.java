package com.alralia.carmen;

import static com.alralia.carmen.AppTestSupport.alert;
import static com.alralia.carmen.AppTestSupport.contextMenu;
import static com.alralia.carmen.AppTestSupport.launch;
import static com.alralia.carmen.AppTestSupport.list;
import static com.alralia.carmen.AppTestSupport.position;
import static com.alralia.carmen.AppTestSupport.waitForAlert;
import static com.alralia.carmen.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void theMarkerStartsAtTheGpsMovesByLongPressAndDragAndIsSent() throws Exception {
        MainActivity main = launch();
        // Granted before open(), so the map screen starts with fine location already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity map = open(main, "240001");
        assertEquals("GPS за id 501", map.getSupportActionBar().getTitle());
        waitForAlert("42.15,24.75");

        // a long press 100 px right of the centre, at zoom 15
        View view = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // 100 px right is past the stub's 24 dp marker reach at density 1, so a marker at the
        // centre is not picked up and the touch falls through to the view's own long-press
        // handling.
        float x = view.getWidth() / 2f + 100, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout makes the view fire its long-click listener, which
        // the stub turns into a map position from the last touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0));
        // This repeats the stub's fromScreen: at density 1 the world is 256·2^15 = 8388608 px
        // wide, so 100 px is 0.0042915°, giving 24.7542915…, and only the first eight characters,
        // 24.75429, are matched.
        double longitude = 24.75 + 100 / view.getResources().getDisplayMetrics().density / (256 * Math.pow(2, 15)) * 360;
        String pressed = waitForAlert(String.valueOf(longitude).substring(0, 8)).trim();
        // The press is level with the centre, so its latitude is the camera's own.
        assertEquals(42.15, Double.parseDouble(pressed.split(",")[0]), 1e-9);

        // then that marker dragged 100 px down: south, same longitude
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving down lowers the Mercator y, so the marker moves south: at density 1 it drops by
        // about 0.0042915° × cos 42.15° ≈ 0.0032°, to near 42.1468.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_MOVE, x, y + 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3200, MotionEvent.ACTION_UP, x, y + 100, 0));
        // The drag end reports the new position in a new alert, and waiting for it to differ
        // avoids reading the long press's alert.
        waitUntil(() -> !alert(",").trim().equals(pressed));
        String moved = alert(",").trim();
        assertTrue(moved, Double.parseDouble(moved.split(",")[0]) < 42.149);
        // fromScreen's longitude depends only on x, which the drag kept.
        assertEquals(pressed.split(",")[1], moved.split(",")[1]);

        map.findViewById(R.id.btn_Send).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForAlert("GPS на клиент 501");

        MainActivity next = launch();
        // A fresh launch fetches the invoices again, so the GPS here comes back from the server.
        assertEquals(moved, ((Invoice.Inv) list(next).getItem(position(next, "240001"))).getGps());
    }

    @Test
    public void anEmptyGpsPutsTheMarkerAtTheDefault() throws Exception {
        open(launch(), "240002");
        // Document 240002 has no stored position, so the alert shows the fixed default where the
        // marker is placed.
        waitForAlert("42.697685,23.321836");
    }

    /** The main screen's "GPS" item, and the activity it starts. */
    private static MapActivity open(MainActivity main, String idDoc) {
        contextMenu(main, idDoc, "GPS");
        // setup() takes the activity through create, start and resume with the intent the main
        // screen started.
        return Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
