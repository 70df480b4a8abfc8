/*
 * Binds the dialog_scan_cart layout, whose root is a LinearLayout holding a button and a text
 * view. inflate builds the root and passes it to bind, which looks up both children by id and
 * returns a binding only when both are found; otherwise it throws, naming the missing id.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class DialogScanCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final TextView tvScanResult;

  private DialogScanCartBinding(@NonNull LinearLayout rootView, @NonNull Button btnScan,
      @NonNull TextView tvScanResult) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.tvScanResult = tvScanResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent; attaching happens
    // afterwards by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scan_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanCartBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view that could not be found.
    int id;
    missingId: {
      // btn_Scan is looked up first, so when both views are missing only btn_Scan appears in the
      // error.
      id = R.id.btn_Scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.tv_ScanResult;
      TextView tvScanResult = ViewBindings.findChildViewById(rootView, id);
      if (tvScanResult == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the other
      // dialogs; any other type throws ClassCastException.
      return new DialogScanCartBinding((LinearLayout) rootView, btnScan, tvScanResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
