/*
 * Binds the dialog_mistakes layout to typed fields: two buttons, an edit field, two spinners and
 * three text views under a ConstraintLayout root. Both inflate methods end in bind, which fetches
 * the eight children by id in a fixed order and throws for the first one missing, so a built
 * instance never holds a null view. No other state is kept, and each call to bind yields a new
 * object over the given view tree.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class DialogMistakesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final EditText etNewKol1;

    @NonNull
    public final Spinner spArtRow;

    @NonNull
    public final Spinner spMistake;

    @NonNull
    public final TextView tvKol;

    @NonNull
    public final TextView tvMere;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way in is bind, which passes only views it has found.
     */
    private DialogMistakesBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
                                  @NonNull Button btnSave, @NonNull EditText etNewKol1,
                                  @NonNull Spinner spArtRow, @NonNull Spinner spMistake,
                                  @NonNull TextView tvKol, @NonNull TextView tvMere,
                                  @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.etNewKol1 = etNewKol1;
        this.spArtRow = spArtRow;
        this.spMistake = spMistake;
        this.tvKol = tvKol;
        this.tvMere = tvMere;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMistakesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMistakesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflation never attaches by itself, so the return value stays the dialog root. A
        // non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.dialog_mistakes, parent, false);
        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMistakesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Order is btn_Cancel, btn_Save, et_NewKol1, sp_ArtRow, sp_Mistake, tv_Kol, tv_Mere,
        // tv_Title. id is overwritten before each lookup, so a break leaves it on the first view
        // not found.
        missingId: {
            id = R.id.btn_Cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_Save;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.et_NewKol1;
            EditText etNewKol1 = ViewBindings.findChildViewById(rootView, id);
            if (etNewKol1 == null) {
                break missingId;
            }

            id = R.id.sp_ArtRow;
            Spinner spArtRow = ViewBindings.findChildViewById(rootView, id);
            if (spArtRow == null) {
                break missingId;
            }

            // If sp_ArtRow was found but sp_Mistake is not, the block exits here and tv_Kol,
            // tv_Mere and tv_Title are never looked up.
            id = R.id.sp_Mistake;
            Spinner spMistake = ViewBindings.findChildViewById(rootView, id);
            if (spMistake == null) {
                break missingId;
            }

            id = R.id.tv_Kol;
            TextView tvKol = ViewBindings.findChildViewById(rootView, id);
            if (tvKol == null) {
                break missingId;
            }

            id = R.id.tv_Mere;
            TextView tvMere = ViewBindings.findChildViewById(rootView, id);
            if (tvMere == null) {
                break missingId;
            }

            id = R.id.tv_Title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the root is not a ConstraintLayout, and
            // only after all eight lookups have succeeded.
            return new DialogMistakesBinding((ConstraintLayout) rootView, btnCancel, btnSave, etNewKol1,
                    spArtRow, spMistake, tvKol, tvMere, tvTitle);
        }
        // Example: a missing tv_Mere yields "Missing required view with ID: " followed by a name
        // in the form package:id/tv_Mere.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
