/*
 * Full-screen payment dialog for one invoice. It opens at once with Save disabled and loads the
 * two amounts, saldo and saldoG, through getPay on a background thread. Then, on the UI thread, it
 * shows an HTML summary of the document, offers the amounts as radio choices and enables Save.
 * Save requires one choice and posts setPay on another thread with the chosen amount and reason S
 * or G, then closes the dialog. The amounts live in one-element arrays so the loading thread and
 * the Save listener can share and update them.
 */
package com.alralia.carmen;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.HashMap;

import org.json.JSONObject;

public class PayDlg {

    public PayDlg(Invoice.Inv inv) {
        final Dialog dialog = new Dialog(Global.ACTIVITY, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_pay);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Spinner sp_Reason = dialog.findViewById(R.id.sp_Reason);
        RadioButton rb_Saldo = dialog.findViewById(R.id.rb_Saldo);
        RadioButton rb_SaldoG = dialog.findViewById(R.id.rb_SaldoG);

        Button btn_Cancel = dialog.findViewById(R.id.btn_Cancel);
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // One-element arrays, because the anonymous classes and lambdas can only capture
        // effectively final variables but need to write the amounts.
        final double[] saldo = {0};
        final double[] saldoG = {0};

        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        // Nothing starts checked, so the user must choose unless the loaded amounts are equal.
        radioGroup.clearCheck();

        Button btn_Save = dialog.findViewById(R.id.btn_Save);
        // Save waits for the loaded amounts, so that no placeholder 0 is paid.
        btn_Save.setEnabled(false);
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!rb_Saldo.isChecked() && !rb_SaldoG.isChecked()) {
                    Global.messageBox("Внимание!", "Изберете сума");
                    return;
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("IdNode", inv.getIdNode());
                        param.put("Id", inv.getId());
                        param.put("Firma", inv.getFirma());
                        double val = 0;
                        // Save has already ensured that one button is checked, so the else branch
                        // always means saldoG with reason G.
                        if (rb_Saldo.isChecked()) {
                            param.put("Reason", "S");
                            val = saldo[0];
                        } else {
                            param.put("Reason", "G");
                            val = saldoG[0];
                        }
                        Global.WaitDlg waitDlg = new Global.WaitDlg();
                        // The amount is sent as Java's double text, e.g. 12.5 gives "12.5" and 10
                        // gives "10.0".
                        String retStr = Internet.getDataFromURL(Global.getSERVER_URL(), Internet.postPars("setPay", String.valueOf(val), param));
                        waitDlg.hide();
                        if (!retStr.toLowerCase().contains("error")) {
                            Global.messageBox("Внимание!", retStr);
                        } else {
                            Global.messageBox("Грешка: " + inv.getIdDoc(), retStr);
                        }
                        dialog.dismiss();
                    }
                }).start(); //new Thread
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                //показва съообщение при зареждане на данните
                Global.WaitDlg waitDlg = new Global.WaitDlg();
                HashMap<String, String> param = new HashMap<>();
                param.put("IdNode", inv.getIdNode());
                param.put("Id", inv.getId());
                // getPay sends only IdNode and Id, without Firma.
                String retStr = Internet.getDataFromURL(Global.getSERVER_URL(), Internet.postPars("getPay", null, param));
                waitDlg.hide();
                if (!retStr.toLowerCase().contains("error")) {
                    try {
                        JSONObject jObject = new JSONObject(retStr);
                        // A missing or non-numeric key lands in the catch below, which closes the
                        // dialog.
                        saldo[0] = jObject.getDouble("saldo");
                        saldoG[0] = jObject.getDouble("saldoG");
                    } catch (Exception e) {
                        Global.messageBox("error Parsing Reason jsonData from Server", e.getMessage());
                        dialog.dismiss();
                        return;
                    }

                    Global.ACTIVITY.runOnUiThread(() -> {
                        String valuta = "евро";
                        // When saldo is 0, a red notice leads the summary. Its wording depends on
                        // whether getSumDoc is negative (nothing to return to the customer) or not
                        // (nothing to collect).
                        String message = (saldo[0] == 0 ? (inv.getSumDoc() < 0 ? "<font color=red>Документът трябва само да се достави!<br><b>Няма пари за връщане на клента</b>" : "<font color=red>Документът трябва само да се достави!<br><b>Няма пари за вземане от клента</b>") + "</font><p>" : "") +
                                "<font color=red><b>" + inv.getzCode() + "</b></font> док.№: " + inv.getIdDoc() +
                                "<br>сума: <b>" + Global.doubleToStr(inv.getSumDoc(), 2, false) + "</b> " + valuta + " <font color=green><i> " + inv.getPlat() + "</i></font>" +
                                "<br>редове: <b>" + Global.doubleToStr(inv.getRowCount(), 2, true) + "</b>" +
                                "<br><font color=blue>" + inv.getCust() + "</font><br><i>" + inv.getNote() + "</i>";

                        WebView wv_Message = dialog.findViewById(R.id.wv_Message);
                        // The summary is loaded as a UTF-8 HTML string with no base URL.
                        wv_Message.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);

                        rb_Saldo.setText(Html.fromHtml("<b>" + Global.doubleToStr(saldo[0], 2, false) + " " + valuta + "</b>" +
                                " <font color='#808080'>" + " задължение" + "</font>"));
                        rb_SaldoG.setText(Html.fromHtml("<b>" + Global.doubleToStr(saldoG[0], 2, false) + " " + valuta + "</b>" +
                                " <font color='#808080'>" + " частично плащане" + "</font>"));

                        // Equal amounts leave a single choice: saldo is pre-checked and saldoG is
                        // disabled, e.g. for 50 and 50. With 50 and 20, both buttons stay
                        // unchecked and enabled.
                        if (saldo[0] == saldoG[0]) {
                            rb_Saldo.setChecked(true);
                        }
                        rb_SaldoG.setEnabled(saldo[0] != saldoG[0]);
                        btn_Save.setEnabled(true);
                    });
                } else {
                    Global.messageBox("Грешка: " + inv.getIdDoc(), retStr);
                    dialog.dismiss();
                }
            }
        }).start(); //new Thread

        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    } //PayDlg
}
