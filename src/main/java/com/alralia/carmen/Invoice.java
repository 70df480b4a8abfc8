/*
 * Keeps the invoice records for the current session and presents them in a list. getInvoiceFromURL
 * downloads pipe-delimited rows on a background thread, and updateInvoiceList turns them into Inv
 * records in invList. setFilter then copies matching records into invListFiltered and sorts them
 * by a route order that is saved in shared preferences for today's date. InvAdapter draws a list
 * built from these records. getSummary and getPaySum report on the whole of invList. Records are
 * shared by reference between the two lists, so a selection toggle on one is visible through both.
 */
package com.alralia.carmen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * invList is replaced on the download thread, while invListFiltered changes only when setFilter
 * runs again, so the filtered list stays stale until then.
 */
public class Invoice {
    private static final String ROUTE_PREF_DATE = "route_date";
    private static final String ROUTE_PREF_DOC_ORDER = "route_doc_order";

    public Inv currentInv;
    /**
     * Holds references to the same Inv objects as invList, not copies, and setFilter rebuilds it
     * completely each time.
     */
    ArrayList<Inv> invListFiltered = new ArrayList<Inv>();
    public ArrayList<Inv> invList = new ArrayList<Inv>();

    Invoice() {
        invListFiltered = new ArrayList<Inv>();
    }

    /**
     * An empty filter keeps every record; otherwise the match is a case-sensitive substring test
     * on the customer name, so "Ива" keeps "Иван ООД" but drops "иван". A null filter throws a
     * NullPointerException.
     */
    public void setFilter(String filter) {
        invListFiltered.clear();
        for (Inv inv : invList) {

            if (!filter.isEmpty() && !inv.getCust().contains(filter))
                continue;

            invListFiltered.add(inv);
        }
        // Sorting happens after filtering, so only the kept records are reordered and invList
        // keeps the order the server sent.
        sortFilteredByRoute();
    }

    /**
     * Records whose idVdfk is 105 (the comparator's done case) go after all others, and within
     * each group a lower route index comes first. Customers missing from the route map get
     * Integer.MAX_VALUE and fall after the ranked ones. Ties return 0, and Collections.sort is
     * stable, so equal records keep their server order. Example: A has route 2, B has no route and
     * C is 105 with route 0; they sort as A, B, C.
     */
    private void sortFilteredByRoute() {
        final Map<String, Integer> routeOrder = getRouteDocumentOrder();
        Collections.sort(invListFiltered, new Comparator<Inv>() {
            @Override
            public int compare(Inv left, Inv right) {
                boolean leftDone = left.getIdVdfk() == 105;
                boolean rightDone = right.getIdVdfk() == 105;
                if (leftDone != rightDone)
                    return leftDone ? 1 : -1;

                int leftIndex = getRouteOrder(routeOrder, left);
                int rightIndex = getRouteOrder(routeOrder, right);
                // The order is decided with < rather than by subtraction, so comparing against
                // Integer.MAX_VALUE cannot overflow.
                if (leftIndex != rightIndex)
                    return leftIndex < rightIndex ? -1 : 1;

                return 0;
            }
        });
    }

    /**
     * Looks up the trimmed customer id, so " C12 " matches the stored key "C12"; a null id becomes
     * "" and is never in the map.
     */
    private int getRouteOrder(Map<String, Integer> routeOrder, Inv inv) {
        Integer order = routeOrder.get(safeText(inv.getIdCust()));
        return order == null ? Integer.MAX_VALUE : order.intValue();
    }

