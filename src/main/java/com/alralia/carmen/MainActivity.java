/*
 * Sets up the app's shared state and shows the day's invoices in a filterable list, then sends
 * long presses on a row to the payment, mistake and map screens and the options menu to a summary
 * box. onCreate fills Global first (activity, context, settings, version, device id), makes the
 * data folder and only then inflates the layout and starts the first load. The adapter holds
 * invoice.invListFiltered itself, so every change (typed filter, reload through invUpdateView) is
 * a setFilter followed by notifyDataSetChanged. onCreateContextMenu stores the pressed row in
 * invoice.currentInv, and onContextItemSelected reads it back.
 */
package com.alralia.carmen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alralia.carmen.databinding.ActivityMainBinding;

import java.io.File;

/**
 * The launcher: the day's invoice list with its filter, pull to refresh, the per-invoice context
 * menu (payment, quantity mistake, customer GPS) and the day summary in the options menu.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Item ids: 1 to 3 for the row's context menu, 4 for the options menu; the two selection
     * handlers switch on them.
     */
    private static final int MENU_PAY = 1;
    private static final int MENU_MISTAKE = 2;
    private static final int MENU_GPS = 3;
    private static final int MENU_SUMMARY = 4;

    private ActivityMainBinding binding;
    /**
     * Owns the loaded rows, the filtered list the adapter shows and currentInv, the row under the
     * last long press.
     */
    private Invoice invoice;
    private Invoice.InvAdapter invAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialogs and the adapters need an Activity context.
        Global.ACTIVITY = this;
        Global.CONTEXT = this;
        // Comes before the first load, because the server URL is built from the saved company
        // name.
        Global.loadSettings();
        try {
            // If the lookup fails, the stack trace is printed and APP_VERSION keeps its previous
            // value.
            Global.APP_VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sent with every request as the "dev" form field.
        Global.DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The folder must exist before checkAdditionalSoftware writes its log into it. mkdirs just
        // returns false when the folder is already there.
        new File(Global.FOLDER_Carmen).mkdirs();
        Global.checkAdditionalSoftware(this);
        // MapActivity only lets the marker move with this permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer is not awaited; the list setup below goes ahead whatever the user picks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        invoice = new Invoice();
        // The adapter gets the filtered list itself, not a copy, so setFilter's changes appear
        // after notifyDataSetChanged.
        invAdapter = new Invoice.InvAdapter(R.layout.inv_list_row, invoice.invListFiltered);
        binding.lvInv.setAdapter(invAdapter);
        // A long press then calls onCreateContextMenu with an AdapterContextMenuInfo for the
        // pressed position.
        registerForContextMenu(binding.lvInv);

        binding.etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every keystroke. The filter is a case-sensitive substring of the
                // customer name, so "роз" does not find "Роза".
                invoice.setFilter(s.toString());
                invAdapter.notifyDataSetChanged();
            }
        });

        // getInvoiceFromURL shows its own progress dialog and, on an error reply, no update comes:
        // the spinner stops at once so that the list can be pulled again.
        binding.pullToRefresh.setOnRefreshListener(() -> {
            binding.pullToRefresh.setRefreshing(false);
            invoice.getInvoiceFromURL(null);
        });
        // The first load starts at once; its rows arrive later through invUpdateView.
        invoice.getInvoiceFromURL(null);
    }

    /** Called by Invoice from its network thread once invList holds the new rows. */
    public void invUpdateView() {
        // Adapter changes must run on the UI thread. Reapplying the current filter text keeps a
        // typed filter in force across a reload.
        runOnUiThread(() -> {
            invoice.setFilter(binding.etFilter.getText().toString());
            invAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // position indexes the filtered list, which is what the ListView shows. The row is stored
        // because onContextItemSelected receives only the MenuItem.
        invoice.currentInv = invoice.invListFiltered.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        menu.setHeaderTitle(invoice.currentInv.getCust());
        menu.add(0, MENU_PAY, 0, "Плащане");
        menu.add(0, MENU_MISTAKE, 0, "Грешка");
        menu.add(0, MENU_GPS, 0, "GPS");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Invoice.Inv inv = invoice.currentInv;
        switch (item.getItemId()) {
            case MENU_PAY:
                new PayDlg(inv);
                return true;
            case MENU_MISTAKE:
                new MistakeDlg(inv);
                return true;
            case MENU_GPS:
                // MapActivity gets the customer name, id and stored GPS string as extras; the GPS
                // string is "" for an invoice without one.
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("cust", inv.getCust());
                intent.putExtra("idCust", inv.getIdCust());
                intent.putExtra("gps", inv.getGps());
                startActivity(intent);
                return true;
        }
        // Ids not handled above go to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SUMMARY, 0, "Обобщение");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SUMMARY) {
            // getSummary returns HTML text, which the message box shows.
            Global.messageBox("Обобщение", invoice.getSummary());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
