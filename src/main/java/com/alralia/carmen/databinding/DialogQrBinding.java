/*
 * Binds the dialog_qr layout, a ConstraintLayout root holding an image view and a text view.
 * inflate creates the root without attaching it and hands it to bind. bind finds both children by
 * id and builds the binding only when both exist; otherwise it throws a NullPointerException
 * naming the first absent id.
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

public final class DialogQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final TextView tvIdentifier;

  private DialogQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQRCode,
      @NonNull TextView tvIdentifier) {
    this.rootView = rootView;
    this.ivQRCode = ivQRCode;
    this.tvIdentifier = tvIdentifier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since false is passed, inflate returns the layout root itself; when attachToParent is true
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view that could not be found.
    int id;
    missingId: {
      // iv_QR_Code is checked before tv_Identifier, so if both are absent the error names
      // iv_QR_Code.
      id = R.id.iv_QR_Code;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.tv_Identifier;
      TextView tvIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifier == null) {
        break missingId;
      }

      // Casting assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogQrBinding((ConstraintLayout) rootView, ivQRCode, tvIdentifier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
