/*
 * Tests how Invoice parses pipe-separated getInvoice rows, then its filtering, route ordering,
 * summary and warehouse names. row builds a valid line with sum 10.00 and 2 article rows, so every
 * summary figure is a multiple of those. Each test gets its own Invoice. Global.ACTIVITY is set
 * because a bad row is reported in an alert.
 */
package com.alralia.carmen;

import static com.alralia.carmen.AppTestSupport.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Html;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    private final Invoice invoice = new Invoice();

    @Before
    public void activity() {
        Global.ACTIVITY = Robolectric.buildActivity(MainActivity.class).get();
        Global.CONTEXT = Global.ACTIVITY;
    }

    /** A getInvoice row of sum 10.00 and two article rows, without GPS. */
    static String row(String idDoc, String cust, int status, String firma, String idCust, String plat, String paySum, String skld) {
        // Field order as the parser reads it: a leading 1, idDoc twice, the Z code, customer, a
        // blank field, status, sum, firm, article rows, a blank field, customer id, payment way,
        // paid sum, warehouse code.
        return "1|" + idDoc + "|" + idDoc + "|Z" + idDoc + "|" + cust + "||" + status + "|10.00|" + firma + "|2||"
                + idCust + "|" + plat + "|" + paySum + "|" + skld;
    }

    private String docs() {
        StringBuilder docs = new StringBuilder();
        for (Invoice.Inv inv : invoice.invListFiltered)
            docs.append(inv.getIdDoc()).append(' ');
        return docs.toString().trim();
    }

    @Test
    public void rowsWithEmptyTrailingFieldsParseAndABadRowIsSkippedWithAMessage() throws Exception {
        // The customer id, payment way and warehouse are blank, and the line ends in an empty
        // field, yet it parses and the warehouse name is "".
        String trailing = "1|7|8|Z8|Лале||104|1.5|EFF|2||||0|";
        assertEquals("", invoice.parseInvFromRow(trailing).getSkldName());

        // The middle row's status "x" is not a number, so that row is dropped and reported while
        // the other two are kept in order.
        invoice.updateInvoiceList(trailing + "\n1|9|9|Z9|Мак||x|1|SKL|1||5|в брой|0|\n" + row("3", "Роза", 104, "EFF", "1", "в брой", "0", "127"));
        assertEquals(2, invoice.invList.size());
        assertEquals("", invoice.invList.get(0).getGps());
        assertEquals("Данон", invoice.invList.get(1).getSkldName());
        // The alert quotes the rejected row's text.
        assertTrue(waitForAlert("Мак").contains("1|9|9|Z9|Мак"));
    }

    @Test
    public void doneInvoicesGoLastAndTheRestFollowTodaysRoute() {
        invoice.updateInvoiceList(row("1", "A", 104, "EFF", "501", "", "0", "") + "\n" + row("2", "B", 105, "EFF", "503", "", "0", "") + "\n"
                + row("3", "C", 101, "EFF", "503", "", "0", "") + "\n" + row("4", "D", 101, "EFF", "504", "", "0", "") + "\n"
                + row("5", "E", 101, "EFF", "502", "", "0", ""));
        // The route applies only when route_date equals today's date in yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // 503 keeps its first value, 502's bad value is skipped for its later one, 504 is not routed
        Global.CONTEXT.getSharedPreferences(Global.SETTINGS_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString("route_date", today).putString("route_doc_order", "503=0| 501 =1|503=9|502=x|502=2|junk").commit();
        invoice.setFilter("");
        // Customer 503 is at 0 (doc 3; doc 2 is also 503 but done), 501 at 1 (doc 1, spaces
        // trimmed) and 502 at 2 (doc 5). Unrouted 504 (doc 4) follows, and done doc 2 comes last.
        assertEquals("3 1 5 4 2", docs());

        Global.CONTEXT.getSharedPreferences(Global.SETTINGS_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit().putString("route_date", "2000-01-01").commit();
        invoice.setFilter("");
        // With a stale date the route is ignored: open invoices keep row order and only the done
        // one moves last.
        assertEquals("1 3 4 5 2", docs());
    }

    @Test
    public void theFilterIsACaseSensitiveSubstringOfTheCustomer() {
        invoice.updateInvoiceList(row("1", "Магазин Роза", 104, "EFF", "1", "", "0", "") + "\n" + row("2", "Лале", 104, "EFF", "2", "", "0", ""));
        invoice.setFilter("Роз");
        assertEquals("1", docs());
        invoice.setFilter("роз");
        // A lower-case prefix finds nothing, because the match is case-sensitive.
        assertEquals("", docs());
    }

    @Test
    public void theSummaryCountsCashAndPaidSumsForEffectAndGkrOnly() {
        invoice.updateInvoiceList(row("1", "A", 104, "EFF", "1", "в брой", "4", "") + "\n" + row("2", "B", 104, "GKR", "2", "в брой", "0", "") + "\n"
                + row("3", "C", 104, "SKL", "3", "в брой", "3", "") + "\n" + row("4", "D", 104, "NES", "4", "в брой", "0", "") + "\n"
                + row("5", "E", 104, "OLD", "5", "в брой", "5", "") + "\n" + row("6", "F", 104, "EFF", "6", "по банка", "0", ""));
        // The HTML is flattened and its whitespace collapsed, so asserts compare plain text.
        String summary = Html.fromHtml(invoice.getSummary()).toString().replaceAll("[\\s\u00a0]+", " ");
        // Totals: 6 invoices × 2 rows = 12 rows and 6 × 10.00 = 60.00. Five rows are cash, giving
        // 50.00. Paid is 4 + 3 + 5 = 12.00.
        assertTrue(summary, summary.contains("Общо заявки: 6 редове: 12 обща сума: 60.00 сума в брой: 50.00 платена сума: 12.00"));
        assertTrue(summary, summary.contains("Ефект заявки: 2 редове: 4 обща сума: 20.00 сума в брой: 10.00 платена сума: 4.00"));
        assertTrue(summary, summary.contains("ГКР заявки: 1 редове: 2 обща сума: 10.00 сума в брой: 10.00 платена сума: 0.00"));
        // The SKL line and the next one show 0.00 cash and paid, even though their rows are cash
        // and C paid 3. Only EFF and GKR get those sums. OLD has no line of its own but counts in
        // the total.
        assertTrue(summary, summary.contains("Склад заявки: 1 редове: 2 обща сума: 10.00 сума в брой: 0.00 платена сума: 0.00"));
        assertTrue(summary, summary.contains("Нестле заявки: 1 редове: 2 обща сума: 10.00 сума в брой: 0.00 платена сума: 0.00"));
        // one line for each paid invoice
        assertTrue(summary, summary.endsWith("A Z1 1 - 4.00 EUR C Z3 3 - 3.00 EUR E Z5 5 - 5.00 EUR "));
    }

    @Test
    public void warehouseCodesGiveTheirNames() {
        Invoice.Inv inv = invoice.new Inv();
        // 106 and 128 share a name and surrounding spaces are trimmed; an unknown code or null
        // gives "".
        String[][] names = {{"127", "Данон"}, {"106", "Хел"}, {"128", "Хел"}, {" 129 ", "Рошен"}, {"139", "Захарни"}, {"150", ""}, {null, ""}};
        for (String[] name : names) {
            inv.setIdSkld(name[0]);
            assertEquals(name[1], inv.getSkldName());
        }
    }
}