    /**
     * Returns an empty map when there is no context or when the saved date is not today. With an
     * empty map every record ranks MAX_VALUE, so only the done split affects the order.
     */
    private Map<String, Integer> getRouteDocumentOrder() {
        Map<String, Integer> result = new HashMap<String, Integer>();
        if (Global.CONTEXT == null)
            return result;

        SharedPreferences sPref = Global.CONTEXT.getSharedPreferences(Global.SETTINGS_SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Produces today's date as yyyy-MM-dd in the device's default time zone; Locale.US keeps
        // the digits ASCII so the result can be compared as a string with the stored date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(sPref.getString(ROUTE_PREF_DATE, "")))
            return result;

        // The stored form is key=index pairs joined by '|'. For example, "C12=0|C7=1" yields
        // {C12:0, C7:1}. An empty preference splits into one empty part, which is skipped.
        String rawOrder = sPref.getString(ROUTE_PREF_DOC_ORDER, "");
        String[] parts = rawOrder.split("\\|");
        for (String part : parts) {
            // With a limit of 2, only the first '=' splits. A part with no '=' has length 1 and
            // gets an empty key, so it is skipped.
            String[] item = part.split("=", 2);
            String key = item.length == 2 ? safeText(item[0]) : "";
            // If a customer id appears more than once, the first index wins.
            if (key.isEmpty() || result.containsKey(key))
                continue;
            try {
                // A value that is not a number is dropped silently; item[1] always exists here
                // because the key check passed only when length is 2.
                result.put(key, Integer.parseInt(item[1].trim()));
            } catch (Exception e) {
            }
        }
        return result;
    }

    private String safeText(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then does the network call off the UI
     * thread and dismisses the dialog on both the success branch and the error branch.
     */
    void getInvoiceFromURL(final String param) {

        final ProgressDialog progressDialog = new ProgressDialog(Global.ACTIVITY);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Свързване със сървъра. Моля изчакайте...");
        // Returning true consumes every key event, including Back, so the dialog stays up until
        // the thread dismisses it.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
                // Disable Back key
                return true;
            }
        });
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] pars = Internet.postPars("getInvoice", param, null);
                final String retStr = Internet.getDataFromURL(Global.getSERVER_URL(), pars);

                // Any response that contains "error" in any letter case takes the failure branch,
                // and invList is then left untouched.
                if (!retStr.toLowerCase().contains("error")) {
                    Invoice.this.updateInvoiceList(retStr);
                    Global.ACTIVITY.invUpdateView();
                } else {
                    Global.messageBox("Грешка: ", retStr);
                }
                progressDialog.dismiss();
            }
        }).start();
    }

    /**
     * Appending "|||||dummi" ends the string with a non-empty token, so String.split keeps
     * trailing empty fields. Up to four missing trailing fields therefore read as "" instead of
     * causing an index error. An empty numeric field still makes parseInt or parseDouble throw,
     * and this method does not catch it. Example: "N1|5|D9|Z1|Cust|note|104|12.50|EFF|3|gps|C12|в
     * брой|0|127" gives idVdfk 104, sumDoc 12.5, rowCount 3, paySum 0 and idSkld "127".
     */
    public Inv parseInvFromRow(String row) {
        String []ss = (row + "|||||dummi").split("\\|");

        Inv inv = new Inv();
        inv.setIdNode(ss[0]);
        inv.setId(ss[1]);
        inv.setIdDoc(ss[2]);
        inv.setzCode(ss[3]);
        inv.setCust(ss[4]);
        inv.setNote(ss[5]);
        inv.setIdVdfk(Integer.parseInt(ss[6]));
        inv.setSumDoc(Double.parseDouble(ss[7]));
        inv.setFirma(ss[8]);
        inv.setRowCount(Integer.parseInt(ss[9]));
        inv.setGps(ss[10]);
        inv.setIdCust(ss[11]);
        inv.setPlat(ss[12]);
        inv.setPaySum(Double.parseDouble(ss[13]));
        inv.setIdSkld(ss[14]);
        return inv;
    }

    /**
     * Clears invList first, then parses each line the same way as parseInvFromRow. A row that
     * fails is reported and skipped, so the list ends up holding only the rows that parsed.
     */
    public void updateInvoiceList(String rows) {
        // A trailing newline leaves no extra row, because split drops trailing empty strings. A
        // blank line in the middle, or an entirely empty response, gives a row whose idVdfk field
        // is "", and that row fails in parseInt.
        String []sInv = rows.split("\n");

        invList.clear();
        Inv oInv = null;
        int idRow = 0;
        for (String row : sInv) {
            try {

                String []ss = (row + "|||||dummi").split("\\|");

                oInv = new Inv();
                idRow = 0;

                oInv.setIdNode      (ss[idRow++]);
                oInv.setId          (ss[idRow++]);
                oInv.setIdDoc       (ss[idRow++]);
                oInv.setzCode       (ss[idRow++]);
                oInv.setCust        (ss[idRow++]);
                oInv.setNote        (ss[idRow++]);
                oInv.setIdVdfk      (Integer.parseInt(ss[idRow++]));
                oInv.setSumDoc      (Double.parseDouble(ss[idRow++]));
                oInv.setFirma       (ss[idRow++]);
                oInv.setRowCount    (Integer.parseInt(ss[idRow++]));
                oInv.setGps         (ss[idRow++]);
                oInv.setIdCust      (ss[idRow++]);
                oInv.setPlat        (ss[idRow++]);
                oInv.setPaySum      (Double.parseDouble(ss[idRow++]));
                oInv.setIdSkld      (ss[idRow++]);
                invList.add(oInv);
            } catch (Exception e) {
                // The exception message and the raw row are joined with "<br>" for the message
                // box.
                Global.messageBox("Възникна проблем...", e.getMessage() + "<br>" + row);
                e.printStackTrace();
            }
        }
    }

    /**
     * Totals paySum over invList, not the filtered list, and returns 0 when the list is empty.
     */
    public double getPaySum() {
        double res = 0;
        for (Inv inv : invList) {
            res+= inv.getPaySum();
        }
        return res;
    }

    /**
     * Builds an HTML report. The total covers every record in invList, and separate buckets cover
     * the firma values EFF, SKL, GKR and NES. Any other firma, such as OLD, counts only in the
     * total.
     */
    public String getSummary()
    {
        class SummaryInfo {
            String name = "";
            int num = 0;
            int row = 0;
            double sum = 0;
            double inCashSum = 0;
            double paySum = 0;

            public SummaryInfo(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                // String.format without a locale uses the default one, so %.2f may print a comma
                // as the decimal separator.
                return String.format("<b>%s</b><br>" +
                        "&nbsp; &nbsp; заявки: %d<br>" +
                        "&nbsp; &nbsp; редове: %d<br>" +
                        "&nbsp; &nbsp; обща сума: %.2f<br>" +
                        "&nbsp; &nbsp; сума в брой: %.2f<br>" +
                        "&nbsp; &nbsp; платена сума: %.2f <p>", name, num, row, sum, inCashSum, paySum);
            }
        }

        SummaryInfo effect  = new SummaryInfo("Ефект");
        SummaryInfo skl     = new SummaryInfo("Склад");
        SummaryInfo gkr     = new SummaryInfo("ГКР");
        SummaryInfo nestle  = new SummaryInfo("Нестле");
        SummaryInfo total   = new SummaryInfo("Общо");

        String payInfo = "";

        for (Inv inv : invList) {
            total.num++;
            total.row+= inv.getRowCount();
            total.sum+= inv.getSumDoc();
            total.paySum+= inv.getPaySum();
            if (inv.isCashPlat())
                total.inCashSum+= inv.getSumDoc();

            // Adds a payment line for every record with a non-zero paySum, including negative
            // amounts.
            if (inv.getPaySum() != 0) {
                payInfo+= String.format("<p><i>%s</i><br> <b>%s</b> <font color=#999999>%s</font> - <b>%.2f</b> EUR<br>",
                        inv.cust, inv.zCode, inv.idDoc, inv.getPaySum());
            }

            switch (inv.getFirma()) {
                case "EFF" :
                    effect.num++;
                    effect.row+= inv.getRowCount();
                    effect.sum+= inv.getSumDoc();
                    effect.paySum+= inv.getPaySum();
                    if (inv.isCashPlat())
                        effect.inCashSum+= inv.getSumDoc();
                    break;

                // The SKL and NES buckets accumulate no paySum or cash sum, so their report lines
                // always show 0.00 for those two values.
                case "SKL" :
                    skl.num++;
                    skl.row+= inv.getRowCount();
                    skl.sum+= inv.getSumDoc();
                    break;

                case "GKR" :
                    gkr.num++;
                    gkr.row+= inv.getRowCount();
                    gkr.sum+= inv.getSumDoc();
                    gkr.paySum+= inv.getPaySum();
                    if (inv.isCashPlat())
                        gkr.inCashSum+= inv.getSumDoc();
                    break;

                case "NES" :
                    nestle.num++;
                    nestle.row+= inv.getRowCount();
                    nestle.sum+= inv.getSumDoc();
                    break;
            }
        }



        String summ = "";

        // The sections are printed in a fixed order: total in blue, then EFF, GKR, SKL and NES,
        // followed by the payment lines.
        summ+= "<font color=blue>" + total + "</font>";
        summ+= effect;
        summ+= gkr;
        summ+= skl;
        summ+= nestle;

        summ+= "<p>";
        summ+= payInfo;

        return summ;
    }

    /**
     * Inv is an inner, non-static class, so each instance refers to its enclosing Invoice.
     * isSelect is purely UI state that the adapter toggles. updateInvoiceList never sets
     * payReason.
     */
    class Inv {
        public boolean isSelect = false;
        private String IdNode;
        private String Id;
        private String zCode;
        private String cust;
        private String idDoc;
        private String note;
        private int idVdfk;
        private double sumDoc;
        private String firma;
        private int rowCount;
        private String Gps;
        private String idCust;
        private String idSkld = "";
        private String plat;
        private double paySum;
        private String payReason;

        public String getFirma() {
            return firma;
        }

        public void setFirma(String firma) {
            this.firma = firma;
        }

        public String getIdNode() {
            return IdNode;
        }

        public void setIdNode(String idNode) {
            IdNode = idNode;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getzCode() {
            return zCode;
        }

        public void setzCode(String zCode) {
            this.zCode = zCode;
        }

        public String getCust() {
            return cust;
        }

        public void setCust(String cust) {
            this.cust = cust;
        }

        public String getIdDoc() {
            return idDoc;
        }

        public void setIdDoc(String idDoc) {
            this.idDoc = idDoc;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getIdVdfk() {
            return idVdfk;
        }

        public void setIdVdfk(int idVdfk) {
            this.idVdfk = idVdfk;
        }

        public double getSumDoc() {
            return sumDoc;
        }

        public void setSumDoc(double sumDoc) {
            this.sumDoc = sumDoc;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public String getGps() {
            return Gps;
        }

        public void setGps(String gps) {
            Gps = gps;
        }

        public String getIdCust() {
            return idCust;
        }

        public void setIdCust(String idCust) {
            this.idCust = idCust;
        }

        /**
         * Storing "" instead of null matters because getSkldName switches on idSkld, and a switch
         * on a null String throws a NullPointerException.
         */
        public void setIdSkld(String value) {
            idSkld = value == null ? "" : value.trim();
        }

        /**
         * Codes 106 and 128 share one label. Unknown codes return "", which the adapter treats as
         * having no label line.
         */
        public String getSkldName() {
            switch (idSkld) {
                case "127":
                    return "Данон";
                case "106":
                case "128":
                    return "Хел";
                case "129":
                    return "Рошен";
                case "139":
                    return "Захарни";
            }
            return "";
        }

        public String getPlat() {
            return plat;
        }

        public void setPlat(String plat) {
            this.plat = plat;
        }

        /**
         * A substring test on the plat text; a null plat would throw, but both parsers always set
         * a string here.
         */
        public boolean isCashPlat() {
            return plat.contains("брой");
        }

        public double getPaySum() {
            return paySum;
        }

        public void setPaySum(double paySum) {
            this.paySum = paySum;
        }

        public String getPayReason() {
            return payReason;
        }

        public void setPayReason(String payReason) {
            this.payReason = payReason;
        }
    }

    /**
     * Depends on Global.CONTEXT being set before construction and on Global.ACTIVITY being set
     * before rows are drawn. data is the same list handed to ArrayAdapter, so toggling its records
     * and calling notifyDataSetChanged redraws them.
     */
    public static class InvAdapter extends ArrayAdapter<Inv>  {
        private int layoutId;
        private List<Inv> data;

        InvAdapter(int resourceId, List<Inv> items) {

            super(Global.CONTEXT, resourceId, items);
            this.layoutId = resourceId;
            this.data = items;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent, false);
        }

        /**
         * Rows are recycled through convertView, so every text colour, image and background below
         * is set on each bind; otherwise a reused row would keep the previous record's styling.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent, boolean isSelectView) {
            LayoutInflater inflater = Global.ACTIVITY.getLayoutInflater();
            ViewHolder viewHolder = null;
            View rowView;

            if (convertView == null) {
                rowView = inflater.inflate(this.layoutId, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.idDoc  = rowView.findViewById(R.id.tv_IdDoc);
                viewHolder.zCode  = rowView.findViewById(R.id.tv_ZCode);
                viewHolder.cust   = rowView.findViewById(R.id.tv_Cust);
                viewHolder.note   = rowView.findViewById(R.id.tv_Info);
                viewHolder.image  = rowView.findViewById(R.id.img_Marker);
                viewHolder.imageMoney  = rowView.findViewById(R.id.img_Money);
                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                viewHolder = (ViewHolder) rowView.getTag();
            }

            viewHolder.idDoc.setText(data.get(position).getIdDoc());
            viewHolder.zCode.setText(data.get(position).getzCode());

            // The customer name is followed by a warehouse label on its own line. The colour span
            // covers only the label: red for the codes 106/128 and 129 labels, rgb(181,154,42) for
            // the 127 label, and blue for any other.
            SpannableStringBuilder ssb = new SpannableStringBuilder(data.get(position).getCust());

            {
                String skldName = data.get(position).getSkldName();
                if (!skldName.isEmpty()) {
                    ssb.append('\n');
                    int start = ssb.length();

                    ssb.append(skldName);
                    int color = Color.BLUE;
                    if ("Хел".equals(skldName) || "Рошен".equals(skldName))
                        color = Color.RED;
                    else if ("Данон".equals(skldName))
                        color = Color.rgb(181, 154, 42);
                    ssb.setSpan(new ForegroundColorSpan(color), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                }
            }

            viewHolder.cust.setText(ssb);


            // The note is parsed as HTML, so markup from the server renders as formatting.
            viewHolder.note.setText(Html.fromHtml(data.get(position).getNote()));

            // Tapping the zCode or idDoc view flips isSelect on the record at this position and
            // redraws. The listener is attached again on every bind, so it always uses the current
            // position.
            viewHolder.zCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.get(position).isSelect = !data.get(position).isSelect;
                    notifyDataSetChanged();
                }
            });

            viewHolder.idDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.get(position).isSelect = !data.get(position).isSelect;
                    notifyDataSetChanged();
                }
            });

            // These colours are reset to black first because the status switch below only sets
            // them for some statuses.
            viewHolder.cust.setTextColor(Color.BLACK);
            viewHolder.note.setTextColor(Color.BLACK);
            viewHolder.idDoc.setTextColor(Color.BLACK);
            // A non-negative sumDoc shows in green and a negative one in red; statuses 105 and the
            // SKL, GKR, NES and OLD firma cases override this colour.
            if (data.get(position).getSumDoc() >= 0)
                viewHolder.zCode.setTextColor(Color.rgb(0, 150, 0));
            else
                viewHolder.zCode.setTextColor(Color.RED);

            if (data.get(position).isCashPlat()) { // Плащане в наличност
                viewHolder.imageMoney.setImageResource(R.drawable.ic_money);
            } else {
                viewHolder.imageMoney.setImageResource(0);
            }

            // Status 104 gets a van icon. Status 105 dims the texts and shows an ok icon. Statuses
            // 106 and 112 show a cancel icon, and 112 also turns the customer red. Any other
            // status shows a help icon, which a firma-specific icon and colour replace for SKL,
            // GKR, NES and OLD.
            switch (data.get(position).getIdVdfk()) {
                case 104:
                    viewHolder.image.setImageResource(R.drawable.ic_van24);
                    break;

                case 105:
                    int invLowGray = Color.rgb(160,200,160);
                    viewHolder.cust.setTextColor(invLowGray);
                    viewHolder.note.setTextColor(invLowGray);
                    viewHolder.idDoc.setTextColor(invLowGray);
                    viewHolder.zCode.setTextColor(Color.rgb(255,160,160));
                    viewHolder.image.setImageResource(R.drawable.ic_ok2);
                    break;

                case 106:
                    viewHolder.image.setImageResource(R.drawable.ic_cancel);
                    break;

                case 112:
                    viewHolder.image.setImageResource(R.drawable.ic_cancel);
                    viewHolder.cust.setTextColor(Color.RED);
                    break;

                default:
                    viewHolder.image.setImageResource(android.R.drawable.ic_menu_help);

                    if (data.get(position).getFirma().equals("SKL")) {
                        viewHolder.image.setImageResource(R.drawable.ic_no);
                        viewHolder.zCode.setTextColor(Color.rgb(160,160,255));
                    }
                    if (data.get(position).getFirma().equals("GKR")) {
                        viewHolder.image.setImageResource(R.drawable.ic_coffee);
                        viewHolder.zCode.setTextColor(Color.rgb(138, 43, 226));
                    }
                    if (data.get(position).getFirma().equals("NES")) {
                        viewHolder.image.setImageResource(R.drawable.ic_n);
                        viewHolder.zCode.setTextColor(Color.rgb(138, 43, 226));
                    }
                    if (data.get(position).getFirma().equals("OLD")) {
                        viewHolder.image.setImageResource(R.drawable.ic_sum);
                        viewHolder.zCode.setTextColor(Color.rgb(138, 43, 226));
                    }
                    break;
            }

            // Both branches set the background, because a recycled row may still carry the green
            // selection.
            if (data.get(position).isSelect) {
                rowView.setBackgroundResource(R.drawable.gradient_green);
            } else {
                rowView.setBackgroundResource(android.R.color.transparent);
            }
            return rowView;
        }

        /**
         * Caches the child views in the row's tag, so each recycled row skips the findViewById
         * lookups.
         */
        public class ViewHolder {
            TextView idDoc;
            TextView zCode;
            TextView cust;
            TextView note;
            ImageView image;
            ImageView imageMoney;
        }
    }
}
