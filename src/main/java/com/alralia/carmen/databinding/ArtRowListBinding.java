/*
 * Binds the art_row_list layout, whose ConstraintLayout root holds an image and three text views,
 * to typed fields. bind looks up the four children by id and also exposes the root a second time
 * as relativeLayout2, so getRoot() and relativeLayout2 return the same object.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class ArtRowListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgPic;

    /**
     * Same instance as rootView; bind assigns it by casting the root rather than by a child
     * lookup.
     */
    @NonNull
    public final ConstraintLayout relativeLayout2;

    @NonNull
    public final TextView tvArtName;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvInfo;

    private ArtRowListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgPic,
                              @NonNull ConstraintLayout relativeLayout2, @NonNull TextView tvArtName,
                              @NonNull TextView tvId, @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.imgPic = imgPic;
        this.relativeLayout2 = relativeLayout2;
        this.tvArtName = tvArtName;
        this.tvId = tvId;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArtRowListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArtRowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing false keeps the returned view the row root instead of the parent; a given parent
        // still shapes the root's layout params.
        View root = inflater.inflate(R.layout.art_row_list, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArtRowListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run img_Pic, tv_ArtName, tv_Id, tv_Info. id keeps the one being tried, so the
        // exception can name the first that is missing.
        missingId: {
            id = R.id.img_Pic;
            ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
            if (imgPic == null) {
                break missingId;
            }

            // findChildViewById does not match rootView itself, so the root is taken by a cast. A
            // root that is not a ConstraintLayout fails here with ClassCastException, before
            // tv_ArtName is looked up.
            ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

            id = R.id.tv_ArtName;
            TextView tvArtName = ViewBindings.findChildViewById(rootView, id);
            if (tvArtName == null) {
                break missingId;
            }

            id = R.id.tv_Id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_Info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            return new ArtRowListBinding((ConstraintLayout) rootView, imgPic, relativeLayout2, tvArtName, tvId,
                    tvInfo);
        }
        // Example: with tv_Id absent, the message is "Missing required view with ID: " followed by
        // a name in the form package:id/tv_Id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
