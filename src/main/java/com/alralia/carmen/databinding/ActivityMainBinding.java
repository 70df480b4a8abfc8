/*
 * Gives typed, non-null access to the views of the activity_main layout under a ConstraintLayout
 * root. Both inflate methods end in bind, which looks up each required child once and throws if
 * any is absent, so every constructed instance holds all five views.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etFilter;

    @NonNull
    public final ListView lvInv;

    @NonNull
    public final SwipeRefreshLayout pullToRefresh;

    @NonNull
    public final ImageView qrCodeImageView;

    @NonNull
    public final TextView tvUpdateBanner;

    /**
     * Private, so instances come only from bind, and only after every lookup has succeeded.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etFilter,
                                @NonNull ListView lvInv, @NonNull SwipeRefreshLayout pullToRefresh,
                                @NonNull ImageView qrCodeImageView, @NonNull TextView tvUpdateBanner) {
        this.rootView = rootView;
        this.etFilter = etFilter;
        this.lvInv = lvInv;
        this.pullToRefresh = pullToRefresh;
        this.qrCodeImageView = qrCodeImageView;
        this.tvUpdateBanner = tvUpdateBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container, and the
        // root is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with false and attaching afterwards means the returned view is the layout root
        // rather than the parent, which is what bind expects. A non-null parent still supplies the
        // root's layout params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // A true attachToParent needs a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the last id looked up, so after a break it names the missing view.
        // Lookups run in the order written and stop at the first miss.
        missingId: {
            id = R.id.et_Filter;
            EditText etFilter = ViewBindings.findChildViewById(rootView, id);
            if (etFilter == null) {
                break missingId;
            }

            id = R.id.lv_Inv;
            ListView lvInv = ViewBindings.findChildViewById(rootView, id);
            if (lvInv == null) {
                break missingId;
            }

            id = R.id.pullToRefresh;
            SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefresh == null) {
                break missingId;
            }

            id = R.id.qrCodeImageView;
            ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImageView == null) {
                break missingId;
            }

            id = R.id.tvUpdateBanner;
            TextView tvUpdateBanner = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateBanner == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new ActivityMainBinding((ConstraintLayout) rootView, etFilter, lvInv, pullToRefresh,
                    qrCodeImageView, tvUpdateBanner);
        }
        // Converts the numeric id to its full resource name, in the form package:id/lv_Inv when
        // the list is missing, which is then appended to "Missing required view with ID: ".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
