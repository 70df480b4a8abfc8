/*
 * Binds the activity_map layout, a ConstraintLayout holding a send button and a fragment
 * container, to typed fields. Both inflate methods defer to bind, which fetches both children by
 * id and throws a NullPointerException naming the first one it cannot find.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class ActivityMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final FragmentContainerView map;

    private ActivityMapBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
                               @NonNull FragmentContainerView map) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.map = map;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The false flag keeps inflate returning the layout root, which bind casts; any attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.activity_map, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMapBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // btn_Send is checked before map, so when both are absent the exception names btn_Send.
        missingId: {
            id = R.id.btn_Send;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.map;
            FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            return new ActivityMapBinding((ConstraintLayout) rootView, btnSend, map);
        }
        // id still holds the id of the failed lookup, and here it becomes a name in the form
        // package:id/map.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
