/*
 * Binds the inv_list_row layout, whose ConstraintLayout root holds two image views and four text
 * views. inflate creates the root and passes it to bind, which finds the six children by id in
 * field order and throws a NullPointerException naming the first one absent. relativeLayout is not
 * looked up: it is the root itself, so the binding exposes the same object through both getRoot
 * and that field.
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

public final class InvListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMarker;

  @NonNull
  public final ImageView imgMoney;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView tvCust;

  @NonNull
  public final TextView tvIdDoc;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvZCode;

  private InvListRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgMarker,
      @NonNull ImageView imgMoney, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView tvCust, @NonNull TextView tvIdDoc, @NonNull TextView tvInfo,
      @NonNull TextView tvZCode) {
    this.rootView = rootView;
    this.imgMarker = imgMarker;
    this.imgMoney = imgMoney;
    this.relativeLayout = relativeLayout;
    this.tvCust = tvCust;
    this.tvIdDoc = tvIdDoc;
    this.tvInfo = tvInfo;
    this.tvZCode = tvZCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent; with attachToParent true the root
    // is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.inv_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvListRowBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view that could not be found.
    int id;
    missingId: {
      id = R.id.img_Marker;
      ImageView imgMarker = ViewBindings.findChildViewById(rootView, id);
      if (imgMarker == null) {
        break missingId;
      }

      id = R.id.img_Money;
      ImageView imgMoney = ViewBindings.findChildViewById(rootView, id);
      if (imgMoney == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused as this field, so id still holds img_Money
      // here and a later failure reports its own id. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, before the text views are searched.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.tv_Cust;
      TextView tvCust = ViewBindings.findChildViewById(rootView, id);
      if (tvCust == null) {
        break missingId;
      }

      id = R.id.tv_IdDoc;
      TextView tvIdDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvIdDoc == null) {
        break missingId;
      }

      id = R.id.tv_Info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_ZCode;
      TextView tvZCode = ViewBindings.findChildViewById(rootView, id);
      if (tvZCode == null) {
        break missingId;
      }

      // rootView and relativeLayout are passed the same view; only after all six lookups succeed
      // is the binding built.
      return new InvListRowBinding((ConstraintLayout) rootView, imgMarker, imgMoney,
          relativeLayout, tvCust, tvIdDoc, tvInfo, tvZCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
