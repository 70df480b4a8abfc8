/*
 * Binds the dialog_money layout to typed fields: a ScrollView root, eight euro edit fields with
 * eight matching text views, one ConstraintLayout container and six further text views. The root
 * is exposed twice, through getRoot() and as MoneySystemToEur, and both are the same ScrollView.
 * bind fetches the twenty-three children by id in a fixed order and throws for the first one
 * missing, so a constructed instance holds no null view. Callers reach bind either through inflate
 * or directly with a view inflated elsewhere.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class DialogMoneyBinding implements ViewBinding {
    /**
     * Same object as MoneySystemToEur, since bind casts one view for both.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Assigned from the root itself, not from a lookup, so it cannot be missing; bind fails here
     * only when the root has the wrong type.
     */
    @NonNull
    public final ScrollView MoneySystemToEur;

    /**
     * Each of the eight et_eur fields has a textViewEur counterpart with the same suffix (5, 10,
     * 20, 50, 100, 200, 500, coins). bind checks all eight edit fields before any of those text
     * views.
     */
    @NonNull
    public final EditText etEur10;

    @NonNull
    public final EditText etEur100;

    @NonNull
    public final EditText etEur20;

    @NonNull
    public final EditText etEur200;

    @NonNull
    public final EditText etEur5;

    @NonNull
    public final EditText etEur50;

    @NonNull
    public final EditText etEur500;

    @NonNull
    public final EditText etEurCoins;

    /**
     * Typed ConstraintLayout and found by the id linearLayout; bind checks it between the edit
     * fields and the text views.
     */
    @NonNull
    public final ConstraintLayout linearLayout;

    @NonNull
    public final TextView textViewEur10;

    @NonNull
    public final TextView textViewEur100;

    @NonNull
    public final TextView textViewEur20;

    @NonNull
    public final TextView textViewEur200;

    @NonNull
    public final TextView textViewEur5;

    @NonNull
    public final TextView textViewEur50;

    @NonNull
    public final TextView textViewEur500;

    @NonNull
    public final TextView textViewEurCoins;

    @NonNull
    public final TextView tvLabelCollectedEur;

    @NonNull
    public final TextView tvLabelNeeded;

    @NonNull
    public final TextView tvLabelNeededTotal;

    @NonNull
    public final TextView tvMoneyDifference;

    @NonNull
    public final TextView tvMoneyEur;

    @NonNull
    public final TextView tvMoneySystemToEur;

    /**
     * Private. The argument order mirrors the field order, and only bind calls it, passing views
     * it has already found.
     */
    private DialogMoneyBinding(@NonNull ScrollView rootView, @NonNull ScrollView MoneySystemToEur,
                               @NonNull EditText etEur10, @NonNull EditText etEur100,
                               @NonNull EditText etEur20, @NonNull EditText etEur200,
                               @NonNull EditText etEur5, @NonNull EditText etEur50,
                               @NonNull EditText etEur500, @NonNull EditText etEurCoins,
                               @NonNull ConstraintLayout linearLayout, @NonNull TextView textViewEur10,
                               @NonNull TextView textViewEur100, @NonNull TextView textViewEur20,
                               @NonNull TextView textViewEur200, @NonNull TextView textViewEur5,
                               @NonNull TextView textViewEur50, @NonNull TextView textViewEur500,
                               @NonNull TextView textViewEurCoins, @NonNull TextView tvLabelCollectedEur,
                               @NonNull TextView tvLabelNeeded, @NonNull TextView tvLabelNeededTotal,
                               @NonNull TextView tvMoneyDifference, @NonNull TextView tvMoneyEur,
                               @NonNull TextView tvMoneySystemToEur) {
        this.rootView = rootView;
        this.MoneySystemToEur = MoneySystemToEur;
        this.etEur10 = etEur10;
        this.etEur100 = etEur100;
        this.etEur20 = etEur20;
        this.etEur200 = etEur200;
        this.etEur5 = etEur5;
        this.etEur50 = etEur50;
        this.etEur500 = etEur500;
        this.etEurCoins = etEurCoins;
        this.linearLayout = linearLayout;
        this.textViewEur10 = textViewEur10;
        this.textViewEur100 = textViewEur100;
        this.textViewEur20 = textViewEur20;
        this.textViewEur200 = textViewEur200;
        this.textViewEur5 = textViewEur5;
        this.textViewEur50 = textViewEur50;
        this.textViewEur500 = textViewEur500;
        this.textViewEurCoins = textViewEurCoins;
        this.tvLabelCollectedEur = tvLabelCollectedEur;
        this.tvLabelNeeded = tvLabelNeeded;
        this.tvLabelNeededTotal = tvLabelNeededTotal;
        this.tvMoneyDifference = tvMoneyDifference;
        this.tvMoneyEur = tvMoneyEur;
        this.tvMoneySystemToEur = tvMoneySystemToEur;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false: the root is not attached, and its layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing false keeps inflate returning the ScrollView root that bind casts, not the
        // parent. A non-null parent still shapes that root's layout params.
        View root = inflater.inflate(R.layout.dialog_money, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMoneyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // findChildViewById does not match rootView itself, so this field comes from a cast. A
            // root that is not a ScrollView throws ClassCastException here, before any child
            // lookup.
            ScrollView MoneySystemToEur = (ScrollView) rootView;

            // Edit fields are checked in the order 10, 100, 20, 200, 5, 50, 500, coins, not by
            // value. If both et_eur_20 and et_eur_5 are missing, the message names et_eur_20.
            id = R.id.et_eur_10;
            EditText etEur10 = ViewBindings.findChildViewById(rootView, id);
            if (etEur10 == null) {
                break missingId;
            }

            id = R.id.et_eur_100;
            EditText etEur100 = ViewBindings.findChildViewById(rootView, id);
            if (etEur100 == null) {
                break missingId;
            }

            id = R.id.et_eur_20;
            EditText etEur20 = ViewBindings.findChildViewById(rootView, id);
            if (etEur20 == null) {
                break missingId;
            }

            id = R.id.et_eur_200;
            EditText etEur200 = ViewBindings.findChildViewById(rootView, id);
            if (etEur200 == null) {
                break missingId;
            }

            id = R.id.et_eur_5;
            EditText etEur5 = ViewBindings.findChildViewById(rootView, id);
            if (etEur5 == null) {
                break missingId;
            }

            id = R.id.et_eur_50;
            EditText etEur50 = ViewBindings.findChildViewById(rootView, id);
            if (etEur50 == null) {
                break missingId;
            }

            id = R.id.et_eur_500;
            EditText etEur500 = ViewBindings.findChildViewById(rootView, id);
            if (etEur500 == null) {
                break missingId;
            }

            id = R.id.et_eur_coins;
            EditText etEurCoins = ViewBindings.findChildViewById(rootView, id);
            if (etEurCoins == null) {
                break missingId;
            }

            // Checked after all eight edit fields, so a layout lacking both linearLayout and
            // et_eur_coins reports et_eur_coins.
            id = R.id.linearLayout;
            ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // The text views follow the same 10, 100, 20, 200, 5, 50, 500, coins order as the edit
            // fields.
            id = R.id.textViewEur10;
            TextView textViewEur10 = ViewBindings.findChildViewById(rootView, id);
            if (textViewEur10 == null) {
                break missingId;
            }

            id = R.id.textViewEur100;
            TextView textViewEur100 = ViewBindings.findChildViewById(rootView, id);
            if (textViewEur100 == null) {
                break missingId;
            }

            id = R.id.textViewEur20;
            TextView textViewEur20 = ViewBindings.findChildViewById(rootView, id);
            if (textViewEur20 == null) {
                break missingId;
            }

            id = R.id.textViewEur200;
            TextView textViewEur200 = ViewBindings.findChildViewById(rootView, id);
            if (textViewEur200 == null) {
                break missingId;
            }

            id = R.id.textViewEur5;
            TextView textViewEur5 = ViewBindings.findChildViewById(rootView, id);
            if (textViewEur5 == null) {
                break missingId;
            }

            id = R.id.textViewEur50;
            TextView textViewEur50 = ViewBindings.findChildViewById(rootView, id);
            if (textViewEur50 == null) {
                break missingId;
            }

            id = R.id.textViewEur500;
            TextView textViewEur500 = ViewBindings.findChildViewById(rootView, id);
            if (textViewEur500 == null) {
                break missingId;
            }

            id = R.id.textViewEurCoins;
            TextView textViewEurCoins = ViewBindings.findChildViewById(rootView, id);
            if (textViewEurCoins == null) {
                break missingId;
            }

            // The remaining six text views are checked last. tv_MoneySystemToEur is the final
            // lookup, so it is reported only when every earlier view exists.
            id = R.id.tv_LabelCollectedEur;
            TextView tvLabelCollectedEur = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelCollectedEur == null) {
                break missingId;
            }

            id = R.id.tv_LabelNeeded;
            TextView tvLabelNeeded = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelNeeded == null) {
                break missingId;
            }

            id = R.id.tv_LabelNeededTotal;
            TextView tvLabelNeededTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelNeededTotal == null) {
                break missingId;
            }

            id = R.id.tv_MoneyDifference;
            TextView tvMoneyDifference = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneyDifference == null) {
                break missingId;
            }

            id = R.id.tv_MoneyEur;
            TextView tvMoneyEur = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneyEur == null) {
                break missingId;
            }

            id = R.id.tv_MoneySystemToEur;
            TextView tvMoneySystemToEur = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneySystemToEur == null) {
                break missingId;
            }

            // Reached only after all twenty-three lookups succeeded. This cast repeats the one
            // made for MoneySystemToEur and cannot fail once that one has passed.
            return new DialogMoneyBinding((ScrollView) rootView, MoneySystemToEur, etEur10, etEur100, etEur20,
                    etEur200, etEur5, etEur50, etEur500, etEurCoins, linearLayout, textViewEur10,
                    textViewEur100, textViewEur20, textViewEur200, textViewEur5, textViewEur50,
                    textViewEur500, textViewEurCoins, tvLabelCollectedEur, tvLabelNeeded,
                    tvLabelNeededTotal, tvMoneyDifference, tvMoneyEur, tvMoneySystemToEur);
        }
        // id still holds the lookup that failed. For example, a missing tv_MoneyDifference gives
        // "Missing required view with ID: " followed by a name in the form
        // package:id/tv_MoneyDifference.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
