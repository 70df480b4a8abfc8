/*
 * Checks the generated view-binding classes. Each layout inflates through its binding with the
 * named views present, and bind reports a missing required view by its full resource name.
 */
package com.alralia.carmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alralia.carmen.databinding.ActivityMainBinding;
import com.alralia.carmen.databinding.ActivityMapBinding;
import com.alralia.carmen.databinding.ArtRowListBinding;
import com.alralia.carmen.databinding.DialogDirectionsBinding;
import com.alralia.carmen.databinding.DialogMistakesBinding;
import com.alralia.carmen.databinding.DialogMoneyBinding;
import com.alralia.carmen.databinding.DialogPayBinding;
import com.alralia.carmen.databinding.DialogQrBinding;
import com.alralia.carmen.databinding.DialogScanCartBinding;
import com.alralia.carmen.databinding.DialogStatusBinding;
import com.alralia.carmen.databinding.InvListRowBinding;
import com.alralia.carmen.databinding.WaitBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void eachBindingInflatesItsLayoutAndBindsEveryView() {
        // activity_map's FragmentContainerView needs a FragmentActivity to create the map fragment.
        LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
        assertNotNull(ActivityMainBinding.inflate(inflater).pullToRefresh);
        assertNotNull(ActivityMapBinding.inflate(inflater).map);
        ArtRowListBinding artRow = ArtRowListBinding.inflate(inflater);
        // In art_row_list the root view is itself relativeLayout2, so the field and getRoot() are
        // the same object.
        assertSame(artRow.getRoot(), artRow.relativeLayout2);
        assertNotNull(DialogDirectionsBinding.inflate(inflater).listView);
        assertNotNull(DialogMistakesBinding.inflate(inflater).spMistake);
        DialogMoneyBinding money = DialogMoneyBinding.inflate(inflater);
        // The field keeps the id's mixed-case spelling and points at the view with that id.
        assertEquals(R.id.MoneySystemToEur, money.MoneySystemToEur.getId());
        assertNotNull(DialogPayBinding.inflate(inflater).wvMessage);
        assertNotNull(DialogQrBinding.inflate(inflater).ivQRCode);
        assertNotNull(DialogScanCartBinding.inflate(inflater).btnScan);
        assertNotNull(DialogStatusBinding.inflate(inflater).spReason);
        InvListRowBinding row = InvListRowBinding.inflate(inflater);
        // The field name matches the id, so the field is the view carrying R.id.relativeLayout.
        assertEquals(R.id.relativeLayout, row.relativeLayout.getId());
        assertNotNull(WaitBinding.inflate(inflater).loadingMsg);
    }

    @Test
    public void bindNamesTheMissingView() {
        // The activity is only built, not set up, because nothing here needs more than its
        // inflater.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity.class).get());
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.wait, null);
        // Removing loading_msg after inflation hands bind a tree that lacks a required view.
        root.removeView(root.findViewById(R.id.loading_msg));
        try {
            WaitBinding.bind(root);
            fail("bind() accepted a layout without loading_msg");
        } catch (NullPointerException e) {
            // The message names the view by package:id/name, which pins both the exception type
            // and its text.
            assertEquals("Missing required view with ID: com.alralia.carmen:id/loading_msg", e.getMessage());
        }
    }
}
