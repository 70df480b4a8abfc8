/*
 * Binds the dialog_directions layout, a LinearLayout root with a search field and a list, to typed
 * fields. Either inflate method leads to bind, which fails with a NullPointerException naming the
 * first child it cannot find.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class DialogDirectionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ListView listView;

    /**
     * Private; only bind builds instances, after both views have been found.
     */
    private DialogDirectionsBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
                                    @NonNull ListView listView) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root stays unattached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDirectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing false keeps the returned view the LinearLayout root that bind casts. Attaching,
        // if asked for, happens next and needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.dialog_directions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDirectionsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // etSearch is checked first, so if both views are missing the message names etSearch.
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogDirectionsBinding((LinearLayout) rootView, etSearch, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
