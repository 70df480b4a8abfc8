package com.alralia.carmen;

import static com.alralia.carmen.AppTestSupport.contextMenu;
import static com.alralia.carmen.AppTestSupport.launch;
import static com.alralia.carmen.AppTestSupport.list;
import static com.alralia.carmen.AppTestSupport.position;
import static com.alralia.carmen.AppTestSupport.waitForAlert;
import static com.alralia.carmen.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayDlgTest {

    @Test
    public void aChosenAmountIsPaidAndNoChoiceSendsNothing() throws Exception {
        MainActivity activity = launch();
        contextMenu(activity, "240001", "Плащане");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioButton saldo = dialog.findViewById(R.id.rb_Saldo);
        RadioButton saldoG = dialog.findViewById(R.id.rb_SaldoG);
        // a tap before the amounts arrive would pay the placeholder 0
        assertFalse(dialog.findViewById(R.id.btn_Save).isEnabled());
        // The amounts arrive as the radio buttons' text, so non-empty text marks the end of the
        // load.
        waitUntil(() -> saldo.getText().length() > 0);
        assertTrue(dialog.findViewById(R.id.btn_Save).isEnabled());
        // the customer's two cash invoices (120.50 and -12.30) against this document's 120.50
        assertTrue(saldo.getText().toString(), saldo.getText().toString().startsWith("108.20 евро"));
        assertTrue(saldoG.getText().toString(), saldoG.getText().toString().startsWith("120.50 евро"));

        dialog.findViewById(R.id.btn_Save).performClick();
        // With neither button checked, nothing is sent and the dialog stays open.
        waitForAlert("Изберете сума");
        assertTrue(dialog.isShowing());

        saldoG.performClick();
        dialog.findViewById(R.id.btn_Save).performClick();
        // This is the server's setPay reply, after which the dialog closes.
        waitForAlert("платени 120.50");
        assertFalse(dialog.isShowing());

        MainActivity next = launch();
        // A fresh launch reads the invoices again, with PaySum raised on the server by the amount
        // paid.
        assertEquals(120.50, ((Invoice.Inv) list(next).getItem(position(next, "240001"))).getPaySum(), 0.001);
    }
}
