/*
 * Full-screen dialog that records a quantity mistake against one row of an invoice. The
 * constructor shows the dialog at once. On a background thread it posts getMistake for the
 * invoice, parses the reply into the static lists listMistake and listArtRow, and then, on the UI
 * thread, fills the two spinners and enables Save. Choosing a row copies its quantity and unit
 * into the fields. Save parses a whole-number quantity, posts setMistake on another thread with
 * the chosen row's keys and the chosen mistake id, and closes the dialog. ArtRowAdapter draws each
 * row with its number, codes, quantity and an icon.
 */
package com.alralia.carmen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MistakeDlg {

    //arrays to be used as data for 2 spinners
    public static ArrayList<Mistake> listMistake = new ArrayList<>();
    /**
     * Static, so the lists outlive any one dialog. Each successful load clears and refills them
     * before the spinners are bound to them.
     */
    public static ArrayList<ArtRow> listArtRow = new ArrayList<>();

    /**
     * One kind of mistake. toString returns the name so the plain ArrayAdapter spinner shows
     * names.
     */
    static class Mistake {
        String id="";
        String name = "";

        public String toString() {
            return name;
        }
    }

    /**
     * One invoice row from the server. idNodeSch and idSch are sent back as the row's keys on
     * save, and kol1 is its quantity. A mistake code starting with G- or Z- selects the return
     * icon in ArtRowAdapter.
     */
    static class ArtRow {
        String id="";
        String name = "";
        String idNodeSch;
        String idSch;
        String mere;
        String mistake;
        double kol1;
        boolean isPackage;
    }

    public MistakeDlg(Invoice.Inv inv) {
        // Global.ACTIVITY is both the dialog's context and the thread target for the UI updates
        // below, so it must be set before construction.
        final Dialog dialog = new Dialog(Global.ACTIVITY, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_mistakes);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        TextView tv_Kol = dialog.findViewById(R.id.tv_Kol);
        TextView tv_Mere = dialog.findViewById(R.id.tv_Mere);

        Spinner sp_ArtRow = dialog.findViewById(R.id.sp_ArtRow);
        Spinner sp_Mistake = dialog.findViewById(R.id.sp_Mistake);
        EditText et_NewKol1 = dialog.findViewById(R.id.et_NewKol1);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Global.WaitDlg waitDlg = new Global.WaitDlg();
                HashMap<String, String> param = new HashMap<>();
                param.put("IdNode", inv.getIdNode());
                param.put("Id", inv.getId());
                param.put("Firma", inv.getFirma());
                // getMistake carries no main value, only the invoice's IdNode, Id and Firma.
                String retStr = Internet.getDataFromURL(Global.getSERVER_URL(), Internet.postPars("getMistake", null, param));
                waitDlg.hide();
                if (!retStr.toLowerCase().contains("error")) {
                    try {
                        JSONObject jObject = new JSONObject(retStr);

                        // Clearing first keeps a repeated load from appending to the rows of an
                        // earlier one.
                        listMistake.clear();
                        JSONArray jsonArray = jObject.getJSONArray("mistakes");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            Mistake row = new Mistake();
                            row.id = jsonobject.getString("Id");
                            row.name = jsonobject.getString("Name");
                            listMistake.add(row);
                        }

                        listArtRow.clear();
                        jsonArray = jObject.getJSONArray("art");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            ArtRow row = new ArtRow();
                            row.id = jsonobject.getString("Id");
                            row.name = jsonobject.getString("Name");
                            row.idNodeSch = jsonobject.getString("IdNodeSch");
                            row.idSch = jsonobject.getString("IdSch");
                            row.mere = jsonobject.getString("Mere");
                            row.mistake = jsonobject.getString("Mistake");
                            row.kol1 = jsonobject.getDouble("Kol1");
                            // Only the value 1 counts as a package; any other integer is false.
                            row.isPackage = jsonobject.getInt("IsPackage") == 1;
                            listArtRow.add(row);
                        }
                    } catch (Exception e) {
                        // Any missing key or wrong type ends the load and closes the dialog, so
                        // Save is never enabled.
                        Global.messageBox("error Parsing jsonData from Server", e.getMessage());
                        dialog.dismiss();
                        return;
                    }

                    // Binding the row adapter selects the first row, which fires the selection
                    // listener below and fills the quantity and unit.
                    Global.ACTIVITY.runOnUiThread(() -> {
                        Spanned html = HtmlCompat.fromHtml("<b>" + inv.getCust() + "</b><br>документ <b>№" + inv.getIdDoc() + " <font color='#ff0000'>" + inv.getzCode() + "</font></b>", HtmlCompat.FROM_HTML_MODE_LEGACY);
                        tv_Title.setText(html);
                        ArtRowAdapter arrayAdapterArtRow = new ArtRowAdapter(Global.CONTEXT, R.layout.art_row_list, listArtRow);
                        sp_ArtRow.setAdapter(arrayAdapterArtRow);
                        ArrayAdapter<Mistake> arrayAdapterMistake = new ArrayAdapter<>(Global.CONTEXT, android.R.layout.simple_spinner_dropdown_item, listMistake);
                        sp_Mistake.setAdapter(arrayAdapterMistake);
                        dialog.findViewById(R.id.btn_Save).setEnabled(true);
                    });
                } else {
                    Global.messageBox("Грешка: " + inv.getIdDoc(), retStr);
                    dialog.dismiss();
                }
            }
        }).start(); //new Thread

        sp_ArtRow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The quantity is shown rounded to a whole number, e.g. 12.6 becomes "13", to
                // match the integer parse on Save.
                et_NewKol1.setText(String.format("%.0f", ((ArtRow) sp_ArtRow.getSelectedItem()).kol1));
                tv_Mere.setText(((ArtRow) sp_ArtRow.getSelectedItem()).mere);
                // A row id starting with "39991" switches the label to a different red text and
                // disables the mistake spinner. Save still sends whichever mistake is currently
                // selected.
                if (((ArtRow) sp_ArtRow.getSelectedItem()).id.startsWith("39991")) {
                    tv_Kol.setText("Оставени касетки");
                    tv_Kol.setTextColor(Color.RED);
                    sp_Mistake.setEnabled(false);
                } else {
                    tv_Kol.setText("Количество липса");
                    tv_Kol.setTextColor(Color.BLACK);
                    sp_Mistake.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button btn_Save = dialog.findViewById(R.id.btn_Save);
        // Save waits for the loaded rows and kinds, which it sends.
        btn_Save.setEnabled(false);
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int newKol1;
                try {
                    // Only a plain integer passes. Text such as "12.5" or an empty field shows a
                    // notice and closes the dialog without sending anything.
                    newKol1 = Integer.parseInt(et_NewKol1.getText().toString());
                } catch (Exception e) {
                    Global.messageBox("Внимание!", "Некоректно количество");
                    dialog.dismiss();
                    return;
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The selections are read on the worker thread at the moment Save is
                        // tapped.
                        ArtRow selArt = (ArtRow) sp_ArtRow.getSelectedItem();
                        Mistake selMist = (Mistake) sp_Mistake.getSelectedItem();
                        HashMap<String, String> param = new HashMap<>();
                        param.put("IdNode", inv.getIdNode());
                        param.put("Id", inv.getId());
                        param.put("IdNodeSch", selArt.idNodeSch);
                        param.put("IdSch", selArt.idSch);
                        param.put("Kol1", String.valueOf(newKol1));

                        Global.WaitDlg waitDialog = new  Global.WaitDlg();
                        // setMistake carries the chosen mistake id as its main value and the new
                        // quantity as an integer string.
                        String retStr = Internet.getDataFromURL(Global.getSERVER_URL(), Internet.postPars("setMistake", selMist.id, param));
                        waitDialog.hide();
                        if (!retStr.toLowerCase().contains("error")) {
                            Global.messageBox("Внимание!", retStr);
                        } else {
                            Global.messageBox("Грешка: " + inv.getIdDoc(), retStr);
                        }
                        // The dialog closes after both success and error replies.
                        dialog.dismiss();
                    }
                }).start(); //new Thread
            }
        });

        Button btn_Cancel = dialog.findViewById(R.id.btn_Cancel);
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    } //MistakeDlg

    /**
     * Uses the same layout for the closed spinner and its drop-down, reusing a row view through a
     * ViewHolder kept in the view's tag. The context must be an Activity because the inflater is
     * taken from it.
     */
    public static class ArtRowAdapter extends ArrayAdapter<ArtRow> {
        private Context context;
        private int layoutId;
        private List<ArtRow> data = null;

        public ArtRowAdapter(Context context, int layoutId, List<ArtRow> data) {
            super(context, layoutId, data);
            this.context = context;
            this.layoutId = layoutId;
            this.data = data;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent,true);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent,false);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent, boolean isDrop) {
            View row = convertView;
            ViewHolder holder = null;
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            if (row == null) {
                row = inflater.inflate(layoutId, parent, false);
                holder = new ViewHolder();
                holder.id = row.findViewById(R.id.tv_Id);
                holder.name = row.findViewById(R.id.tv_ArtName);
                holder.info = row.findViewById(R.id.tv_Info);
                holder.image = row.findViewById(R.id.img_Pic);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // Shows the row id followed by its mistake code.
            holder.id.setText(data.get(position).id + " " + data.get(position).mistake);
            // Rows are numbered from 1; for example, position 0 shows "1. " in pink before the
            // name.
            Spanned html = HtmlCompat.fromHtml(" <font color='#E91E63'>" + (position + 1) + ". </font>" + data.get(position).name, HtmlCompat.FROM_HTML_MODE_LEGACY);
            holder.name.setText(html);
            // For example, kol1 12.0 with unit "kg" shows "12 kg".
            holder.info.setText(String.format("%.0f %s", data.get(position).kol1,data.get(position).mere));
            // The icon is chosen in this order: a G- or Z- mistake code gets the return icon,
            // otherwise a package gets the basket, and anything else gets the ok icon.
            if (data.get(position).mistake.startsWith("G-") || data.get(position).mistake.startsWith("Z-") ) {
                holder.image.setImageResource(R.drawable.ic_return);
            }else{
                if (data.get(position).isPackage) holder.image.setImageResource(R.drawable.ic_basket);
                else holder.image.setImageResource(R.drawable.ic_ok2);
            }
            return row;
        }

        public class ViewHolder {
            TextView id;
            TextView name;
            ImageView image;
            TextView info;
        }
    }//class ArtRowAdapter

}
