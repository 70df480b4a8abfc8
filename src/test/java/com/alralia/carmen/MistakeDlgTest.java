package com.alralia.carmen;

import static com.alralia.carmen.AppTestSupport.contextMenu;
import static com.alralia.carmen.AppTestSupport.launch;
import static com.alralia.carmen.AppTestSupport.waitForAlert;
import static com.alralia.carmen.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MistakeDlgTest {

    @Test
    public void aMistakeIsRecordedOnItsRowAndABadQuantityIsRefused() throws Exception {
        MainActivity activity = launch();
        Dialog dialog = open(activity);
        assertEquals(4, ((Spinner) dialog.findViewById(R.id.sp_ArtRow)).getCount());
        assertEquals(3, ((Spinner) dialog.findViewById(R.id.sp_Mistake)).getCount());
        save(dialog, 1, "3.5");
        waitForAlert("Некоректно количество");

        dialog = open(activity);
        // listArtRow is static and holds the rows of the latest load; row 1 is still unmarked with
        // quantity 2, so the refused save wrote nothing.
        assertEquals("", MistakeDlg.listArtRow.get(1).mistake);
        assertEquals(2, MistakeDlg.listArtRow.get(1).kol1, 0);
        save(dialog, 1, "7");
        // This is the server's setMistake reply: the kind's name, the whole quantity and then the
        // row's unit.
        waitForAlert("Записано: Брак, 7");

        open(activity);
        // Z-2 is the id of the second kind, which the server stored in the row's Mistake field.
        assertEquals("Z-2", MistakeDlg.listArtRow.get(1).mistake);
        assertEquals(7, MistakeDlg.listArtRow.get(1).kol1, 0);
    }

    private static Dialog open(MainActivity activity) throws InterruptedException {
        contextMenu(activity, "240005", "Грешка");
        // Taken right after the menu item, before the rows and kinds have loaded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // no row or kind to send before the load
        assertFalse(dialog.findViewById(R.id.btn_Save).isEnabled());
        // The kind spinner's adapter being set is taken as the sign that the load is done.
        waitUntil(() -> ((Spinner) dialog.findViewById(R.id.sp_Mistake)).getAdapter() != null);
        assertTrue(dialog.findViewById(R.id.btn_Save).isEnabled());
        return dialog;
    }

    /** Chooses the article row and the second mistake kind, enters the quantity and saves. */
    private static void save(Dialog dialog, int row, String quantity) {
        ((Spinner) dialog.findViewById(R.id.sp_ArtRow)).setSelection(row);
        ((Spinner) dialog.findViewById(R.id.sp_Mistake)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.et_NewKol1)).setText(quantity);
        dialog.findViewById(R.id.btn_Save).performClick();
    }
}
