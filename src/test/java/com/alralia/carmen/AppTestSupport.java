/*
 * Test helpers that drive the real launcher activity under Robolectric, as a user would. launch
 * starts CarmenServer, gives the device an ANDROID_ID, resolves the manifest's launcher class,
 * builds it through onCreate and waits for the first invoice load. The app loads on its own
 * threads and posts back to the main looper, so every wait goes through waitUntil: it idles the
 * looper and polls a condition for up to 20 seconds. list, position and contextMenu act on the
 * same adapter the ListView shows, and alert pulls dialog text out for assertions.
 */
package com.alralia.carmen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import carmen.server.CarmenServer;

/** Runs the app from its launcher against the server stand-in, as a person would. */
class AppTestSupport {

    static MainActivity launch() throws Exception {
        // Must run before setup(), because onCreate already requests the invoice list.
        CarmenServer.start();
        // A phone always has an ANDROID_ID, which the app sends as "dev"; Robolectric's device has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alralia.carmen");
        // Building the class named by the launcher intent checks that the manifest really launches
        // MainActivity; asSubclass throws if it does not. setup() runs create, start and resume.
        MainActivity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(MainActivity.class), launcher).setup().get();
        waitForLoad();
        return activity;
    }

    /** Waits until the invoice load's progress dialog is gone, after its list or its error. */
    static void waitForLoad() throws InterruptedException {
        // ShadowDialog keeps dismissed dialogs in its list, so isShowing decides whether the load
        // is still running.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    static ListAdapter list(MainActivity activity) {
        return ((ListView) activity.findViewById(R.id.lv_Inv)).getAdapter();
    }

    static int position(MainActivity activity, String idDoc) {
        ListAdapter list = list(activity);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are found by IdDoc, not by index, because the shown order depends on status and
            // route order.
            if (((Invoice.Inv) list.getItem(i)).getIdDoc().equals(idDoc))
                return i;
        }
        throw new AssertionError("no invoice " + idDoc);
    }

    /** The long press on a row: the activity builds its context menu, and the item is chosen. */
    static void contextMenu(MainActivity activity, String idDoc, String title) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        int position = position(activity, idDoc);
        // Calls the activity's callbacks directly in place of a real long press.
        // onCreateContextMenu reads only the info's position; the view passed is null.
        activity.onCreateContextMenu(menu, activity.findViewById(R.id.lv_Inv),
                new AdapterView.AdapterContextMenuInfo(null, position, position));
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                activity.onContextItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Runs the main looper until the condition holds; the app's network threads post to it. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 20 s deadline. Each pass idles the main looper so runOnUiThread posts run, then sleeps
        // 20 ms to give the network threads time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** The text of the newest showing alert that contains part, "" when none; each run of spaces one space. */
    static String alert(String part) {
        // Walks from newest to oldest, so the latest matching alert wins.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            // ProgressDialog extends AlertDialog, so it is excluded explicitly; otherwise its
            // loading text could match part.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
                // Collapsing whitespace, non-breaking spaces included, lets asserts match text
                // that came from HTML with plain single spaces.
                String text = message == null ? "" : message.toString().replaceAll("[\\s\u00a0]+", " ");
                if (text.contains(part))
                    return text;
            }
        }
        return "";
    }

    static String waitForAlert(String part) throws InterruptedException {
        // waitUntil returns only a boolean, so alert is called once more to return the text.
        waitUntil(() -> !alert(part).isEmpty());
        return alert(part);
    }
}
